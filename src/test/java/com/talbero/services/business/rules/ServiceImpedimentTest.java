/*
 * Tests service impediments: the view of a flag, a missing permission or a missing prerequisite
 * event as it affects one serviceable entity. Status, table value and offered flag action depend
 * on the flag type's purpose and on whether a veto on the flag names the entity being viewed. The
 * rule type role is read from a rule saved on the flag type each time it is asked for. Sorting and
 * isSameImpediment decide the order of impediments and which ones count as the same.
 */
package com.talbero.services.business.rules;

import com.talbero.argo.business.atoms.FlagActionEnum;
import com.talbero.argo.business.atoms.FlagPurposeEnum;
import com.talbero.argo.business.atoms.FlagStatusEnum;
import com.talbero.argo.business.atoms.LogicalEntityEnum;
import com.talbero.argo.business.atoms.ServiceRuleTypeRoleEnum;
import com.talbero.framework.persistence.HibernateApi;
import com.talbero.services.business.atoms.ServiceRuleTypeEnum;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.List;

import org.junit.Test;

import static org.junit.Assert.*;

public class ServiceImpedimentTest {

    /**
     * Returns an unsaved type. A test that needs it persisted saves it itself.
     */
    private static FlagType flagType(String inId, FlagPurposeEnum inPurpose) {
        FlagType type = new FlagType();
        type.setFlgtypId(inId);
        type.setFlgtypPurpose(inPurpose);
        return type;
    }

    /**
     * Every flag is applied to EQ with key 123. When inVetoedFor is given, the flag carries a
     * single veto naming that entity's logical type and key.
     */
    private static Flag flag(FlagType inType, MockServiceable inVetoedFor) {
        Flag flag = new Flag();
        flag.setFlagFlagType(inType);
        flag.setFlagAppliedToClass(LogicalEntityEnum.EQ);
        flag.setFlagAppliedToPrimaryKey(123L);
        if (inVetoedFor != null) {
            Veto veto = new Veto();
            veto.setVetoAppliedToClass(inVetoedFor.getLogicalEntityType());
            veto.setVetoAppliedToPrimaryKey((Long) inVetoedFor.getPrimaryKey());
            flag.setFlagVetos(new HashSet<>(List.of(veto)));
        }
        return flag;
    }

    @Test
    public void statusTableValueAndActionFromVetoes() {
        MockServiceable entity = new MockServiceable();
        // Vetoes naming this entity (key 7) must not release or cancel anything for entity.
        MockServiceable otherEntity = new MockServiceable(7L);
        FlagType hold = flagType("HOLD1", FlagPurposeEnum.HOLD);
        FlagType permission = flagType("PERM1", FlagPurposeEnum.PERMISSION);

        // A hold vetoed only for another entity stays ACTIVE for this one, shows its flag type id,
        // and offers ADD_HOLD.
        ServiceImpediment activeHold = new ServiceImpediment(flag(hold, otherEntity), entity);
        assertEquals(FlagStatusEnum.ACTIVE, activeHold.getStatus());
        assertEquals("HOLD1", activeHold.getTableUiValue());
        assertEquals(FlagActionEnum.ADD_HOLD, activeHold.getFlagAction());
        assertTrue(activeHold.isImpedimentActive());

        // A veto naming the viewed entity releases the hold. It then has no table value, offers
        // RELEASE_HOLD, and is not active.
        ServiceImpediment releasedHold = new ServiceImpediment(flag(hold, entity), entity);
        assertEquals(FlagStatusEnum.RELEASED, releasedHold.getStatus());
        assertNull(releasedHold.getTableUiValue());
        assertEquals(FlagActionEnum.RELEASE_HOLD, releasedHold.getFlagAction());
        assertFalse(releasedHold.isImpedimentActive());

        // A permission with no veto is GRANTED. One vetoed for the viewed entity is CANCELED and
        // offers CANCEL_PERMISSION.
        assertEquals(FlagStatusEnum.GRANTED, new ServiceImpediment(flag(permission, null), entity).getStatus());
        ServiceImpediment cancelled = new ServiceImpediment(flag(permission, entity), entity);
        assertEquals(FlagStatusEnum.CANCELED, cancelled.getStatus());
        assertEquals(FlagActionEnum.CANCEL_PERMISSION, cancelled.getFlagAction());

        // setStatus overrides the status worked out from the vetoes.
        cancelled.setStatus(FlagStatusEnum.ACTIVE);
        assertEquals(FlagStatusEnum.ACTIVE, cancelled.getStatus());
    }

    @Test
    public void roleComesFromFirstActiveRule() {
        FlagType type = flagType("ROLE1", FlagPurposeEnum.HOLD);
        HibernateApi.getInstance().save(type);
        ServiceImpediment impediment = new ServiceImpediment(flag(type, null), new MockServiceable());
        // With no rule yet saved for the flag type, there is no role.
        assertNull(impediment.getRuleTypeRole());
        ServiceRule rule = new ServiceRule();
        rule.setSrvrulFlagType(type);
        rule.setSrvrulRuleType(ServiceRuleTypeEnum.PREREQUISITE_SERVICE);
        // The same impediment reports PREEQUISITE and then GUARDED after the saved rule's type
        // changes, so the role is looked up on each call rather than fixed at construction.
        HibernateApi.getInstance().save(rule);
        assertEquals(ServiceRuleTypeRoleEnum.PREEQUISITE, impediment.getRuleTypeRole());
        rule.setSrvrulRuleType(ServiceRuleTypeEnum.HOLD_ON_GUARDED);
        assertEquals(ServiceRuleTypeRoleEnum.GUARDED, impediment.getRuleTypeRole());
    }

    @Test
    public void pseudoAndPrerequisiteHolds() {
        MockServiceable entity = new MockServiceable();
        MockGuardian guardian = new MockGuardian(9L);
        // A permission that the entity lacks becomes a REQUIRED pseudo hold. Its table value is
        // "!" followed by the type id, and it offers GRANT_PERMISSION.
        ServiceImpediment pseudoHold = (ServiceImpediment) ServiceImpediment.createPseudoHold(entity, entity, flagType("PERM2", FlagPurposeEnum.PERMISSION), guardian);
        assertEquals(FlagStatusEnum.REQUIRED, pseudoHold.getStatus());
        assertEquals("!PERM2", pseudoHold.getTableUiValue());
        assertEquals("ID123", pseudoHold.getAppliedToNaturalKey());
        assertEquals("VV 9", pseudoHold.getGuardianNaturalKey());
        assertEquals(FlagActionEnum.GRANT_PERMISSION, pseudoHold.getFlagAction());
        // When the first entity differs from the second, no action is offered. With a null
        // guardian there is no guardian class.
        ServiceImpediment elsewhere = (ServiceImpediment) ServiceImpediment.createPseudoHold(new MockServiceable(5L), entity,
                flagType("PERM2", FlagPurposeEnum.PERMISSION), null);
        assertNull(elsewhere.getFlagAction());
        assertNull(elsewhere.getGuardianClass());

        EventType prereq = new EventType();
        prereq.setEvnttypeId("LOAD");
        prereq.setEvnttypeDescription("Loaded");
        // A missing prerequisite event gives PREREQUISITE status with "Req Event: " followed by
        // the event type id, not its description. It counts as active but offers no action.
        ServiceImpediment prerequisite = (ServiceImpediment) ServiceImpediment.createPrerequisiteHold(entity, entity, prereq);
        assertEquals(FlagStatusEnum.PREREQUISITE, prerequisite.getStatus());
        assertEquals("Req Event: LOAD", prerequisite.getTableUiValue());
        assertTrue(prerequisite.isImpedimentActive());
        assertNull(prerequisite.getFlagAction());
    }

    @Test
    public void orderingAndSameImpediment() {
        MockServiceable entity = new MockServiceable();
        FlagType holdA = flagType("A", FlagPurposeEnum.HOLD);
        FlagType holdB = flagType("B", FlagPurposeEnum.HOLD);
        // Two flags of the same type applied at 1000 ms and 2000 ms.
        Flag older = flag(holdA, null);
        older.setFlagAppliedDate(new Date(1000));
        Flag newer = flag(holdA, null);
        newer.setFlagAppliedDate(new Date(2000));
        ServiceImpediment olderImp = new ServiceImpediment(older, entity);
        ServiceImpediment newerImp = new ServiceImpediment(newer, entity);
        ServiceImpediment undatedB = new ServiceImpediment(flag(holdB, null), entity);
        ServiceImpediment undatedA = new ServiceImpediment(flag(holdA, null), entity);
        List<ServiceImpediment> list = new ArrayList<>(Arrays.asList(olderImp, newerImp, undatedB, undatedA));
        Collections.sort(list);
        // Undated impediments come first, by flag type id (A before B). Dated ones follow, newest
        // first (2000 before 1000).
        assertEquals(Arrays.asList(undatedA, undatedB, newerImp, olderImp), list);
        // A non-null impediment compared with null returns 1.
        assertEquals(1, olderImp.compareTo(null));

        // Same flag type, same applied-to key and no guardian count as the same impediment, even
        // though the Flag objects differ.
        assertTrue(undatedA.isSameImpediment(new ServiceImpediment(flag(holdA, null), entity)));
        assertFalse(undatedA.isSameImpediment(undatedB));
        Flag guarded = flag(holdA, null);
        guarded.setFlagGuardianClass(LogicalEntityEnum.VV);
        guarded.setFlagGuardianPrimaryKey(1L);
        // Adding a guardian makes it a different impediment.
        assertFalse(undatedA.isSameImpediment(new ServiceImpediment(guarded, entity)));
        Flag elsewhere = flag(holdA, null);
        elsewhere.setFlagAppliedToPrimaryKey(5L);
        // A different applied-to key (5 rather than 123) makes it a different impediment.
        assertFalse(undatedA.isSameImpediment(new ServiceImpediment(elsewhere, entity)));
    }
}
