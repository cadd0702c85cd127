// Stand-in for the platform's predicate factory base.
package com.talbero.framework.portal.query;

public class PredicateFactoryBase {
    public static Disjunction disjunction() {
        return new Disjunction();
    }
}
