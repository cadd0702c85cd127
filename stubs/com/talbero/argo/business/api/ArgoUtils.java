// Stand-in for the platform's general helpers.
package com.talbero.argo.business.api;

import com.talbero.framework.metafields.MetafieldId;
import com.talbero.framework.persistence.Entity;
import com.talbero.framework.persistence.HiberCache;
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

    /** A stored text value as users see it: an entity by its human-readable key. */
    public static String getPropertyValueAsUiString(MetafieldId inFieldId, String inValue) {
        Object value = HiberCache.string2Property(inFieldId, inValue);
        return value instanceof Entity ? ((Entity) value).getHumanReadableKey() : inValue;
    }
}
