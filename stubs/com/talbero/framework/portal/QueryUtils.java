// Stand-in for the platform's query helpers: creates domain queries and reads and compares field values the way the in-memory store evaluates them.
package com.talbero.framework.portal;

import com.talbero.framework.metafields.MetafieldId;
import com.talbero.framework.metafields.ValueSource;
import com.talbero.framework.persistence.Entity;
import com.talbero.framework.portal.query.DomainQuery;

public class QueryUtils {

    public static DomainQuery createDomainQuery(String inEntityName) {
        return new DomainQuery(inEntityName);
    }

    public static Object readField(Object inSource, MetafieldId inField) {
        return inSource instanceof ValueSource ? ((ValueSource) inSource).getFieldValue(inField) : null;
    }

    /** An entity compared with a non-entity value is compared by its primary key; numbers by value. */
    public static boolean sameValue(Object inActual, Object inExpected) {
        Object a = keyOf(inActual, inExpected);
        Object b = keyOf(inExpected, inActual);
        if (a instanceof Number && b instanceof Number) {
            return ((Number) a).doubleValue() == ((Number) b).doubleValue();
        }
        return a == null ? b == null : a.equals(b);
    }

    private static Object keyOf(Object inValue, Object inOther) {
        return inValue instanceof Entity && !(inOther instanceof Entity) ? ((Entity) inValue).getPrimaryKey() : inValue;
    }

    /** Nulls first; entities by primary key; otherwise natural order. */
    public static int compareValues(Object inFirst, Object inSecond) {
        Object a = inFirst instanceof Entity ? ((Entity) inFirst).getPrimaryKey() : inFirst;
        Object b = inSecond instanceof Entity ? ((Entity) inSecond).getPrimaryKey() : inSecond;
        if (a == null || b == null) {
            return a == null ? (b == null ? 0 : -1) : 1;
        }
        if (a instanceof Comparable && a.getClass().isInstance(b)) {
            return ((Comparable) a).compareTo(b);
        }
        return a.toString().compareTo(b.toString());
    }
}
