/*
 * Holds the stored columns of an event effect: the field name and event type it belongs to, its
 * order, four Boolean switches and an automatic value kept as text. It has no logic of its own,
 * and because it is abstract it is used only through a subclass.
 */
package com.talbero.services.business.rules;

import com.talbero.framework.persistence.Entity;

/**
 * Persisted fields of an event effect.
 */
public abstract class EventEffectHbr extends Entity {
    private String _evnteffFieldName;
    private EventType _evnteffEventType;
    /**
     * Boxed, so it can be null; code that sorts effects by this order must handle a missing value.
     */
    private Long _evnteffFieldOrder;
    /**
     * This and the next three switches are boxed Booleans that can be null. Test them with
     * Boolean.TRUE.equals, because unboxing a null throws NullPointerException.
     */
    private Boolean _evnteffIsRequired;
    private Boolean _evnteffIsUpdatable;
    private Boolean _evnteffIsAutoUpdated;
    private Boolean _evnteffIsTraceable;
    /**
     * Kept as text; any conversion to the target field's type happens outside this class.
     */
    private String _evnteffAutoValue;

    public String getEvnteffFieldName() {
        return _evnteffFieldName;
    }

    public void setEvnteffFieldName(String inEvnteffFieldName) {
        _evnteffFieldName = inEvnteffFieldName;
    }

    public EventType getEvnteffEventType() {
        return _evnteffEventType;
    }

    public void setEvnteffEventType(EventType inEvnteffEventType) {
        _evnteffEventType = inEvnteffEventType;
    }

    public Long getEvnteffFieldOrder() {
        return _evnteffFieldOrder;
    }

    public void setEvnteffFieldOrder(Long inEvnteffFieldOrder) {
        _evnteffFieldOrder = inEvnteffFieldOrder;
    }

    public Boolean getEvnteffIsRequired() {
        return _evnteffIsRequired;
    }

    public void setEvnteffIsRequired(Boolean inEvnteffIsRequired) {
        _evnteffIsRequired = inEvnteffIsRequired;
    }

    public Boolean getEvnteffIsUpdatable() {
        return _evnteffIsUpdatable;
    }

    public void setEvnteffIsUpdatable(Boolean inEvnteffIsUpdatable) {
        _evnteffIsUpdatable = inEvnteffIsUpdatable;
    }

    public Boolean getEvnteffIsAutoUpdated() {
        return _evnteffIsAutoUpdated;
    }

    public void setEvnteffIsAutoUpdated(Boolean inEvnteffIsAutoUpdated) {
        _evnteffIsAutoUpdated = inEvnteffIsAutoUpdated;
    }

    public Boolean getEvnteffIsTraceable() {
        return _evnteffIsTraceable;
    }

    public void setEvnteffIsTraceable(Boolean inEvnteffIsTraceable) {
        _evnteffIsTraceable = inEvnteffIsTraceable;
    }

    public String getEvnteffAutoValue() {
        return _evnteffAutoValue;
    }

    public void setEvnteffAutoValue(String inEvnteffAutoValue) {
        _evnteffAutoValue = inEvnteffAutoValue;
    }
}
