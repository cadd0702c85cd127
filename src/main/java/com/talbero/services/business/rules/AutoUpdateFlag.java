/*
 * Stores one link row that pairs an auto update rule with a flag type; both sides are plain
 * references with accessors and no logic.
 */
package com.talbero.services.business.rules;

import com.talbero.framework.persistence.Entity;

/**
 * A flag type that an auto update rule applies.
 */
public class AutoUpdateFlag extends Entity {
    private AutoUpdateRule _autoflagAutoUpdateRule;
    /**
     * A FlagType, not a Flag, so the row holds no data about any particular entity.
     */
    private FlagType _autoflagFlagType;

    public AutoUpdateRule getAutoflagAutoUpdateRule() {
        return _autoflagAutoUpdateRule;
    }

    public void setAutoflagAutoUpdateRule(AutoUpdateRule inAutoflagAutoUpdateRule) {
        _autoflagAutoUpdateRule = inAutoflagAutoUpdateRule;
    }

    public FlagType getAutoflagFlagType() {
        return _autoflagFlagType;
    }

    public void setAutoflagFlagType(FlagType inAutoflagFlagType) {
        _autoflagFlagType = inAutoflagFlagType;
    }
}
