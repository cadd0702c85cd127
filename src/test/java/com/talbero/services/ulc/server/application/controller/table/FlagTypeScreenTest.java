/*
 * Checks how the screen opened as SRV005 lists and edits FlagType records, driven through the
 * host's entry points. One test covers the covert-hold setting: which rows a user sees, and
 * whether the covert-hold widget is shown, with and without covert access. The other covers what
 * follows from picking an applies-to entity: it narrows the apply and veto event type choices, a
 * duplicate id is refused and a free id executes. Each test stores its rows with flagType before
 * reading them on the screen.
 */
package com.talbero.services.ulc.server.application.controller.table;

import com.talbero.argo.business.atoms.LogicalEntityEnum;
import com.talbero.framework.business.atoms.LifeCycleStateEnum;
import com.talbero.framework.persistence.HibernateApi;
import com.talbero.framework.ulc.server.application.VariformHost;
import com.talbero.framework.ulc.server.application.view.form.IMetafieldFormView;
import com.talbero.framework.ulc.server.application.view.form.widget.AbstractLovFormWidget;
import com.talbero.services.ServicesField;
import com.talbero.services.ServicesPropertyKeys;
import com.talbero.services.business.rules.EventType;
import com.talbero.services.business.rules.FlagType;

import java.util.Arrays;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

public class FlagTypeScreenTest extends ScreenTestSupport {

    @Test
    public void covertFlagTypesNeedCovertAccess() {
        // Three flag types cover every state of the Boolean: true, unset (null) and false.
        flagType("FT_COVERT", LogicalEntityEnum.UNIT, Boolean.TRUE);
        flagType("FT_UNSET", LogicalEntityEnum.UNIT, null);
        flagType("FT_OPEN", LogicalEntityEnum.UNIT, Boolean.FALSE);

        runAs(false);
        IMetafieldFormView form = update(VariformHost.openScreen("SRV005"), "FT_OPEN");
        // Without covert access only the TRUE row disappears, and rowOf gives -1 for it. The null
        // row on the next line stays listed, so an unset flag does not count as covert.
        assertEquals(-1, rowOf(VariformHost.openScreen("SRV005"), "FT_COVERT"));
        assertNotEquals(-1, rowOf(VariformHost.openScreen("SRV005"), "FT_UNSET"));
        // For a user without covert access the covert-hold widget is both disabled and hidden, not
        // just read-only.
        assertFalse(enabled(form, ServicesField.FLGTYP_IS_COVERT_HOLD_REQUIRED));
        assertFalse(widget(form, ServicesField.FLGTYP_IS_COVERT_HOLD_REQUIRED).getComponent().isVisible());

        // With covert access FT_COVERT is listed again, so update finds its row instead of
        // selecting -1.
        runAs(true);
        form = update(VariformHost.openScreen("SRV005"), "FT_COVERT");
        assertTrue(enabled(form, ServicesField.FLGTYP_IS_COVERT_HOLD_REQUIRED));
        assertTrue(widget(form, ServicesField.FLGTYP_IS_COVERT_HOLD_REQUIRED).getComponent().isVisible());
    }

    @Test
    public void appliesToSetsBothEventTypeLists() {
        // A logical entity made only for this test, so event types of any other entity stay out of
        // the choices.
        LogicalEntityEnum entity = logicalEntity("FT_ENTITY");
        EventType active = EventType.createEventType("FT_ACTIVE", "active", entity);
        EventType.createEventType("FT_OBSOLETE", "obsolete", entity).setEvnttypeLifeCycleState(LifeCycleStateEnum.OBSOLETE);
        EventType.createEventType("FT_ELSEWHERE", "other entity", logicalEntity("FT_OTHER"));
        IMetafieldFormView form = create(VariformHost.openScreen("SRV005"));

        set(form, ServicesField.FLGTYP_APPLIES_TO, entity);
        // Both lists hold only FT_ACTIVE's key. FT_OBSOLETE is left out by its life cycle state
        // and FT_ELSEWHERE by its entity.
        assertEquals(Arrays.asList(active.getPrimaryKey()), ((AbstractLovFormWidget) widget(form, ServicesField.FLGTYP_APPLY_EVENT_TYPE)).getChoices());
        assertEquals(Arrays.asList(active.getPrimaryKey()), ((AbstractLovFormWidget) widget(form, ServicesField.FLGTYP_VETO_EVENT_TYPE)).getChoices());
        // Saved after the form was opened, yet the check on the next lines still refuses the id,
        // so the duplicate test runs at EXECUTE.
        flagType("FT_TAKEN", entity, null);
        set(form, ServicesField.FLGTYP_ID, "FT_TAKEN");
        assertTrue(refused(form, ServicesPropertyKeys.FLAG_TYPE_WITH_SAME_ID_ALREADY_EXISTS));
        set(form, ServicesField.FLGTYP_ID, "FT_FREE");
        // Only the id changed since the refusal, and now EXECUTE succeeds.
        assertTrue(VariformHost.pressExecute(form));
    }

    /**
     * Builds and saves a FlagType. A null inCovert leaves the covert flag unset, as FT_UNSET
     * needs.
     */
    static FlagType flagType(String inId, LogicalEntityEnum inAppliesTo, Boolean inCovert) {
        FlagType flagType = new FlagType();
        flagType.setFlgtypId(inId);
        flagType.setFlgtypAppliesTo(inAppliesTo);
        flagType.setFlgtypIsCovertHoldRequired(inCovert);
        HibernateApi.getInstance().save(flagType);
        return flagType;
    }
}
