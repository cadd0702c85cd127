// Stand-in for the platform's query predicate, evaluated against an object (and the outer object of a correlated sub-query).
package com.talbero.framework.portal.query;

import java.io.Serializable;

public interface PredicateIntf extends Serializable {
    boolean matches(Object inCandidate, Object inOuter);

    default boolean isSatisfiedBy(Object inCandidate) {
        return matches(inCandidate, null);
    }
}
