// Stand-in for the platform's saved filter. Its value holder maps each metafield id to the value the field must equal; all must hold.
package com.talbero.framework.query.business;

import com.talbero.framework.metafields.MetafieldId;
import com.talbero.framework.persistence.Entity;
import com.talbero.framework.portal.query.PredicateFactory;
import com.talbero.framework.portal.query.PredicateIntf;
import com.talbero.framework.util.ValueHolder;

public class SavedPredicate extends Entity {
    private ValueHolder _predicateVao;

    public SavedPredicate() {
    }

    public SavedPredicate(ValueHolder inPredicateVao) {
        _predicateVao = inPredicateVao;
    }

    public ValueHolder getPredicateVao() {
        return _predicateVao;
    }

    public PredicateIntf getExecutablePredicate() {
        return (c, o) -> {
            for (MetafieldId field : _predicateVao.getFields()) {
                if (!PredicateFactory.eq(field, _predicateVao.getFieldValue(field)).matches(c, o)) {
                    return false;
                }
            }
            return true;
        };
    }
}
