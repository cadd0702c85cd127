/*
 * Wraps a flag together with the entity it was gathered for, exposing the flag's fields through
 * the impediment interface and deriving a status, sort order, display text and action from them.
 * Most getters pass straight through to the flag. Status is worked out lazily from the flag type's
 * purpose and whether the veto collection is empty, then cached in a field that setStatus can
 * overwrite. The two static factories build unsaved flags that stand for a missing permission or a
 * missing prerequisite event, and set their status explicitly so no veto lookup is made for them.
 * Display text, activity, sort order and flag action all read that status, so setting it changes
 * each of their results.
 */
package com.talbero.services.business.rules;

import com.talbero.argo.business.api.Guardian;
import com.talbero.argo.business.api.IFlagType;
import com.talbero.argo.business.api.IImpediment;
import com.talbero.argo.business.api.LogicalEntity;
import com.talbero.argo.business.atoms.FlagActionEnum;
import com.talbero.argo.business.atoms.FlagPurposeEnum;
import com.talbero.argo.business.atoms.FlagStatusEnum;
import com.talbero.argo.business.atoms.LogicalEntityEnum;
import com.talbero.argo.business.atoms.ServiceRuleTypeRoleEnum;
import com.talbero.services.business.atoms.ServiceRuleTypeEnum;

import java.io.Serializable;
import java.util.Collection;
import java.util.Date;

import org.jetbrains.annotations.Nullable;

/**
 * An adapter to adapt a {@link com.talbero.argo.business.model.Flag} and {@link Veto} to an {@link com.talbero.argo.business.api.IFlag}.
 * Used for Services.
 *
 */
public class ServiceImpediment implements IImpediment {
    /**
     * Prepended to both the id and the description of the in-memory flag type built by
     * createPrerequisiteHold, so both values start with this text.
     */
    public static final String PREREQUISITE_FLAG_TYPE_ID_PREFIX = "Req Event: ";

    private Flag _flag;
    private LogicalEntity _entity;

    /**
     * Cached status, where null means not yet derived. getStatus fills it on first use and
     * setStatus overwrites it at any time.
     */
    private FlagStatusEnum _status;

    /**
     * The entity is the one the impediment was gathered for and may differ from the entity the
     * flag is applied to; calculateFlagAction compares the two.
     */
    public ServiceImpediment(Flag inFlag, LogicalEntity inEntity) {
        _flag = inFlag;
        _entity = inEntity;
    }

    /**
     * Get the primary key of the underlying flag.
     *
     * @return primary key of the flag
     */
    public Serializable getFlagGkey() {
        // This key is the first identity check in isSameImpediment.
        return _flag.getPrimaryKey();
    }

    /**
     * Get the entity which was filtered into the service impediments collection.
     *
     * @return LogicalEntity
     */
    public LogicalEntity getAffectedEntity() {
        return _entity;
    }

    /**
     * {@inheritDoc}
     */
    public IFlagType getFlagType() {
        return _flag.getFlagFlagType();
    }

    /**
     * {@inheritDoc}
     */
    public Date getApplyDate() {
        return _flag.getFlagAppliedDate();
    }

    /**
     * {@inheritDoc}
     */
    public String getAppliedBy() {
        return _flag.getFlagAppliedBy();
    }

    /**
     * {@inheritDoc}
     */
    public String getReferenceId() {
        return _flag.getFlagReferenceId();
    }

    /**
     * {@inheritDoc}
     */
    public String getNote() {
        return _flag.getFlagNote();
    }

    /**
     * {@inheritDoc}
     */
    public String getAppliedToNaturalKey() {
        return _flag.getFlagAppliedToNaturalKey();
    }

    /**
     * {@inheritDoc}
     */
    public String getGuardianNaturalKey() {
        return _flag.getFlagGuardianNaturalKey();
    }

    /**
     * Vetoes are fetched from the flag for the wrapped entity; getStatus uses only whether this
     * collection is empty.
     */
    @SuppressWarnings({"unchecked"})
    public Collection getVetoes() {
        return _flag.getVetoesForEntity(_entity);
    }

    /**
     * {@inheritDoc}
     */
    public LogicalEntityEnum getAppliedToClass() {
        return _flag.getFlagAppliedToClass();
    }

    /**
     * {@inheritDoc}
     */
    public Long getAppliedToPrimaryKey() {
        return _flag.getFlagAppliedToPrimaryKey();
    }

    /**
     * {@inheritDoc}
     */
    public LogicalEntityEnum getGuardianClass() {
        return _flag.getFlagGuardianClass();
    }

    /**
     * {@inheritDoc}
     */
    public Long getGuardianPrimaryKey() {
        return _flag.getFlagGuardianPrimaryKey();
    }


    /**
     * Get the status of a Service
     * <p/>
     * This method should be memoized because of the cost associated with looking at vetoes
     *
     * @return Status of the service
     */
    public FlagStatusEnum getStatus() {
        // Derived once: a HOLD purpose gives RELEASED when any veto exists and ACTIVE otherwise,
        // and a PERMISSION purpose gives CANCELED with vetoes and GRANTED without. Any other
        // purpose leaves the field null, so the checks run again on every call and null is
        // returned.
        if (_status == null) {
            if (FlagPurposeEnum.HOLD.equals(getFlagType().getPurpose())) {
                if (!getVetoes().isEmpty()) {
                    _status = FlagStatusEnum.RELEASED;
                } else {
                    _status = FlagStatusEnum.ACTIVE;
                }
            } else if (FlagPurposeEnum.PERMISSION.equals(getFlagType().getPurpose())) {
                if (!getVetoes().isEmpty()) {
                    _status = FlagStatusEnum.CANCELED;
                } else {
                    _status = FlagStatusEnum.GRANTED;
                }
            }
        }
        return _status;
    }

    @Nullable
    public ServiceRuleTypeRoleEnum getRuleTypeRole() {
        ServiceRuleTypeRoleEnum ruleTypeRole = null;
        // Only one active rule for the flag type is consulted, and the hold and permission variant
        // of each rule type map to the same role; for example HOLD_ON_GUARDIAN and
        // PERMISSION_ON_GUARDIAN both give GUARDIAN. No rules, or a rule type outside these pairs,
        // yields null.
        Collection rules = ServiceRule.findActiveServiceRuleForFlagType(_flag.getFlagFlagType());
        if (rules != null && !rules.isEmpty()) {
            // With several active rules, the iteration order of the returned collection decides
            // which one is used.
            ServiceRule rule = (ServiceRule) rules.iterator().next();
            ServiceRuleTypeEnum ruleType = rule.getSrvrulRuleType();
            if (ServiceRuleTypeEnum.SIMPLE_HOLD.equals(ruleType) || ServiceRuleTypeEnum.SIMPLE_PERMISSION.equals(ruleType)) {
                ruleTypeRole = ServiceRuleTypeRoleEnum.SIMPLE;
            } else if (ServiceRuleTypeEnum.HOLD_ON_GUARDED.equals(ruleType) || ServiceRuleTypeEnum.PERMISSION_ON_GUARDED.equals(ruleType)) {
                ruleTypeRole = ServiceRuleTypeRoleEnum.GUARDED;
            } else if (ServiceRuleTypeEnum.HOLD_ON_GUARDIAN.equals(ruleType) || ServiceRuleTypeEnum.PERMISSION_ON_GUARDIAN.equals(ruleType)) {
                ruleTypeRole = ServiceRuleTypeRoleEnum.GUARDIAN;
            } else if (ServiceRuleTypeEnum.PREREQUISITE_SERVICE.equals(ruleType)) {
                ruleTypeRole = ServiceRuleTypeRoleEnum.PREEQUISITE;
            }
        }
        return ruleTypeRole;
    }

    /**
     * Set the status of a Service, overriding the status derived from vetoes.
     *
     * @param inStatus Status of the service
     */
    public void setStatus(FlagStatusEnum inStatus) {
        _status = inStatus;
    }


    /**
     * Returns a pseudo hold for a permission.
     *
     * @param inEntity             parent object (parent SPT)
     * @param inFlagEntity         actual entity that impediment applies to
     * @param inFlagType           flag type (permission) that is associated to this fake rule type.
     * @param inReferencedGuardian the guardian that is entangled with this permission, if any.
     * @return PseudoHold which will report back as a permission flag type on getter method.
     */
    public static IImpediment createPseudoHold( LogicalEntity inEntity, LogicalEntity inFlagEntity, FlagType inFlagType, Guardian inReferencedGuardian) {
        // Builds an unsaved flag for the permission type, copying the class, primary key and
        // natural key of the flagged entity; the cast means that entity's primary key must be a
        // Long.
        Flag flag = new Flag();
        flag.setFlagFlagType(inFlagType);
        flag.setFlagAppliedToClass(inFlagEntity.getLogicalEntityType());
        flag.setFlagAppliedToPrimaryKey((Long) inFlagEntity.getPrimaryKey());
        flag.setFlagAppliedToNaturalKey(inFlagEntity.getLogEntityId());
        // Guardian fields stay unset when no guardian is given, which isSameImpediment treats as
        // matching any other impediment that also has no guardian.
        if (inReferencedGuardian != null) {
            LogicalEntityEnum guardianCls = inReferencedGuardian.getLogicalEntityType();
            flag.setFlagGuardianClass(guardianCls);
            Long guardianPK = (Long) inReferencedGuardian.getPrimaryKey();
            flag.setFlagGuardianPrimaryKey(guardianPK);
            flag.setFlagGuardianNaturalKey(inReferencedGuardian.getLogEntityId());

        }
        // No vetoes and no apply date; the null date makes this impediment sort ahead of any dated
        // one in compareTo.
        flag.setFlagVetos(null);
        flag.setFlagAppliedDate(null);
        flag.setFlagNote("Represents a missing permission");
        ServiceImpediment impediment = new ServiceImpediment(flag, inEntity);
        // REQUIRED is set explicitly so getStatus never derives it. It also makes getTableUiValue
        // prefix the id with '!' and lets calculateFlagAction return GRANT_PERMISSION when the
        // flagged entity is the wrapped one.
        impediment.setStatus(FlagStatusEnum.REQUIRED);
        return impediment;
    }


    public static IImpediment createPrerequisiteHold( LogicalEntity inEntity, LogicalEntity inFlagEntity, EventType inPrereqEventType) {
        // The flag type exists only in memory; for an event type id E its id becomes the prefix
        // followed by E, and its description is built the same way from the event description.
        FlagType pseudoFlagType = new FlagType();
        pseudoFlagType.setFlgtypId(PREREQUISITE_FLAG_TYPE_ID_PREFIX + inPrereqEventType.getEvnttypeId());
        pseudoFlagType.setFlgtypDescription(PREREQUISITE_FLAG_TYPE_ID_PREFIX + inPrereqEventType.getEvnttypeDescription());

        Flag flag = new Flag();
        flag.setFlagFlagType(pseudoFlagType);
        flag.setFlagAppliedToClass(inFlagEntity.getLogicalEntityType());
        flag.setFlagAppliedToPrimaryKey((Long) inFlagEntity.getPrimaryKey());
        flag.setFlagAppliedToNaturalKey(inFlagEntity.getLogEntityId());
        flag.setFlagVetos(null);
        flag.setFlagAppliedDate(null);
        flag.setFlagNote("Represents a missing pre-requisite event recording.");
        ServiceImpediment impediment = new ServiceImpediment(flag, inEntity);
        // PREREQUISITE is neither a hold nor a permission outcome, so calculateFlagAction returns
        // null for it, while isImpedimentActive reports true and getTableUiValue shows the id
        // without '!'.
        impediment.setStatus(FlagStatusEnum.PREREQUISITE);
        return impediment;
    }


    /**
     * {@inheritDoc}
     */
    public int compareTo(Object inObject) {
        // This impediment compares greater than null or any object that is not a
        // ServiceImpediment.
        if (inObject == null || !(inObject instanceof ServiceImpediment)) {
            return 1;
        }

        ServiceImpediment otherImpediment = (ServiceImpediment) inObject;
        Date thisDate = getApplyDate();
        Date otherDate = otherImpediment.getApplyDate();
        int compareResult;
        // Null apply dates come first. Between two real dates the natural order is negated, so a
        // later apply date sorts ahead of an earlier one.
        if (thisDate == null) {
            if (otherDate == null) {
                compareResult = 0;
            } else {
                compareResult = -1;
            }
        } else if (otherDate == null) {
            compareResult = 1;
        } else {
            compareResult = thisDate.compareTo(otherDate) * -1;
        }

        // Ties are broken in turn by status, flag type id, applied-to natural key, guardian
        // natural key and reference id, each through compare, so a null field sorts before a
        // present one.
        if (compareResult == 0) {
            FlagStatusEnum thisFlagStatus = getStatus();
            FlagStatusEnum otherFlagStatus = otherImpediment.getStatus();
            compareResult = compare(thisFlagStatus, otherFlagStatus);
        }

        if (compareResult == 0) {
            String thisId = getFlagType().getId();
            String otherId = otherImpediment.getFlagType().getId();
            compareResult = compare(thisId, otherId);
        }

        if (compareResult == 0) {
            String thisAppliedTo = getAppliedToNaturalKey();
            String otherAppliedTo = otherImpediment.getAppliedToNaturalKey();
            compareResult = compare(thisAppliedTo, otherAppliedTo);
        }

        if (compareResult == 0) {
            String thisGuardianKey = getGuardianNaturalKey();
            String otherGuardianKey = otherImpediment.getGuardianNaturalKey();
            compareResult = compare(thisGuardianKey, otherGuardianKey);
        }

        if (compareResult == 0) {
            String thisRefID = getReferenceId();
            String otherRefID = otherImpediment.getReferenceId();
            compareResult = compare(thisRefID, otherRefID);
        }

        return compareResult;
    }

    /**
     * Two nulls are equal and a null ranks below any value; otherwise the values' own compareTo
     * decides.
     */
    private int compare(Comparable inComparable1, Comparable inComparable2) {
        int compareResult;
        if (inComparable1 == null) {
            if (inComparable2 == null) {
                compareResult = 0;
            } else {
                compareResult = -1;
            }
        } else if (inComparable2 == null) {
            compareResult = 1;
        } else {
            compareResult = inComparable1.compareTo(inComparable2);
        }
        return compareResult;
    }

    @Nullable
    public String getTableUiValue() {
        // Granted, canceled and released statuses give null, so nothing is shown. Any other status
        // shows the flag type id, with a leading '!' for REQUIRED; for example a missing
        // permission of type X reads "!X".
        StringBuilder sb = new StringBuilder();
        FlagStatusEnum status = getStatus();
        if (!FlagStatusEnum.GRANTED.equals(status) && !FlagStatusEnum.CANCELED.equals(status) && !FlagStatusEnum.RELEASED.equals(status)) {
            if (FlagStatusEnum.REQUIRED.equals(status)) {
                sb.append('!');
            }
            IFlagType flagType = getFlagType();
            sb.append(flagType.getId());
        }

        return sb.length() == 0 ? null : sb.toString();
    }

    public boolean isImpedimentActive() {
        // Uses the same three settled statuses as getTableUiValue; anything else, including a null
        // status and PREREQUISITE, counts as active.
        FlagStatusEnum status = getStatus();
        if (FlagStatusEnum.GRANTED.equals(status) || FlagStatusEnum.CANCELED.equals(status) || FlagStatusEnum.RELEASED.equals(status)) {
            return false;

        }
        return true;
    }


    @Nullable
    public String getHpvId() {
        IFlagType flagType = getFlagType();
        return flagType.getHpvId();  
    }

    public Boolean isMultipleAllowed() {
        return getFlagType().isFlagMultipleAllowed();

    }

    public FlagActionEnum getFlagAction() {
        // Recomputed from the current status on each call, so a later setStatus changes the
        // result.
        return calculateFlagAction();
    }


    public boolean isSameImpediment(IImpediment inOther) {
        // Identity covers the flag key, flag type id, applied-to class and key, and guardian class
        // and key; note, reference id and dates are not compared. Two null flag keys count as
        // equal.
        Serializable thisFlagGkey = getFlagGkey();
        Serializable otherFlagGkey = inOther.getFlagGkey();
        if (!areEqual(thisFlagGkey, otherFlagGkey)) {
            return false;
        }
        IFlagType thisFlagType = getFlagType();
        IFlagType otherFlagType = inOther.getFlagType();
        String thisFlagTypeId = null;
        String otherFlagTypeId = null;
        if (thisFlagType != null) {
            thisFlagTypeId = thisFlagType.getId();
        }
        if (otherFlagType != null) {
            otherFlagTypeId = otherFlagType.getId();
        }
        if (!areEqual(thisFlagTypeId, otherFlagTypeId)) {
            return false;
        }
        LogicalEntityEnum appliesToClass = getAppliedToClass();
        Long appliesToPrimaryKey = getAppliedToPrimaryKey();

        // This impediment's applied-to class and key must be non-null, since equals is called on
        // them directly; the other side's values may be null.
        boolean sameApplClass = appliesToClass.equals(inOther.getAppliedToClass());
        boolean sameApplKey = appliesToPrimaryKey.equals(inOther.getAppliedToPrimaryKey());
        if (!(sameApplClass && sameApplKey)) {
            return false;
        }
        LogicalEntityEnum thisGuardianClass = getGuardianClass();
        LogicalEntityEnum otherGuardianClass = inOther.getGuardianClass();
        // Guardian class and guardian key are each matched null to null or by equals, and both
        // must agree.
        boolean sameGuardianClass = false;
        if (thisGuardianClass == null) {
            if (otherGuardianClass == null) {
                sameGuardianClass = true;
            }
        } else if (thisGuardianClass.equals(otherGuardianClass)) {
            sameGuardianClass = true;
        }

        Long thisGuardianKey = getGuardianPrimaryKey();
        Long otherGuardianKey = inOther.getGuardianPrimaryKey();
        boolean sameGuardianKey = false;
        if (thisGuardianKey == null) {
            if (otherGuardianKey == null) {
                sameGuardianKey = true;
            }
        } else if (thisGuardianKey.equals(otherGuardianKey)) {
            sameGuardianKey = true;
        }
        if (!(sameGuardianClass && sameGuardianKey)) {
            return false;
        }

        return true;
    }

    @Nullable
    public String toString() {
        // Returns the table text, so it is null for granted, canceled and released impediments.
        return getTableUiValue();
    }

    /**
     * A null matches only another null; otherwise equals decides.
     */
    private boolean areEqual(Object inObject1, Object inObject2) {
        if (inObject1 == null) {
            return inObject2 == null;
        }
        return inObject1.equals(inObject2);
    }

    /**
     * Calculate the flag action to be performed for this impediment
     * @return Flag action
     */
    private FlagActionEnum calculateFlagAction() {
       // ACTIVE adds a hold and RELEASED releases one; GRANTED grants a permission and CANCELED
       // cancels one.
       FlagStatusEnum status = getStatus();
        if (FlagStatusEnum.ACTIVE.equals(status)) {
            return FlagActionEnum.ADD_HOLD;
        } else if (FlagStatusEnum.RELEASED.equals(status)) {
            return FlagActionEnum.RELEASE_HOLD;
        } else if (FlagStatusEnum.REQUIRED.equals(status)) {
            // A REQUIRED impediment asks for a grant only when the flag applies to the very entity
            // being wrapped, with matching primary key and entity type. A missing affected entity
            // gives nulls, which never match.
            Serializable flagEntityKey = getAppliedToPrimaryKey();
            LogicalEntityEnum flagEntityEnum = getAppliedToClass();

            Serializable affectedGkey = getAffectedEntity() == null ? null : getAffectedEntity().getPrimaryKey();
            LogicalEntityEnum affectedEntityType = getAffectedEntity() == null ? null : getAffectedEntity().getLogicalEntityType();

            if (flagEntityKey != null && flagEntityKey.equals(affectedGkey) && flagEntityEnum.equals(affectedEntityType)) {
                return FlagActionEnum.GRANT_PERMISSION;
            }
        }
        if (FlagStatusEnum.GRANTED.equals(status)) {
            return FlagActionEnum.GRANT_PERMISSION;
        }
        if (FlagStatusEnum.CANCELED.equals(status)) {
            return FlagActionEnum.CANCEL_PERMISSION;
        }
        // Reached for PREREQUISITE, a null status, or a REQUIRED flag on a different entity; each
        // of these gives no action.
        return null;
    }
}
