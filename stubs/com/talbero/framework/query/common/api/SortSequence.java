// Stand-in for the platform's sequence of orderings.
package com.talbero.framework.query.common.api;

import com.talbero.framework.portal.Ordering;

import java.io.Serializable;
import java.util.Arrays;
import java.util.List;

public class SortSequence implements Serializable {
    private final List<Ordering> _orderings;

    public SortSequence(Ordering... inOrderings) {
        _orderings = Arrays.asList(inOrderings);
    }

    public List<Ordering> getOrderings() {
        return _orderings;
    }
}
