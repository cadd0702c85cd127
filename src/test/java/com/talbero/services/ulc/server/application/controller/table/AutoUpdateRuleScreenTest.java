/*
 * Drives the auto-update rule screen SRV007 through the ScreenTestSupport helpers and checks how a
 * rule's event type shapes its form. The event type sets the filter's predicate fields and the
 * choices in the update-field and flag child tables. The tests also check that a typed entry is
 * stored as a string and that rules touching covert flag types are hidden from users without
 * covert access. The private helpers rule and flag save fixtures straight through HibernateApi,
 * bypassing the screen.
 */
package com.talbero.services.ulc.server.application.controller.table;

import com.talbero.argo.business.atoms.LogicalEntityEnum;
import com.talbero.framework.FrameworkPropertyKeys;
import com.talbero.framework.metafields.MetafieldId;
import com.talbero.framework.persistence.HibernateApi;
import com.talbero.framework.ulc.server.application.VariformHost;
import com.talbero.framework.ulc.server.application.controller.table.DefaultVariformTableViewController;
import com.talbero.framework.ulc.server.application.view.form.IMetafieldFormView;
import com.talbero.framework.ulc.server.application.view.form.widget.AbstractLovFormWidget;
import com.talbero.framework.ulc.server.application.view.form.widget.ChildFormWidget;
import com.talbero.framework.ulc.server.application.view.form.widget.IFormWidget;
import com.talbero.framework.ulc.server.application.view.form.widget.PredicateFormWidget;
import com.talbero.framework.util.ValueObject;
import com.talbero.services.ServicesBizMetafield;
import com.talbero.services.ServicesField;
import com.talbero.services.business.rules.AutoUpdateField;
import com.talbero.services.business.rules.AutoUpdateFlag;
import com.talbero.services.business.rules.AutoUpdateRule;
import com.talbero.services.business.rules.EventType;
import com.talbero.services.business.rules.FlagType;

import java.util.Arrays;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class AutoUpdateRuleScreenTest extends ScreenTestSupport {

    @Test
    public void createsARuleWhoseEventTypeDrivesChildTablesAndFilter() {
        // The rule's event type applies to this fresh entity, so only flag types on it are
        // expected as flag choices.
        LogicalEntityEnum entity = logicalEntity("AU_ENTITY");
        EventType eventType = EventType.createEventType("AU_TYPE", "rules", entity);
        FlagType flagType = FlagTypeScreenTest.flagType("AU_FLAG", entity, Boolean.FALSE);
        FlagTypeScreenTest.flagType("AU_ELSEWHERE", LogicalEntityEnum.UNIT, Boolean.FALSE);
        DefaultVariformTableViewController screen = VariformHost.openScreen("SRV007");
        IMetafieldFormView form = create(screen);
        set(form, ServicesField.AUTORL_NAME, "AU_RULE");
        set(form, ServicesField.AUTORL_EVENT_TYPE, eventType.getPrimaryKey());

        // Once the event type is set, the filter widget offers exactly the predicate fields of
        // that type's entity.
        assertEquals(entity.getPredicateFields(), ((PredicateFormWidget) widget(form, ServicesBizMetafield.AUTO_RULE_FILTER_VAO)).getPredicateFields());
        // Before the rule is saved, its update-field child table cannot create a row, so create
        // returns null.
        assertNull(create(child(form, ServicesBizMetafield.AUTORL_UPDATE_FIELD_TABLE_KEY)));

        ValueObject filter = new ValueObject("FlagType");
        filter.setFieldValue(ServicesField.FLGTYP_ID, "AU_FLAG");
        set(form, ServicesBizMetafield.AUTO_RULE_FILTER_VAO, filter);
        assertTrue(VariformHost.pressExecute(form));
        AutoUpdateRule rule = AutoUpdateRule.findAutoUpdateRule("AU_RULE");
        assertEquals("AU_FLAG", rule.getAutorlFilter().getPredicateVao().getFieldValue(ServicesField.FLGTYP_ID));
        assertTrue(rule.getAutorlFilter().getExecutablePredicate().isSatisfiedBy(flagType));
        assertNotEquals(-1, rowOf(screen, "AU_RULE"));

        // The rule is reopened in update mode so its child tables have a saved parent to add rows
        // to.
        form = update(screen, "AU_RULE");
        IMetafieldFormView fieldForm = create(child(form, ServicesBizMetafield.AUTORL_UPDATE_FIELD_TABLE_KEY));
        assertTrue(((AbstractLovFormWidget) widget(fieldForm, ServicesField.AUTOFIELD_FIELD_NAME)).getChoices().contains("flgtypIsCovertHoldRequired"));
        // The new update-field row has no field name yet, so executing it is refused with the
        // required-field key.
        assertTrue(refused(fieldForm, FrameworkPropertyKeys.REQUIRED_FIELD_HAS_NO_VALUE));
        IMetafieldFormView flagForm = create(child(form, ServicesBizMetafield.AUTORL_UPDATE_FLAG_TABLE_KEY));
        // Only flagType is offered, because the other flag type belongs to a different entity.
        assertEquals(Arrays.asList(flagType.getPrimaryKey()), ((AbstractLovFormWidget) widget(flagForm, ServicesField.AUTOFLAG_FLAG_TYPE)).getChoices());
    }

    @Test
    public void updateFieldsShowLongNamesAndTypedEntries() {
        AutoUpdateRule rule = rule("AU_FIELDS", EventType.createEventType("AU_FIELDS_TYPE", "fields", logicalEntity("AU_FIELDS_ENTITY")));
        AutoUpdateField field = new AutoUpdateField();
        field.setAutofieldAutoUpdateRule(rule);
        field.setAutofieldFieldName("flgtypDescription");
        HibernateApi.getInstance().save(field);
        DefaultVariformTableViewController fields = child(update(VariformHost.openScreen("SRV007"), "AU_FIELDS"), ServicesBizMetafield.AUTORL_UPDATE_FIELD_TABLE_KEY);

        IMetafieldFormView form = update(fields, "Description");
        set(form, ServicesField.AUTOFIELD_FIELD_NAME, "flgtypIsCovertHoldRequired");
        IFormWidget entry = widget(form, ServicesField.FLGTYP_IS_COVERT_HOLD_REQUIRED);
        assertEquals(Boolean.FALSE, entry.getValue());
        entry.setValue(Boolean.TRUE);
        assertTrue(VariformHost.pressExecute(form));
        // The typed Boolean entry is stored on the field as the string "true".
        assertEquals("true", field.getAutofieldUpdateValue());
        // The first column shows the field's display label, "Covert", not its property name.
        assertEquals("Covert", VariformHost.listRows(fields).get(0)[0]);
    }

    @Test
    public void rulesUpdatingCovertFlagsNeedCovertAccess() {
        EventType eventType = EventType.createEventType("AU_COVERT_TYPE", "covert", LogicalEntityEnum.UNIT);
        // Three rules share one event type: one flags a covert flag type, one a non-covert flag
        // type and one has no flags.
        flag(rule("AU_HIDDEN", eventType), FlagTypeScreenTest.flagType("AU_COVERT", LogicalEntityEnum.UNIT, Boolean.TRUE));
        flag(rule("AU_SHOWN", eventType), FlagTypeScreenTest.flagType("AU_OPEN", LogicalEntityEnum.UNIT, Boolean.FALSE));
        rule("AU_NO_FLAGS", eventType);

        // Without covert access, only the rule with a covert flag type is missing from the list.
        runAs(false);
        DefaultVariformTableViewController screen = VariformHost.openScreen("SRV007");
        assertEquals(-1, rowOf(screen, "AU_HIDDEN"));
        assertTrue(rowOf(screen, "AU_SHOWN") >= 0 && rowOf(screen, "AU_NO_FLAGS") >= 0);
        // After switching to covert access, a freshly opened screen lists the hidden rule as well.
        runAs(true);
        assertNotEquals(-1, rowOf(VariformHost.openScreen("SRV007"), "AU_HIDDEN"));
    }

    /**
     * Returns the controller of the child table that the given rule form holds under that
     * metafield.
     */
    private static DefaultVariformTableViewController child(IMetafieldFormView inRuleForm, MetafieldId inTable) {
        return ((ChildFormWidget) widget(inRuleForm, inTable)).getChildPanelController();
    }

    /**
     * Saves a rule with only a name and an event type, without going through the screen's
     * validation.
     */
    private static AutoUpdateRule rule(String inName, EventType inEventType) {
        AutoUpdateRule rule = new AutoUpdateRule();
        rule.setAutorlName(inName);
        rule.setAutorlEventType(inEventType);
        HibernateApi.getInstance().save(rule);
        return rule;
    }

    /**
     * Links a flag type to a rule by saving an AutoUpdateFlag row.
     */
    private static void flag(AutoUpdateRule inRule, FlagType inFlagType) {
        AutoUpdateFlag flag = new AutoUpdateFlag();
        flag.setAutoflagAutoUpdateRule(inRule);
        flag.setAutoflagFlagType(inFlagType);
        HibernateApi.getInstance().save(flag);
    }
}
