package com.talbero.services.business.rules;

import com.talbero.argo.business.api.Guardian;
import com.talbero.argo.business.api.IEvent;
import com.talbero.argo.business.api.LogicalEntity;
import com.talbero.argo.business.api.Serviceable;
import com.talbero.argo.business.atoms.LogicalEntityEnum;
import com.talbero.argo.business.model.Complex;
import com.talbero.framework.metafields.MetafieldId;
import com.talbero.framework.metafields.MetafieldIdFactory;
import com.talbero.framework.util.BizViolation;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Dummy implementation of a serviceable.
 */
public class MockServiceable extends Veto implements Serviceable {
    public MockServiceable() {
        super();
    }
    /**
     * Constructor
     * @param inPrimaryKey
     */
    public MockServiceable(Long inPrimaryKey) {
        super();
        _primaryKey = inPrimaryKey;
    }
    /**
     * Getter.
     * @return Primary key.
     */
    public Serializable getPrimaryKey() {
        return _primaryKey;
    }
    /**
     * Setter.
     * @param inPrimaryKey Primary key.
     */
    public void setPrimaryKey(Long inPrimaryKey) {
        _primaryKey = inPrimaryKey;
    }

    public LogicalEntityEnum getLogicalEntityType() {
        return _logEntity;
    }

    /**
     * Set the log entity enum.
     *
     * @param inLogEntity
     */
    public void setLogEntity(LogicalEntityEnum inLogEntity) {
        _logEntity = inLogEntity;
    }
    /**
     * Returns the id of this entity.
     *
     * @return String Log entity id.
     */
    public String getLogEntityId() {
        return _id;
    }
    /**
     * Returns the parent entity id of this entity; for the mock
     * this is the entity's own id.
     *
     * @return String Log entity parent id.
     */
    public String getLogEntityParentId() {
        return this.getLogEntityId();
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
    /**
     * Get log entity complex
     *
     * @return Complex
     */
    public Complex getLogEntityComplex () {
        return null;
    }

    /**
     * Set the id.
     *
     * @param inId
     */
    public void setId(String inId) {
        _id = inId;
    }
    /**
     * Get guardians
     * @return
     */
    public List getGuardians() {
        // Returns the live list, so changes made by callers show up here.
        return _guardians;
    }
    /**
     * Set guardian
     * @param inGuardian
     */
    public void setGuardian(LogicalEntity inGuardian) {
        // Appends without a duplicate check, so adding the same guardian twice lists it twice.
        _guardians.add(inGuardian);
    }
    /**
     * Returns the lov key name for the given path to guardian.
     *
     * @param inPathToGuardian
     * @return
     */
    public String getLovKeyNameForPathToGuardian(String inPathToGuardian) {
        // The same lov key is returned whatever the path.
        return "argoLov.activeVesselVisitDetails";
    }

    public String getLovKeyNameForLogicalEntityType(LogicalEntityEnum inLogicalEntityType) {
        return "argoLov.activeVesselVisitDetails";
    }
    /**
     * skipEventRecording
     * @return
     */
    public Boolean skipEventRecording() {
        // Never asks to skip event recording.
        return false;
    }
    /**
     * postEventCreation
     * @param inEventCreated
     */
    public void postEventCreation(IEvent inEventCreated) {
    }

    /**
     * Only the two guardian metafield ids resolve, and each returns null until its matching
     * setMockGuardian call has run. Any other id returns null.
     */
    public Object getField(MetafieldId inMetafieldId) {
        if (GUARDIAN_MFID_1.equals(inMetafieldId)) {
            return _mockGuardian1;
        } else if (GUARDIAN_MFID_2.equals(inMetafieldId)) {
            return _mockGuardian2;
        }
        return null;
    }

    /**
     * Despite the name, this builds a new guardian with key 1 and type VV. It replaces any earlier
     * one and returns it.
     */
    public Guardian setMockGuardian1() {
        _mockGuardian1 = new MockGuardian(new Long(1));
        _mockGuardian1.setLogicalEntityType(LogicalEntityEnum.VV);
        return _mockGuardian1;
    }

    /**
     * Only the first guardian can be injected as a prepared instance.
     */
    public void setMockGuardian1(MockGuardian inGuardian) {
        _mockGuardian1 = inGuardian;
    }

    /**
     * Despite the name, this builds a new guardian with key 2 and type BKG. It replaces any earlier
     * one and returns it.
     */
    public Guardian setMockGuardian2() {
        _mockGuardian2 = new MockGuardian(new Long(2));
        _mockGuardian2.setLogicalEntityType(LogicalEntityEnum.BKG);
        return _mockGuardian2;
    }

    private List _guardians = new ArrayList();
    private Long _primaryKey = new Long(123);
    /**
     * Id and entity type keep these defaults until setId or setLogEntity is called.
     */
    private String _id = "ID123";
    private LogicalEntityEnum _logEntity = LogicalEntityEnum.EQ;

    /**
     * These are the only two ids getField answers.
     */
    public static final MetafieldId GUARDIAN_MFID_1 = MetafieldIdFactory.valueOf("cvCvd");
    public static final MetafieldId GUARDIAN_MFID_2 = MetafieldIdFactory.valueOf("eqboiOrder");

    private MockGuardian _mockGuardian1;
    private MockGuardian _mockGuardian2;
}
