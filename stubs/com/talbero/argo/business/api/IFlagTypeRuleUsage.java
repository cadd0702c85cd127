// Stand-in for the platform's view of how a rule uses a flag type.
package com.talbero.argo.business.api;

import com.talbero.argo.business.atoms.ServiceRuleTypeRoleEnum;

public interface IFlagTypeRuleUsage extends Comparable {
    IFlagType getFlagType();

    ServiceRuleTypeRoleEnum getRuleTypeRole();

    String getLabel();
}
