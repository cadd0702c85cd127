/*
 * Tests the event effect child table under the event type screen SRV001, reached through
 * EventTypeScreenTest.effects. Choosing an effect's field name adds a typed entry widget for that
 * field, and that widget stays in step with the string auto-value field. The tests also check the
 * refusals for auto-updated effects that lack a value or break the effect rules.
 */
package com.talbero.services.ulc.server.application.controller.table;

import com.talbero.framework.persistence.HibernateApi;
import com.talbero.framework.ulc.server.application.VariformHost;
import com.talbero.framework.ulc.server.application.controller.table.DefaultVariformTableViewController;
import com.talbero.framework.ulc.server.application.view.form.IMetafieldFormView;
import com.talbero.framework.ulc.server.application.view.form.widget.AbstractLovFormWidget;
import com.talbero.framework.ulc.server.application.view.form.widget.IFormWidget;
import com.talbero.services.ServicesField;
import com.talbero.services.ServicesPropertyKeys;
import com.talbero.services.business.rules.EventEffect;
import com.talbero.services.business.rules.EventType;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class EventEffectScreenTest extends ScreenTestSupport {

    @Test
    public void createsAnEffectWithATypedAutoValue() {
        EventType eventType = EventType.createEventType("EE_TYPE", "effects", logicalEntity("EE_ENTITY"));
        EventType applyType = EventType.createEventType("EE_APPLY", "apply", logicalEntity("EE_OTHER"));
        DefaultVariformTableViewController effects = openEffects("EE_TYPE");
        IMetafieldFormView form = create(effects);

        set(form, ServicesField.EVNTEFF_FIELD_NAME, "flgtypApplyEventType");
        // Choosing flgtypApplyEventType as the field name adds an entry widget for that field,
        // whose choices include applyType.
        IFormWidget entry = widget(form, ServicesField.FLGTYP_APPLY_EVENT_TYPE);
        assertTrue(((AbstractLovFormWidget) entry).getChoices().contains(applyType.getPrimaryKey()));
        entry.setValue(applyType.getPrimaryKey());
        // Setting the typed entry writes the entity's primary key as a string into the auto-value
        // field.
        assertEquals(String.valueOf(applyType.getPrimaryKey()), widget(form, ServicesField.EVNTEFF_AUTO_VALUE).getValue());
        set(form, ServicesField.EVNTEFF_AUTO_VALUE, String.valueOf(eventType.getPrimaryKey()));
        // Editing the auto-value string works the other way, resolving the key back to the
        // EventType entity in the entry.
        assertEquals(eventType, entry.getValue());
        set(form, ServicesField.EVNTEFF_IS_AUTO_UPDATED, Boolean.TRUE);
        set(form, ServicesField.EVNTEFF_AUTO_VALUE, String.valueOf(applyType.getPrimaryKey()));

        assertTrue(VariformHost.pressExecute(form));
        // A fresh create form has no entry widget for that field until a field name is chosen.
        assertNull(widget(create(effects), ServicesField.FLGTYP_APPLY_EVENT_TYPE));
        EventEffect effect = EventEffect.findEventEffect("flgtypApplyEventType", eventType);
        assertEquals(String.valueOf(applyType.getPrimaryKey()), effect.getEvnteffAutoValue());
        // The first column shows the field's display label, not its property name.
        assertEquals("Apply Event Type", VariformHost.listRows(effects).get(0)[0]);
    }

    @Test
    public void refusesRequiredAutoUpdatedFieldsWithoutValueAndInvalidEffects() {
        EventType eventType = EventType.createEventType("EE_RULES", "rules", logicalEntity("EE_RULES_ENTITY"));
        EventEffect existing = EventEffect.createEventEffect("flgtypDescription", eventType);
        existing.setEvnteffIsTraceable(Boolean.TRUE);
        HibernateApi.getInstance().save(existing);
        DefaultVariformTableViewController effects = openEffects("EE_RULES");

        IMetafieldFormView form = create(effects);
        set(form, ServicesField.EVNTEFF_FIELD_NAME, "flgtypId");
        set(form, ServicesField.EVNTEFF_IS_AUTO_UPDATED, Boolean.TRUE);
        // An auto-updated effect on flgtypId with no auto value is refused with the
        // required-default key.
        assertTrue(refused(form, ServicesPropertyKeys.EVENT_EFFECT_WITH_AUTOUPDATE_REQUIRED_FILED_HAS_NO_DEFAULT_VALUE));
        set(form, ServicesField.EVNTEFF_AUTO_VALUE, "X");
        set(form, ServicesField.EVNTEFF_IS_AUTO_UPDATED, Boolean.FALSE);
        // Turning auto-update off clears the auto value just entered and disables the typed entry.
        assertNull(widget(form, ServicesField.EVNTEFF_AUTO_VALUE).getValue());
        assertFalse(widget(form, ServicesField.FLGTYP_ID).getComponent().isEnabled());
        // In that state the form is refused with the general not-valid key.
        assertTrue(refused(form, ServicesPropertyKeys.EVENT_EFFECT_NOT_VALID));

        IMetafieldFormView updateForm = update(effects, "Description");
        set(updateForm, ServicesField.EVNTEFF_FIELD_NAME, "flgtypId");
        set(updateForm, ServicesField.EVNTEFF_IS_AUTO_UPDATED, Boolean.TRUE);
        // The required-default check applies in update mode just as it does on create.
        assertTrue(refused(updateForm, ServicesPropertyKeys.EVENT_EFFECT_WITH_AUTOUPDATE_REQUIRED_FILED_HAS_NO_DEFAULT_VALUE));
        set(updateForm, ServicesField.EVNTEFF_FIELD_NAME, "flgtypDescription");
        set(updateForm, ServicesField.EVNTEFF_IS_REQUIRED, Boolean.TRUE);
        // Marking the effect required while auto-updated and without a value gives the combined
        // missing-auto-value key.
        assertTrue(refused(updateForm, ServicesPropertyKeys.EVENT_EFFECT_NOT_VALID_REQUIRED_AND_AUTOUPDATE_SET_MISSING_AUTOVALUE));
    }

    /**
     * Opens the event type in update mode and returns its effects child table.
     */
    private static DefaultVariformTableViewController openEffects(String inEventTypeId) {
        return EventTypeScreenTest.effects(update(VariformHost.openScreen("SRV001"), inEventTypeId));
    }
}
