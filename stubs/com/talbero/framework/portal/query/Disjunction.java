// Stand-in for the platform's OR of predicates.
package com.talbero.framework.portal.query;

import java.util.ArrayList;
import java.util.List;

public class Disjunction implements PredicateIntf {
    private final List<PredicateIntf> _predicates = new ArrayList<>();

    public Disjunction add(PredicateIntf inPredicate) {
        _predicates.add(inPredicate);
        return this;
    }

    public boolean matches(Object inCandidate, Object inOuter) {
        for (PredicateIntf p : _predicates) {
            if (p.matches(inCandidate, inOuter)) {
                return true;
            }
        }
        return false;
    }
}
