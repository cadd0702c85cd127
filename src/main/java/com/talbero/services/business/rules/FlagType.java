/*
 * Stores one kind of flag, identified by its text id, with a purpose, the entity class it applies
 * to, two linked event types and a lifecycle state. The unprefixed getters serve IFlagType by
 * delegating to the prefixed ones. The constructor presets ACTIVE. validateChanges adds a
 * duplicate-id check to the inherited checks.
 */
package com.talbero.services.business.rules;

import com.talbero.argo.business.api.IFlagType;
import com.talbero.argo.business.atoms.FlagPurposeEnum;
import com.talbero.argo.business.atoms.LogicalEntityEnum;
import com.talbero.framework.business.atoms.LifeCycleStateEnum;
import com.talbero.framework.metafields.MetafieldId;
import com.talbero.framework.persistence.Entity;
import com.talbero.framework.portal.FieldChanges;
import com.talbero.framework.util.BizViolation;
import com.talbero.services.ServicesField;
import com.talbero.services.ServicesPropertyKeys;

/**
 * A kind of hold or permission that can be put on the logical entity it applies to.
 */
public class FlagType extends Entity implements IFlagType {
    private String _flgtypId;
    private String _flgtypDescription;
    private FlagPurposeEnum _flgtypPurpose;
    private LogicalEntityEnum _flgtypAppliesTo;
    /**
     * A boxed Boolean that stays null until it is set; unboxing a null throws
     * NullPointerException.
     */
    private Boolean _flgtypIsCovertHoldRequired;
    private EventType _flgtypApplyEventType;
    private EventType _flgtypVetoEventType;
    private String _flgtypHpvId;
    private Boolean _flgtypIsFlagMultipleAllowed;
    private LifeCycleStateEnum _flgtypLifeCycleState;

    /**
     * The primary key cast to Long; the cast throws ClassCastException if the key is of any other
     * type.
     */
    public Long getFlgtypGkey() {
        return (Long) getPrimaryKey();
    }

    public String getFlgtypId() {
        return _flgtypId;
    }

    public void setFlgtypId(String inFlgtypId) {
        _flgtypId = inFlgtypId;
    }

    public String getFlgtypDescription() {
        return _flgtypDescription;
    }

    public void setFlgtypDescription(String inFlgtypDescription) {
        _flgtypDescription = inFlgtypDescription;
    }

    public FlagPurposeEnum getFlgtypPurpose() {
        return _flgtypPurpose;
    }

    public void setFlgtypPurpose(FlagPurposeEnum inFlgtypPurpose) {
        _flgtypPurpose = inFlgtypPurpose;
    }

    public LogicalEntityEnum getFlgtypAppliesTo() {
        return _flgtypAppliesTo;
    }

    public void setFlgtypAppliesTo(LogicalEntityEnum inFlgtypAppliesTo) {
        _flgtypAppliesTo = inFlgtypAppliesTo;
    }

    public Boolean getFlgtypIsCovertHoldRequired() {
        return _flgtypIsCovertHoldRequired;
    }

    public void setFlgtypIsCovertHoldRequired(Boolean inFlgtypIsCovertHoldRequired) {
        _flgtypIsCovertHoldRequired = inFlgtypIsCovertHoldRequired;
    }

    public EventType getFlgtypApplyEventType() {
        return _flgtypApplyEventType;
    }

    public void setFlgtypApplyEventType(EventType inFlgtypApplyEventType) {
        _flgtypApplyEventType = inFlgtypApplyEventType;
    }

    public EventType getFlgtypVetoEventType() {
        return _flgtypVetoEventType;
    }

    public void setFlgtypVetoEventType(EventType inFlgtypVetoEventType) {
        _flgtypVetoEventType = inFlgtypVetoEventType;
    }

    public String getFlgtypHpvId() {
        return _flgtypHpvId;
    }

    public Boolean getFlgtypIsFlagMultipleAllowed() {
        return _flgtypIsFlagMultipleAllowed;
    }

    public LifeCycleStateEnum getFlgtypLifeCycleState() {
        return _flgtypLifeCycleState;
    }

    public void setFlgtypLifeCycleState(LifeCycleStateEnum inFlgtypLifeCycleState) {
        _flgtypLifeCycleState = inFlgtypLifeCycleState;
    }

    public FlagType() {
        // Only the lifecycle state gets a default; every other field, including the Boolean
        // switches, stays null until it is set.
        setFlgtypLifeCycleState(LifeCycleStateEnum.ACTIVE);
    }

    /**
     * The IFlagType accessors delegate to the prefixed getters, so an override of a prefixed
     * getter also changes what interface callers see.
     */
    public String getId() {
        return getFlgtypId();
    }

    public FlagPurposeEnum getPurpose() {
        return getFlgtypPurpose();
    }

    public String getHpvId() {
        return getFlgtypHpvId();
    }

    /**
     * Returns the boxed value unchanged, so a flag type that never had this set returns null.
     * Callers should compare with Boolean.TRUE instead of unboxing.
     */
    public Boolean isFlagMultipleAllowed() {
        return getFlgtypIsFlagMultipleAllowed();
    }

    /**
     * The natural key is the same id field that validateChanges checks for uniqueness.
     */
    public MetafieldId getNaturalKeyField() {
        return ServicesField.FLGTYP_ID;
    }

    /**
     * Flag type ids are unique.
     */
    public BizViolation validateChanges(FieldChanges inChanges) {
        // Starts from the inherited result and passes it into any new violation as v, instead of
        // dropping it.
        BizViolation v = super.validateChanges(inChanges);
        if (!isUniqueInClass(ServicesField.FLGTYP_ID)) {
            // The violation carries the current id as its parameter. For example, a second flag
            // type with an id already in use is reported with that id.
            v = BizViolation.create(ServicesPropertyKeys.FLAG_TYPE_WITH_SAME_ID_ALREADY_EXISTS, v, getFlgtypId());
        }
        return v;
    }
}
