/*
 * Tests auto update rules. It covers creating rules and looking them up by name or by event type,
 * matching an entity against a rule's filter, refusing duplicate names at validation, and turning
 * a filter value holder given to setFieldValue into a SavedPredicate. Replacing a filter, either
 * by value holder or by updateFilter, deletes the earlier saved predicate. Setting it to null
 * clears both the predicate and the value holder. In these tests, a filter on GUARDIAN_MFID_1 with
 * value 1 matches an entity after setMockGuardian1, and value 2 does not.
 */
package com.talbero.services.business.rules;

import com.talbero.argo.business.atoms.LogicalEntityEnum;
import com.talbero.framework.business.atoms.LifeCycleStateEnum;
import com.talbero.framework.persistence.HibernateApi;
import com.talbero.framework.query.business.SavedPredicate;
import com.talbero.framework.util.ValueObject;
import com.talbero.services.ServicesBizMetafield;
import com.talbero.services.ServicesPropertyKeys;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

import org.junit.Test;

import static org.junit.Assert.*;

public class AutoUpdateRuleTest {

    /**
     * Builds a SavedPredicate value object with a single field, GUARDIAN_MFID_1, set to the given
     * key.
     */
    private static ValueObject filterOn(Object inGuardianKey) {
        ValueObject vao = new ValueObject("SavedPredicate");
        vao.setFieldValue(MockServiceable.GUARDIAN_MFID_1, inGuardianKey);
        return vao;
    }

    @Test
    public void findAndActiveRules() {
        EventType type = EventType.createEventType("AUR_TYPE", "rules", LogicalEntityEnum.EQ);
        EventType otherType = EventType.createEventType("AUR_OTHER", "other", LogicalEntityEnum.EQ);
        // Two rules share one type, and one of them is then made obsolete. A third rule sits on a
        // different type.
        AutoUpdateRule active = AutoUpdateRule.createAutoUpdateRule("AUR_ACTIVE", type);
        AutoUpdateRule inactive = AutoUpdateRule.createAutoUpdateRule("AUR_INACTIVE", type);
        inactive.setLifeCycleState(LifeCycleStateEnum.OBSOLETE);
        AutoUpdateRule other = AutoUpdateRule.createAutoUpdateRule("AUR_ACTIVE_OTHER", otherType);

        assertNotNull(active.getAutorlGkey());
        assertSame(active, AutoUpdateRule.findAutoUpdateRule("AUR_ACTIVE"));
        assertNull(AutoUpdateRule.findAutoUpdateRule("AUR_NONE"));
        // Only the active rule of the type is returned. The obsolete one is left out although its
        // type matches.
        Collection ofType = AutoUpdateRule.getAutoUpdateRules(type);
        assertEquals(1, ofType.size());
        assertTrue(ofType.contains(active));
        // A null type returns the active rules of every type.
        Collection all = AutoUpdateRule.getAutoUpdateRules(null);
        assertTrue(all.contains(active) && all.contains(other));
        assertFalse(all.contains(inactive));
    }

    @Test
    public void filterAppliesToEntity() {
        AutoUpdateRule rule = new AutoUpdateRule();
        MockServiceable entity = new MockServiceable();
        entity.setMockGuardian1();
        // A rule with no filter applies to any entity.
        assertTrue(rule.filterAppliesToEntity(entity));
        rule.setFieldValue(ServicesBizMetafield.AUTO_RULE_FILTER_VAO, filterOn(1L));
        assertTrue(rule.filterAppliesToEntity(entity));
        rule.setFieldValue(ServicesBizMetafield.AUTO_RULE_FILTER_VAO, filterOn(2L));
        assertFalse(rule.filterAppliesToEntity(entity));
    }

    @Test
    public void duplicateNameIsRefused() {
        EventType type = EventType.createEventType("AUR_DUP", "dup", LogicalEntityEnum.EQ);
        AutoUpdateRule first = AutoUpdateRule.createAutoUpdateRule("AUR_SAME", type);
        // The first rule validates with no violation. The second, with the same name, is created
        // without complaint and refused only when validateChanges runs.
        assertNull(first.validateChanges(null));
        AutoUpdateRule second = AutoUpdateRule.createAutoUpdateRule("AUR_SAME", type);
        assertTrue(second.validateChanges(null).hasKey(ServicesPropertyKeys.AUTO_UPDATE_RULE_WITH_SAME_NAME_ALREADY_EXISTS));
    }

    @Test
    public void filterValueHolderReplacesClearsAndIgnoresOtherTypes() {
        AutoUpdateRule rule = new AutoUpdateRule();
        ValueObject vao = filterOn(1L);
        rule.setFieldValue(ServicesBizMetafield.AUTO_RULE_FILTER_VAO, vao);
        // The predicate built from the value holder is saved so its deletion on replacement can be
        // observed.
        SavedPredicate old = rule.getAutorlFilter();
        HibernateApi.getInstance().save(old);
        // The getter hands back the same value holder instance that was set.
        assertSame(vao, rule.getAutoRuleFilterVao());

        rule.setFieldValue(ServicesBizMetafield.AUTO_RULE_FILTER_VAO, filterOn(2L));
        assertNotSame(old, rule.getAutorlFilter());
        // Replacing the value holder removed the old predicate from persistence.
        assertNull(HibernateApi.getInstance().get(SavedPredicate.class, old.getPrimaryKey()));

        SavedPredicate current = rule.getAutorlFilter();
        // A value that is not a value holder is ignored, and the current filter stays in place.
        rule.setFieldValue(ServicesBizMetafield.AUTO_RULE_FILTER_VAO, "not a value holder");
        assertSame(current, rule.getAutorlFilter());

        rule.setFieldValue(ServicesBizMetafield.AUTO_RULE_FILTER_VAO, null);
        assertNull(rule.getAutorlFilter());
        assertNull(rule.getAutoRuleFilterVao());
    }

    @Test
    public void cloneDropsFieldsAndUpdateFilterDeletesOld() throws Exception {
        AutoUpdateRule rule = AutoUpdateRule.createAutoUpdateRule("AUR_CLONE", null);
        Set fields = new HashSet();
        fields.add(new AutoUpdateField());
        rule.setAutorlAutoUpdateFields(fields);
        // The clone drops the auto update fields but keeps the name. The original still holds its
        // own set.
        AutoUpdateRule copy = (AutoUpdateRule) rule.clone();
        assertNull(copy.getAutorlAutoUpdateFields());
        assertSame(fields, rule.getAutorlAutoUpdateFields());
        assertEquals("AUR_CLONE", copy.getAutorlName());

        SavedPredicate old = new SavedPredicate(filterOn(1L));
        HibernateApi.getInstance().save(old);
        rule.setAutorlFilter(old);
        SavedPredicate replacement = new SavedPredicate(filterOn(2L));
        // updateFilter installs the replacement and deletes the earlier saved predicate.
        rule.updateFilter(replacement);
        assertSame(replacement, rule.getAutorlFilter());
        assertNull(HibernateApi.getInstance().get(SavedPredicate.class, old.getPrimaryKey()));
    }
}
