/*
 * Tests how a flag type's use in a service rule is classed by rule type role, labelled, and
 * ordered, using unsaved flag types and rules. Sorting puts simple usages first, then guarded,
 * then guardian, and orders by flag type id within each group.
 */
package com.talbero.services.business.rules;

import com.talbero.argo.business.atoms.ServiceRuleTypeRoleEnum;
import com.talbero.services.business.atoms.ServiceRuleTypeEnum;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;

import static org.junit.Assert.*;

public class FlagTypeRuleUsageTest {

    /**
     * Wraps an unsaved rule and flag type, so nothing here touches persistence.
     */
    private static FlagTypeRuleUsage usage(String inFlagTypeId, ServiceRuleTypeEnum inRuleType) {
        FlagType flagType = new FlagType();
        flagType.setFlgtypId(inFlagTypeId);
        ServiceRule rule = new ServiceRule();
        rule.setSrvrulFlagType(flagType);
        rule.setSrvrulRuleType(inRuleType);
        return new FlagTypeRuleUsage(rule);
    }

    @Test
    public void rolesAndLabels() {
        assertEquals(ServiceRuleTypeRoleEnum.GUARDIAN, usage("A", ServiceRuleTypeEnum.PERMISSION_ON_GUARDIAN).getRuleTypeRole());
        assertEquals(ServiceRuleTypeRoleEnum.GUARDED, usage("A", ServiceRuleTypeEnum.HOLD_ON_GUARDED).getRuleTypeRole());
        assertEquals(ServiceRuleTypeRoleEnum.SIMPLE, usage("A", ServiceRuleTypeEnum.PREREQUISITE_SERVICE).getRuleTypeRole());
        // Guardian and guarded usages prefix the id in their labels, while a simple usage shows
        // the bare id.
        assertEquals("Guardian: X", usage("X", ServiceRuleTypeEnum.HOLD_ON_GUARDIAN).getLabel());
        assertEquals("Guarded: X", usage("X", ServiceRuleTypeEnum.PERMISSION_ON_GUARDED).getLabel());
        assertEquals("X", usage("X", ServiceRuleTypeEnum.SIMPLE_HOLD).getLabel());
    }

    @Test
    public void ordersSimpleThenGuardedThenGuardianThenById() {
        FlagTypeRuleUsage guardianA = usage("A", ServiceRuleTypeEnum.HOLD_ON_GUARDIAN);
        FlagTypeRuleUsage guardedA = usage("A", ServiceRuleTypeEnum.HOLD_ON_GUARDED);
        FlagTypeRuleUsage simpleB = usage("B", ServiceRuleTypeEnum.SIMPLE_HOLD);
        FlagTypeRuleUsage simpleA = usage("A", ServiceRuleTypeEnum.SIMPLE_PERMISSION);
        FlagTypeRuleUsage guardianB = usage("B", ServiceRuleTypeEnum.PERMISSION_ON_GUARDIAN);
        // Given in scrambled order so the sort has real work to do.
        List<FlagTypeRuleUsage> list = new ArrayList<>(Arrays.asList(guardianB, guardianA, guardedA, simpleB, simpleA));
        Collections.sort(list);
        assertEquals(Arrays.asList(simpleA, simpleB, guardedA, guardianA, guardianB), list);
        // The same id in the same group compares equal, even across SIMPLE_PERMISSION and
        // SIMPLE_HOLD.
        assertEquals(0, simpleA.compareTo(usage("A", ServiceRuleTypeEnum.SIMPLE_HOLD)));
        // Comparing with null returns -1, and comparing with a non-usage returns 0.
        assertEquals(-1, simpleA.compareTo(null));
        assertEquals(0, simpleA.compareTo("other"));
    }
}
