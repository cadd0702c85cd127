// Stand-in for the platform's logical entity: an entity that flags, events and filters apply to.
package com.talbero.argo.business.api;

import com.talbero.argo.business.atoms.LogicalEntityEnum;
import com.talbero.argo.business.model.Complex;
import com.talbero.framework.util.BizViolation;

import java.io.Serializable;

public interface LogicalEntity {
    LogicalEntityEnum getLogicalEntityType();

    Serializable getPrimaryKey();

    String getLogEntityId();

    String getLogEntityParentId();

    void calculateFlags();

    BizViolation verifyApplyFlagToEntityAllowed();

    Complex getLogEntityComplex();
}
