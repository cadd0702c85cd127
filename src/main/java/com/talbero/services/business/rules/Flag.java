/*
 * Stores one flag placed on an entity: its flag type, who applied it, when, and why. The target
 * entity is kept as a class, a primary key and a natural key, and an optional guardian is kept the
 * same way. The vetoes that lift the flag sit in a raw set. getVetoesForEntity filters that set
 * down to the vetoes whose applied-to class and primary key match a given entity. Both key forms
 * are stored side by side, and nothing in this class keeps them in step.
 */
package com.talbero.services.business.rules;

import com.talbero.argo.business.api.LogicalEntity;
import com.talbero.argo.business.atoms.LogicalEntityEnum;
import com.talbero.framework.persistence.Entity;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.Objects;
import java.util.Set;

/**
 * A flag of a flag type put on one entity, possibly through a guardian, with the vetoes that lift it.
 */
public class Flag extends Entity {
    private FlagType _flagFlagType;
    private Date _flagAppliedDate;
    private String _flagAppliedBy;
    private String _flagReferenceId;
    private String _flagNote;
    private LogicalEntityEnum _flagAppliedToClass;
    private Long _flagAppliedToPrimaryKey;
    private String _flagAppliedToNaturalKey;
    private LogicalEntityEnum _flagGuardianClass;
    private Long _flagGuardianPrimaryKey;
    private String _flagGuardianNaturalKey;
    /**
     * A raw Set. getVetoesForEntity casts each element to Veto, so an element of any other type
     * throws ClassCastException there.
     */
    private Set _flagVetos;

    public FlagType getFlagFlagType() {
        return _flagFlagType;
    }

    public void setFlagFlagType(FlagType inFlagFlagType) {
        _flagFlagType = inFlagFlagType;
    }

    public Date getFlagAppliedDate() {
        return _flagAppliedDate;
    }

    public void setFlagAppliedDate(Date inFlagAppliedDate) {
        _flagAppliedDate = inFlagAppliedDate;
    }

    public String getFlagAppliedBy() {
        return _flagAppliedBy;
    }

    public void setFlagAppliedBy(String inFlagAppliedBy) {
        _flagAppliedBy = inFlagAppliedBy;
    }

    public String getFlagReferenceId() {
        return _flagReferenceId;
    }

    public void setFlagReferenceId(String inFlagReferenceId) {
        _flagReferenceId = inFlagReferenceId;
    }

    public String getFlagNote() {
        return _flagNote;
    }

    public void setFlagNote(String inFlagNote) {
        _flagNote = inFlagNote;
    }

    public LogicalEntityEnum getFlagAppliedToClass() {
        return _flagAppliedToClass;
    }

    public void setFlagAppliedToClass(LogicalEntityEnum inFlagAppliedToClass) {
        _flagAppliedToClass = inFlagAppliedToClass;
    }

    public Long getFlagAppliedToPrimaryKey() {
        return _flagAppliedToPrimaryKey;
    }

    public void setFlagAppliedToPrimaryKey(Long inFlagAppliedToPrimaryKey) {
        _flagAppliedToPrimaryKey = inFlagAppliedToPrimaryKey;
    }

    public String getFlagAppliedToNaturalKey() {
        return _flagAppliedToNaturalKey;
    }

    public void setFlagAppliedToNaturalKey(String inFlagAppliedToNaturalKey) {
        _flagAppliedToNaturalKey = inFlagAppliedToNaturalKey;
    }

    public LogicalEntityEnum getFlagGuardianClass() {
        return _flagGuardianClass;
    }

    public void setFlagGuardianClass(LogicalEntityEnum inFlagGuardianClass) {
        _flagGuardianClass = inFlagGuardianClass;
    }

    public Long getFlagGuardianPrimaryKey() {
        return _flagGuardianPrimaryKey;
    }

    public void setFlagGuardianPrimaryKey(Long inFlagGuardianPrimaryKey) {
        _flagGuardianPrimaryKey = inFlagGuardianPrimaryKey;
    }

    public String getFlagGuardianNaturalKey() {
        return _flagGuardianNaturalKey;
    }

    public void setFlagGuardianNaturalKey(String inFlagGuardianNaturalKey) {
        _flagGuardianNaturalKey = inFlagGuardianNaturalKey;
    }

    public Set getFlagVetos() {
        return _flagVetos;
    }

    public void setFlagVetos(Set inFlagVetos) {
        _flagVetos = inFlagVetos;
    }

    /**
     * The vetoes of this flag that apply to the entity.
     */
    public Collection getVetoesForEntity(LogicalEntity inEntity) {
        // Builds a new list on each call. The result is empty, never null, when there are no
        // vetoes or none match.
        Collection<Veto> vetoes = new ArrayList<>();
        // A null set is treated the same as an empty one. When the set has elements, inEntity must
        // not be null, or the comparison below throws NullPointerException.
        if (getFlagVetos() != null) {
            for (Object o : getFlagVetos()) {
                Veto veto = (Veto) o;
                // Objects.equals handles nulls on either side, and two nulls count as equal. It
                // compares with equals, so keys of different boxed types, such as Long 42 and
                // Integer 42, do not match. For example, a veto for class X with key 42 matches an
                // entity of type X with key 42, but not one with key 43.
                if (Objects.equals(veto.getVetoAppliedToClass(), inEntity.getLogicalEntityType())
                        && Objects.equals(veto.getVetoAppliedToPrimaryKey(), inEntity.getPrimaryKey())) {
                    vetoes.add(veto);
                }
            }
        }
        return vetoes;
    }
}
