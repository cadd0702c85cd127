/*
 * Tests event effects, the per-field settings attached to an event type. It covers lookup and
 * find-or-create by field name within a type, ordering by field order, validation rules, and
 * resolving a stored auto value into a typed value. validateChanges returns null for an acceptable
 * effect and otherwise a BizViolation whose keys name the rule that was broken. On a built-in
 * event type only traceable effects pass, except that the UNIT_STRIP type tested here also accepts
 * updatable ones.
 */
package com.talbero.services.business.rules;

import com.talbero.argo.business.atoms.FlagPurposeEnum;
import com.talbero.argo.business.atoms.LogicalEntityEnum;
import com.talbero.framework.persistence.HibernateApi;
import com.talbero.framework.util.BizViolation;
import com.talbero.services.ServicesPropertyKeys;

import java.util.List;

import org.junit.Test;

import static org.junit.Assert.*;

public class EventEffectTest {

    /**
     * createEventEffect already links the effect to the type. This helper also sets the order and
     * updatable flag, then saves the effect.
     */
    private static EventEffect effect(EventType inType, String inField, long inOrder, boolean inUpdatable) {
        EventEffect effect = EventEffect.createEventEffect(inField, inType);
        effect.setEvnteffFieldOrder(inOrder);
        effect.setEvnteffIsUpdatable(inUpdatable);
        HibernateApi.getInstance().save(effect);
        return effect;
    }

    @Test
    public void findCreateAndOrder() {
        EventType type = EventType.createEventType("EE_FIND", "find", LogicalEntityEnum.AHI);
        // Created with order 2 before order 1, so the ordering check cannot pass merely by
        // insertion order.
        EventEffect second = effect(type, "ahiRemarks", 2, true);
        EventEffect first = effect(type, "ahiEventThrottle", 1, true);
        // The same field on another type shows that lookups and ordering are scoped to one type.
        EventEffect other = effect(EventType.createEventType("EE_OTHER", "other", LogicalEntityEnum.AHI), "ahiRemarks", 0, true);

        assertSame(type, second.getEvnteffEventType());
        assertTrue(type.getEvnttypeEventEffects().contains(first));
        assertSame(second, EventEffect.findEventEffect("ahiRemarks", type));
        assertSame(second, EventEffect.findOrCreateEventEffect("ahiRemarks", type));
        // An unknown field yields a new, unsaved effect (null primary key) that is still added to
        // the type's effects, bringing the count to 3.
        EventEffect created = EventEffect.findOrCreateEventEffect("ahiEnabled", type);
        assertNull(created.getPrimaryKey());
        assertEquals(3, type.getEvnttypeEventEffects().size());

        // Returns only this type's effects, ascending by field order: first (1), then second (2).
        // The unsaved effect created above is not among them.
        List ordered = EventEffect.getOrderedEventEffectsForEvent(type.getEvnttypeGkey());
        assertEquals(List.of(first, second), ordered);
        assertFalse(ordered.contains(other));
    }

    @Test
    public void validateChangesRules() {
        EventType type = EventType.createEventType("EE_VALID", "valid", LogicalEntityEnum.AHI);
        EventEffect saved = effect(type, "ahiRemarks", 1, true);
        assertNull(saved.validateChanges(null));

        EventEffect duplicate = EventEffect.createEventEffect("ahiRemarks", type);
        duplicate.setEvnteffIsTraceable(true);
        HibernateApi.getInstance().save(duplicate);
        // A second saved effect for the same field and type is refused. The field name is the
        // violation's first parameter.
        BizViolation v = duplicate.validateChanges(null);
        assertTrue(v.hasKey(ServicesPropertyKeys.EVENT_EFFECT_FOR_THE_SELECTED_FIELD_ALREADY_EXISTS));
        assertEquals("ahiRemarks", v.getParameters()[0]);

        EventEffect requiredAuto = EventEffect.createEventEffect("ahiEnabled", type);
        requiredAuto.setEvnteffIsRequired(true);
        requiredAuto.setEvnteffIsAutoUpdated(true);
        requiredAuto.setEvnteffAutoValue("true");
        // Required is valid when paired with auto update and an auto value.
        assertNull(requiredAuto.validateChanges(null));

        EventEffect requiredOnly = EventEffect.createEventEffect("ahiEnabled", type);
        requiredOnly.setEvnteffIsRequired(true);
        // Required with neither update nor auto update gets its own specific key, not the generic
        // EVENT_EFFECT_NOT_VALID.
        BizViolation required = requiredOnly.validateChanges(null);
        assertTrue(required.hasKey(ServicesPropertyKeys.EVENT_EFFECT_NOT_VALID_REQUIRED_NO_UPDATE_OR_AUTOUPDATE));
        assertFalse(required.hasKey(ServicesPropertyKeys.EVENT_EFFECT_NOT_VALID));
    }

    @Test
    public void builtInTypesAllowOnlyTraceUnlessStripOrStuff() {
        EventType builtIn = EventType.createEventType("EE_BUILT_IN", "built in", LogicalEntityEnum.UNIT);
        builtIn.setEvnttypeIsBuiltInEvent(true);
        EventEffect updatable = EventEffect.createEventEffect("ahiRemarks", builtIn);
        updatable.setEvnteffIsUpdatable(true);
        // An updatable effect on a built-in type is refused.
        assertTrue(updatable.validateChanges(null).hasKey(ServicesPropertyKeys.EVENT_EFFECT_NOT_ALLOWED_FOR_BUILT_IN_EVENT_TYPES));
        EventEffect traced = EventEffect.createEventEffect("ahiEnabled", builtIn);
        traced.setEvnteffIsTraceable(true);
        // A traceable-only effect on a built-in type passes.
        assertNull(traced.validateChanges(null));

        EventType strip = EventType.createEventType("UNIT_STRIP", "strip", LogicalEntityEnum.UNIT);
        strip.setEvnttypeIsBuiltInEvent(true);
        EventEffect stripUpdate = EventEffect.createEventEffect("ahiRemarks", strip);
        stripUpdate.setEvnteffIsUpdatable(true);
        // The same updatable effect passes on the built-in type with id UNIT_STRIP.
        assertNull(stripUpdate.validateChanges(null));
    }

    @Test
    public void resolvedAutoValue() {
        EventType type = EventType.createEventType("EE_AUTO", "auto", LogicalEntityEnum.AHI);
        // The field path leads to an enum, so "HOLD" resolves to the FlagPurposeEnum.HOLD instance
        // itself.
        EventEffect enumEffect = EventEffect.createEventEffect("rules.flgtypPurpose", type);
        enumEffect.setEvnteffAutoValue("HOLD");
        assertSame(FlagPurposeEnum.HOLD, enumEffect.getResolvedEventEffAutoValue());

        EventEffect entityEffect = EventEffect.createEventEffect("evnteffEventType", type);
        // The field refers to an entity, so the auto value holds a gkey. It resolves to the event
        // type's id, EE_AUTO, while a gkey with no entity falls back to the raw string.
        entityEffect.setEvnteffAutoValue(String.valueOf(type.getEvnttypeGkey()));
        assertEquals("EE_AUTO", entityEffect.getResolvedEventEffAutoValue());
        entityEffect.setEvnteffAutoValue("999999");
        assertEquals("999999", entityEffect.getResolvedEventEffAutoValue());

        EventEffect unknown = EventEffect.createEventEffect("noSuchField", type);
        unknown.setEvnteffAutoValue("raw");
        // An unknown field leaves the auto value as the raw string.
        assertEquals("raw", unknown.getResolvedEventEffAutoValue());
    }
}
