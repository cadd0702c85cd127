// Stand-in for the platform's list-of-values key factory: a domain query's list offers the keys of the entities it
// finds, in its order.
package com.talbero.framework.presentation.lovs.key;

import com.talbero.framework.persistence.Entity;
import com.talbero.framework.persistence.HibernateApi;
import com.talbero.framework.portal.query.DomainQuery;

import java.util.ArrayList;
import java.util.List;

public class LovKeyFactory {
    public static IDomainQueryLovKey valueOf(DomainQuery inQuery) {
        return () -> {
            List<Object> keys = new ArrayList<>();
            for (Object entity : HibernateApi.getInstance().findEntitiesByDomainQuery(inQuery)) {
                keys.add(((Entity) entity).getPrimaryKey());
            }
            return keys;
        };
    }
}
