/*
 * Persistent entity that identifies the one entity it lifts a flag for by two fields: the logical
 * entity class and that entity's primary key. Both fields start null and change only through their
 * setters, so a caller must set both to point the veto at an entity.
 */
package com.talbero.services.business.rules;

import com.talbero.argo.business.atoms.LogicalEntityEnum;
import com.talbero.framework.persistence.Entity;

/**
 * Lifts a flag for one entity: a released hold or a cancelled permission.
 */
public class Veto extends Entity {
    private LogicalEntityEnum _vetoAppliedToClass;
    private Long _vetoAppliedToPrimaryKey;

    public LogicalEntityEnum getVetoAppliedToClass() {
        return _vetoAppliedToClass;
    }

    public void setVetoAppliedToClass(LogicalEntityEnum inVetoAppliedToClass) {
        _vetoAppliedToClass = inVetoAppliedToClass;
    }

    public Long getVetoAppliedToPrimaryKey() {
        return _vetoAppliedToPrimaryKey;
    }

    public void setVetoAppliedToPrimaryKey(Long inVetoAppliedToPrimaryKey) {
        _vetoAppliedToPrimaryKey = inVetoAppliedToPrimaryKey;
    }
}
