// Stand-in for the platform's service rule role atom.
package com.talbero.argo.business.atoms;

import com.talbero.framework.util.AtomizedEnum;

public class ServiceRuleTypeRoleEnum extends AtomizedEnum {
    public static final ServiceRuleTypeRoleEnum SIMPLE = new ServiceRuleTypeRoleEnum("SIMPLE");
    public static final ServiceRuleTypeRoleEnum GUARDED = new ServiceRuleTypeRoleEnum("GUARDED");
    public static final ServiceRuleTypeRoleEnum GUARDIAN = new ServiceRuleTypeRoleEnum("GUARDIAN");
    public static final ServiceRuleTypeRoleEnum PREEQUISITE = new ServiceRuleTypeRoleEnum("PREEQUISITE");

    protected ServiceRuleTypeRoleEnum(String inKey) {
        super(inKey, "atom.ServiceRuleTypeRoleEnum." + inKey + ".description", "atom.ServiceRuleTypeRoleEnum." + inKey + ".code", "", "", "");
    }
}
