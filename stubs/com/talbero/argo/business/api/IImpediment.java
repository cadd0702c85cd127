// Stand-in for the platform's view of a hold or permission that impedes an entity.
package com.talbero.argo.business.api;

import com.talbero.argo.business.atoms.LogicalEntityEnum;

import java.io.Serializable;

public interface IImpediment extends Comparable {
    Serializable getFlagGkey();

    IFlagType getFlagType();

    LogicalEntityEnum getAppliedToClass();

    Long getAppliedToPrimaryKey();

    LogicalEntityEnum getGuardianClass();

    Long getGuardianPrimaryKey();
}
