// Stand-in for the platform's domain query: entity name, projected fields, predicates and orderings.
package com.talbero.framework.portal.query;

import com.talbero.framework.metafields.MetafieldId;
import com.talbero.framework.metafields.MetafieldIdList;
import com.talbero.framework.portal.Ordering;
import com.talbero.framework.portal.QueryUtils;

import java.util.ArrayList;
import java.util.List;

public class DomainQuery extends DataQuery {
    private final String _entityName;
    private final MetafieldIdList _fields = new MetafieldIdList();
    private final List<PredicateIntf> _predicates = new ArrayList<>();
    private final List<Ordering> _orderings = new ArrayList<>();

    public DomainQuery(String inEntityName) {
        _entityName = inEntityName;
    }

    public String getEntityName() {
        return _entityName;
    }

    public DomainQuery addDqField(MetafieldId inField) {
        _fields.add(inField);
        return this;
    }

    public DomainQuery addDqPredicate(PredicateIntf inPredicate) {
        _predicates.add(inPredicate);
        return this;
    }

    public DomainQuery addDqOrdering(Ordering inOrdering) {
        _orderings.add(inOrdering);
        return this;
    }

    public MetafieldIdList getFields() {
        return _fields;
    }

    /** The candidates that satisfy every predicate, in this query's order. */
    public <T> List<T> filter(List<T> inCandidates, Object inOuter) {
        List<T> result = new ArrayList<>();
        for (T candidate : inCandidates) {
            boolean ok = true;
            for (PredicateIntf p : _predicates) {
                ok = ok && p.matches(candidate, inOuter);
            }
            if (ok) {
                result.add(candidate);
            }
        }
        sort(result, _orderings);
        return result;
    }

    public static void sort(List<?> inRows, List<Ordering> inOrderings) {
        for (int i = inOrderings.size() - 1; i >= 0; i--) {
            Ordering o = inOrderings.get(i);
            inRows.sort((a, b) -> (o.isAscending() ? 1 : -1)
                    * QueryUtils.compareValues(QueryUtils.readField(a, o.getField()), QueryUtils.readField(b, o.getField())));
        }
    }
}
