// Stand-in for the platform's general helpers.
package com.talbero.argo.business.api;

import com.talbero.framework.persistence.Entity;
import com.talbero.framework.persistence.HibernateApi;

import java.util.Date;

public class ArgoUtils {

    /** Deletes the entity when there is one and it is stored. */
    public static void carefulDelete(Object inEntity) {
        if (inEntity instanceof Entity && ((Entity) inEntity).getPrimaryKey() != null) {
            HibernateApi.getInstance().delete(inEntity);
        }
    }

    public static Date timeNow() {
        return new Date();
    }
}
