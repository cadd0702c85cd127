/*
 * Wraps a ServiceRule to expose its flag type, a role derived from the rule's type, a display
 * label and an ordering. getRuleTypeRole turns guardian hold/permission types into GUARDIAN,
 * guarded ones into GUARDED and any other type into SIMPLE. getLabel and compareTo both call it
 * again on each use instead of storing it. The rule is held in a final field and read on every
 * call, so results follow the rule's current values.
 */
package com.talbero.services.business.rules;

import com.talbero.argo.business.api.IFlagType;
import com.talbero.argo.business.api.IFlagTypeRuleUsage;
import com.talbero.argo.business.atoms.ServiceRuleTypeRoleEnum;
import com.talbero.services.business.atoms.ServiceRuleTypeEnum;

/**
 * Class for returning ruleTypeRole from service rule entity.
 */
public class FlagTypeRuleUsage implements IFlagTypeRuleUsage {

    /**
     * Constructor
     *
     * @param inServiceRule
     */
    public FlagTypeRuleUsage(ServiceRule inServiceRule) {
        // Every getter dereferences this rule, so it must not be null.
        _serviceRule = inServiceRule;
    }

    /**
     * Simpler method returning a flag type
     * @return flag type
     */
    public IFlagType getFlagType() {
        return _serviceRule.getSrvrulFlagType();
    }

    /**
     * get role of the rule
     * @return ruleTypeRole
     */
    public ServiceRuleTypeRoleEnum getRuleTypeRole() {
        // A null rule type matches none of the branches and falls through to SIMPLE.
        ServiceRuleTypeEnum rule = _serviceRule.getSrvrulRuleType();
        // Here we are mapping the hold/permission sub-types to role types.
        if (ServiceRuleTypeEnum.HOLD_ON_GUARDIAN.equals(rule) || ServiceRuleTypeEnum.PERMISSION_ON_GUARDIAN.equals(rule)) {
            return ServiceRuleTypeRoleEnum.GUARDIAN;
        } else if (ServiceRuleTypeEnum.HOLD_ON_GUARDED.equals(rule) || ServiceRuleTypeEnum.PERMISSION_ON_GUARDED.equals(rule)) {
            return ServiceRuleTypeRoleEnum.GUARDED;
        } else {
            return ServiceRuleTypeRoleEnum.SIMPLE;
        }
    }

    public String getLabel() {
        // SIMPLE rules keep the empty prefix, so their label is just the flag type id; a
        // HOLD_ON_GUARDED rule with flag id "X1" gives "Guarded: X1".
        String prefix = "";
        if (ServiceRuleTypeRoleEnum.GUARDIAN.equals(getRuleTypeRole())) {
            prefix = GUARDIAN_LABEL_PREFIX;
        }

        if (ServiceRuleTypeRoleEnum.GUARDED.equals(getRuleTypeRole())) {
            prefix = GUARDED_LABEL_PREFIX;
        }

        return prefix + getFlagType().getId();
    }

    /**
     * Orders simple rules first, then guarded, then guardian;
     * within the same role by the id of the flag type.
     *
     * @param inObject
     * @return
     */
    public int compareTo(Object inObject) {
        // A null argument makes this object sort first.
        if (inObject == null) {
            return -1;
        }
        if (inObject instanceof FlagTypeRuleUsage) {
            String firstId = getFlagType().getId();
            String secondId = ((FlagTypeRuleUsage) inObject).getFlagType().getId();

            ServiceRuleTypeRoleEnum firstRuleRole = getRuleTypeRole();
            ServiceRuleTypeRoleEnum secondRuleRole = ((FlagTypeRuleUsage) inObject).getRuleTypeRole();

            // Equality needs both the id and the role to match; the same id with different roles
            // is ordered by role.
            if (firstId.equals(secondId) && firstRuleRole.equals(secondRuleRole)) {
                return 0;
            }
            // Role is compared before id: SIMPLE "B" against GUARDED "A" returns -1.
            if (ServiceRuleTypeRoleEnum.SIMPLE.equals(firstRuleRole)) {
                if (ServiceRuleTypeRoleEnum.SIMPLE.equals(secondRuleRole)) {
                    return firstId.compareTo(secondId);
                } else {
                    return -1;
                }

            } else if (ServiceRuleTypeRoleEnum.SIMPLE.equals(secondRuleRole)) {
                return 1;
            }
            if (ServiceRuleTypeRoleEnum.GUARDED.equals(firstRuleRole)) {
                if (ServiceRuleTypeRoleEnum.GUARDED.equals(secondRuleRole)) {
                    return firstId.compareTo(secondId);
                } else {
                    return -1;
                }
            } else if (ServiceRuleTypeRoleEnum.GUARDED.equals(secondRuleRole)) {
                return 1;
            }
            // The SIMPLE and GUARDED cases are settled above, so both roles here are GUARDIAN and
            // the ids decide.
            if (ServiceRuleTypeRoleEnum.GUARDIAN.equals(firstRuleRole)) {
                if (ServiceRuleTypeRoleEnum.GUARDIAN.equals(secondRuleRole)) {
                    return firstId.compareTo(secondId);
                } else {
                    return -1;
                }
            }
        }

        // Arguments of any other type compare as equal.
        return 0;
    }

    public static final String GUARDIAN_LABEL_PREFIX = "Guardian: ";
    public static final String GUARDED_LABEL_PREFIX = "Guarded: ";

    final ServiceRule _serviceRule;

}
