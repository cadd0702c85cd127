// Stand-in for the platform's list-of-values key factory: a domain query's list offers the keys of the entities it
// finds, in its order.
package com.talbero.framework.presentation.lovs.key;

import com.talbero.framework.persistence.HibernateApi;
import com.talbero.framework.portal.query.DomainQuery;
import com.talbero.framework.query.common.api.QueryResult;

import java.util.ArrayList;
import java.util.List;

public class LovKeyFactory {
    public static IDomainQueryLovKey valueOf(DomainQuery inQuery) {
        return () -> {
            QueryResult result = HibernateApi.getInstance().findValuesByDomainQuery(inQuery);
            List<Object> keys = new ArrayList<>();
            for (int i = 0; i < result.getTotalResultCount(); i++) {
                keys.add(result.getPrimaryKey(i));
            }
            return keys;
        };
    }
}
