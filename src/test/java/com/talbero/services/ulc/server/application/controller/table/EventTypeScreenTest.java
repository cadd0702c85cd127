/*
 * Tests the event type screen SRV001. It covers creating a type through the form, refusal of a
 * missing required field and of a duplicate ID, and which fields stay editable on built-in types
 * and in their effect child forms. It also checks how the billable flag and the applies-to entity
 * drive other widgets. The effects helper is shared with EventEffectScreenTest.
 */
package com.talbero.services.ulc.server.application.controller.table;

import com.talbero.argo.business.atoms.LogicalEntityEnum;
import com.talbero.framework.FrameworkPropertyKeys;
import com.talbero.framework.ulc.server.application.VariformHost;
import com.talbero.framework.ulc.server.application.controller.table.DefaultVariformTableViewController;
import com.talbero.framework.ulc.server.application.view.form.IMetafieldFormView;
import com.talbero.framework.ulc.server.application.view.form.widget.AbstractLovFormWidget;
import com.talbero.framework.ulc.server.application.view.form.widget.ChildFormWidget;
import com.talbero.framework.ulc.server.application.view.form.widget.PredicateFormWidget;
import com.talbero.services.ServicesBizMetafield;
import com.talbero.services.ServicesField;
import com.talbero.services.ServicesPropertyKeys;
import com.talbero.services.business.rules.EventType;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class EventTypeScreenTest extends ScreenTestSupport {

    @Test
    public void createsAnEventTypeThroughTheForm() {
        DefaultVariformTableViewController screen = VariformHost.openScreen("SRV001");
        IMetafieldFormView form = create(screen);
        set(form, ServicesField.EVNTTYPE_ID, "ET_CREATED");
        set(form, ServicesField.EVNTTYPE_DESCRIPTION, "created in the form");
        set(form, ServicesField.EVNTTYPE_APPLIES_TO, LogicalEntityEnum.UNIT);

        assertTrue(VariformHost.pressExecute(form));
        assertEquals("created in the form", EventType.findEventType("ET_CREATED").getEvnttypeDescription());
        assertNotEquals(-1, rowOf(screen, "ET_CREATED"));

        IMetafieldFormView again = create(screen);
        set(again, ServicesField.EVNTTYPE_ID, "ET_CREATED");
        // A second form reusing the ID is first refused for the missing applies-to value, and only
        // then for the duplicate ID.
        assertTrue(refused(again, FrameworkPropertyKeys.REQUIRED_FIELD_HAS_NO_VALUE));
        set(again, ServicesField.EVNTTYPE_APPLIES_TO, LogicalEntityEnum.EQ);
        assertTrue(refused(again, ServicesPropertyKeys.EVENT_TYPE_WITH_SAME_ID_ALREADY_EXISTS));
        // The refused form leaves the stored type's applies-to as UNIT.
        assertEquals(LogicalEntityEnum.UNIT, EventType.findEventType("ET_CREATED").getEvnttypeAppliesTo());
    }

    @Test
    public void builtInEventTypesLockAllButAFewFieldsAndTheirEffectFlags() {
        EventType.createEventType("ET_BUILT_IN", "built in", LogicalEntityEnum.UNIT).setEvnttypeIsBuiltInEvent(Boolean.TRUE);
        EventType.createEventType("ET_OWN", "own", LogicalEntityEnum.UNIT);
        DefaultVariformTableViewController screen = VariformHost.openScreen("SRV001");

        IMetafieldFormView builtIn = update(screen, "ET_BUILT_IN");
        // On a built-in type only the description and the billable, notifiable and acknowledgeable
        // flags stay editable. The ID, applies-to, functional area, auto-extractable flag and
        // filter are locked.
        assertTrue(enabled(builtIn, ServicesField.EVNTTYPE_DESCRIPTION) && enabled(builtIn, ServicesField.EVNTTYPE_IS_BILLABLE)
                && enabled(builtIn, ServicesField.EVNTTYPE_IS_NOTIFIABLE) && enabled(builtIn, ServicesField.EVNTTYPE_IS_ACKNOWLEDGEABLE));
        assertFalse(enabled(builtIn, ServicesField.EVNTTYPE_ID) || enabled(builtIn, ServicesField.EVNTTYPE_APPLIES_TO)
                || enabled(builtIn, ServicesField.EVNTTYPE_FUNCTIONAL_AREA) || enabled(builtIn, ServicesField.EVNTTYPE_IS_AUTO_EXTRACTABLE));
        PredicateFormWidget filter = (PredicateFormWidget) widget(builtIn, ServicesBizMetafield.EVENT_TYPE_FILTER_VAO);
        assertFalse(filter.getComponent().isEnabled());
        // In a built-in type's new effect, auto-updated, updatable and required are locked, but
        // traceable stays editable.
        IMetafieldFormView builtInEffect = create(effects(builtIn));
        assertFalse(enabled(builtInEffect, ServicesField.EVNTEFF_IS_AUTO_UPDATED) || enabled(builtInEffect, ServicesField.EVNTEFF_IS_UPDATABLE)
                || enabled(builtInEffect, ServicesField.EVNTEFF_IS_REQUIRED));
        assertTrue(enabled(builtInEffect, ServicesField.EVNTEFF_IS_TRACEABLE));

        // A user-defined type keeps its ID and effect flags editable.
        IMetafieldFormView own = update(screen, "ET_OWN");
        assertTrue(enabled(own, ServicesField.EVNTTYPE_ID));
        IMetafieldFormView ownEffect = create(effects(own));
        assertTrue(enabled(ownEffect, ServicesField.EVNTEFF_IS_AUTO_UPDATED) && enabled(ownEffect, ServicesField.EVNTEFF_IS_REQUIRED));
    }

    @Test
    public void billableAndAppliesToDriveTheOtherFields() {
        DefaultVariformTableViewController screen = VariformHost.openScreen("SRV001");
        IMetafieldFormView form = create(screen);
        set(form, ServicesField.EVNTTYPE_IS_BILLABLE, Boolean.TRUE);
        set(form, ServicesField.EVNTTYPE_IS_AUTO_EXTRACTABLE, Boolean.TRUE);
        assertTrue(enabled(form, ServicesField.EVNTTYPE_IS_AUTO_EXTRACTABLE));
        set(form, ServicesField.EVNTTYPE_IS_BILLABLE, Boolean.FALSE);
        assertEquals(Boolean.FALSE, widget(form, ServicesField.EVNTTYPE_IS_AUTO_EXTRACTABLE).getValue());
        assertFalse(enabled(form, ServicesField.EVNTTYPE_IS_AUTO_EXTRACTABLE));

        LogicalEntityEnum entity = logicalEntity("ET_ENTITY");
        set(form, ServicesField.EVNTTYPE_APPLIES_TO, entity);
        // Choosing the applies-to entity loads that entity's predicate fields into the filter
        // widget.
        assertEquals(entity.getPredicateFields(), ((PredicateFormWidget) widget(form, ServicesBizMetafield.EVENT_TYPE_FILTER_VAO)).getPredicateFields());
        // An unsaved type has no effect rows yet, so create on its effects table returns null.
        assertNull(create(effects(form)));
        set(form, ServicesField.EVNTTYPE_ID, "ET_DRIVEN");
        assertTrue(VariformHost.pressExecute(form));
        IMetafieldFormView effect = create(effects(update(screen, "ET_DRIVEN")));
        // Once saved, the field-name list for a new effect offers ten choices for this entity.
        assertEquals(10, ((AbstractLovFormWidget) widget(effect, ServicesField.EVNTEFF_FIELD_NAME)).getChoices().size());
    }

    /**
     * Package-private so EventEffectScreenTest can reach the same effects child table.
     */
    static DefaultVariformTableViewController effects(IMetafieldFormView inEventTypeForm) {
        return ((ChildFormWidget) widget(inEventTypeForm, ServicesBizMetafield.EVNTTYPE_EVENT_EFFECTS_TABLE_KEY)).getChildPanelController();
    }
}
