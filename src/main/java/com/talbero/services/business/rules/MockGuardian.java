package com.talbero.services.business.rules;

import com.talbero.argo.business.api.Guardian;
import com.talbero.argo.business.atoms.LogicalEntityEnum;
import com.talbero.argo.business.model.Complex;
import com.talbero.framework.metafields.MetafieldId;
import com.talbero.framework.util.BizViolation;

import java.io.Serializable;
import java.util.List;

public class MockGuardian extends Veto implements Guardian {

    /**
     * Default constructor
     */
    public MockGuardian() {
        super();
    }

    /**
     * Constructor
     * @param inPrimaryKey
     */
    public MockGuardian(Long inPrimaryKey) {
        super();
        _primaryKey = inPrimaryKey;
    }


    /* (non-Javadoc)
     * @see com.talbero.argo.business.api.LogicalEntity#getLogicalEntityType()
     */
    public LogicalEntityEnum getLogicalEntityType() {
        // Defaults to VV while no type was passed to setLogicalEntityType.
        if (_logicalEntityType == null) {
            _logicalEntityType = LogicalEntityEnum.VV;
        }
        return _logicalEntityType;
    }

    /**
     * set the logical entity type on the mock entity.
     *
     * @param inLogicalEntityType
     */
    public void setLogicalEntityType(LogicalEntityEnum inLogicalEntityType) {
        _logicalEntityType = inLogicalEntityType;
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

        // Throws NullPointerException while the type field is null, i.e. before any
        // getLogicalEntityType or setter call, or when the key is null. Key 123 gives the type's
        // name followed by " 123".
        return _logicalEntityType.getName() + " " + _primaryKey.toString();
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
        // A null result means applying the flag is allowed.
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

    public Object getField(MetafieldId inMetafieldId) {
        return null;
    }

    /**
     * Default key used by the no-argument constructor.
     */
    private Long _primaryKey = new Long(123);
    private LogicalEntityEnum _logicalEntityType;
}
