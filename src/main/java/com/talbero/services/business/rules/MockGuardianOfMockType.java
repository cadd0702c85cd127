package com.talbero.services.business.rules;

import com.talbero.argo.business.api.Guardian;
import com.talbero.argo.business.atoms.LogicalEntityEnum;
import com.talbero.argo.business.model.Complex;
import com.talbero.framework.util.BizViolation;

import java.io.Serializable;
import java.util.List;

public class MockGuardianOfMockType extends Veto implements Guardian {

    /**
     * Default constructor
     */
    public MockGuardianOfMockType() {
        super();
    }

    /**
     * Gives a fixed "MOCK" logical entity type that is not one of the standard constants.
     */
    public static class MockLogicalEntityEnum extends LogicalEntityEnum {
        public MockLogicalEntityEnum() {
            super("MOCK", "MOCK", "MOCK", null, null, null, "com.talbero.services.business.rules.MockGuardian");
        }
    }

    /**
     * One shared instance is returned by every object of this class.
     */
    public static final LogicalEntityEnum ENTITY_TYPE = new MockLogicalEntityEnum();

    /**
     * Constructor
     * @param inPrimaryKey
     */
    public MockGuardianOfMockType(Long inPrimaryKey) {
        super();
        _primaryKey = inPrimaryKey;
    }

    /* (non-Javadoc)
     * @see com.talbero.argo.business.api.LogicalEntity#getLogicalEntityType()
     */
    public LogicalEntityEnum getLogicalEntityType() {
        return ENTITY_TYPE;
    }

    /**
     * Getter.
     * @return Primary key.
     */
    public Serializable getPrimaryKey() {
        return _primaryKey;
    }

    /**
     * Returns the id of this guardian.
     *
     * @return String Log entity id.
     */
    public String getLogEntityId() {

        // Key 124 gives "vv124", with no space, whatever the logical entity type.
        return "vv" + _primaryKey.toString();
    }

    public String getLogEntityParentId() {
        return getLogEntityId();
    }

    /**
     * Calculate flags
     */
    public void calculateFlags() {
    }

    /**
     * The mock never reports a violation.
     *
     * @return null
     */
    public BizViolation verifyApplyFlagToEntityAllowed() {
        return null;
    }

    public Complex getLogEntityComplex() {
        return null;
    }

    /**
     * Gets the list of entities that this guardian restricts applying flags to.
     * @return
     */
    public List getSupportedBathToGuardians() {
        return null;
    }

    /* (non-Javadoc)
     * @see com.talbero.argo.business.api.Guardian#isCorrectEntityType(com.talbero.argo.business.atoms.LogicalEntityEnum)
     */
    public boolean isCorrectEntityType(LogicalEntityEnum inExpectedType) {
        return true;
    }

    /**
     * Default key for the no-argument constructor. It differs from MockGuardian's 123, so both
     * mocks can coexist with distinct keys.
     */
    private Long _primaryKey = new Long(124);
}
