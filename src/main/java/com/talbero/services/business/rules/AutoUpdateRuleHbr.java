/*
 * Holds the stored columns of an auto update rule: its name, the event type it is tied to, a
 * lifecycle state, an optional filter and a set of field rows. It has no logic of its own, and
 * because it is abstract it is used only through a subclass.
 */
package com.talbero.services.business.rules;

import com.talbero.framework.business.atoms.LifeCycleStateEnum;
import com.talbero.framework.persistence.Entity;
import com.talbero.framework.query.business.SavedPredicate;
import java.util.Set;

/**
 * Persisted fields of an auto update rule.
 */
public abstract class AutoUpdateRuleHbr extends Entity {
    private String _autorlName;
    private EventType _autorlEventType;
    private LifeCycleStateEnum _autorlLifeCycleState;
    private SavedPredicate _autorlFilter;
    /**
     * A raw Set, so the element type is not checked at compile time and callers must cast each
     * element they read.
     */
    private Set _autorlAutoUpdateFields;

    /**
     * The primary key cast to Long; the cast throws ClassCastException if the key is of any other
     * type.
     */
    public Long getAutorlGkey() {
        return (Long) getPrimaryKey();
    }

    public String getAutorlName() {
        return _autorlName;
    }

    public void setAutorlName(String inAutorlName) {
        _autorlName = inAutorlName;
    }

    public EventType getAutorlEventType() {
        return _autorlEventType;
    }

    public void setAutorlEventType(EventType inAutorlEventType) {
        _autorlEventType = inAutorlEventType;
    }

    public LifeCycleStateEnum getAutorlLifeCycleState() {
        return _autorlLifeCycleState;
    }

    public void setAutorlLifeCycleState(LifeCycleStateEnum inAutorlLifeCycleState) {
        _autorlLifeCycleState = inAutorlLifeCycleState;
    }

    public SavedPredicate getAutorlFilter() {
        return _autorlFilter;
    }

    public void setAutorlFilter(SavedPredicate inAutorlFilter) {
        _autorlFilter = inAutorlFilter;
    }

    public Set getAutorlAutoUpdateFields() {
        return _autorlAutoUpdateFields;
    }

    public void setAutorlAutoUpdateFields(Set inAutorlAutoUpdateFields) {
        _autorlAutoUpdateFields = inAutorlAutoUpdateFields;
    }
}
