// Stand-in for the platform's predicate factory; predicates are evaluated over in-memory objects.
package com.talbero.framework.portal.query;

import com.talbero.framework.metafields.MetafieldId;
import com.talbero.framework.metafields.MetafieldIdFactory;
import com.talbero.framework.persistence.HibernateApi;
import com.talbero.framework.portal.QueryUtils;

public class PredicateFactory extends PredicateFactoryBase {

    /** The value may be an entity-aware field id, which is read from the outer object of a sub-query. */
    public static PredicateIntf eq(MetafieldId inField, Object inValue) {
        return (c, o) -> QueryUtils.sameValue(QueryUtils.readField(c, inField), resolve(inValue, o));
    }

    public static PredicateIntf in(MetafieldId inField, Object[] inValues) {
        return (c, o) -> {
            Object actual = QueryUtils.readField(c, inField);
            for (Object value : inValues) {
                if (QueryUtils.sameValue(actual, value)) {
                    return true;
                }
            }
            return false;
        };
    }

    public static PredicateIntf isNull(MetafieldId inField) {
        return (c, o) -> QueryUtils.readField(c, inField) == null;
    }

    public static PredicateIntf isNotNull(MetafieldId inField) {
        return (c, o) -> QueryUtils.readField(c, inField) != null;
    }

    public static PredicateIntf subQueryIn(DomainQuery inSubQuery, MetafieldId inField) {
        return (c, o) -> inSubQuery(inSubQuery, c, inField);
    }

    public static PredicateIntf subQueryNotIn(DomainQuery inSubQuery, MetafieldId inField) {
        return (c, o) -> !inSubQuery(inSubQuery, c, inField);
    }

    private static boolean inSubQuery(DomainQuery inSubQuery, Object inCandidate, MetafieldId inField) {
        Object actual = QueryUtils.readField(inCandidate, inField);
        for (Object value : HibernateApi.getInstance().findFirstFieldValues(inSubQuery, inCandidate)) {
            if (QueryUtils.sameValue(actual, value)) {
                return true;
            }
        }
        return false;
    }

    private static Object resolve(Object inValue, Object inOuter) {
        if (inValue instanceof MetafieldId && ((MetafieldId) inValue).getEntityId() != null) {
            return QueryUtils.readField(inOuter, MetafieldIdFactory.valueOf(((MetafieldId) inValue).getFieldId()));
        }
        return inValue;
    }
}
