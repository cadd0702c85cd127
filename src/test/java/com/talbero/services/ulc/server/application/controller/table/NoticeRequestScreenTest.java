/*
 * Checks the screen opened as SRV013, which lists and edits NoticeRequest records. The list shows
 * the email biz-unit path by its long name. The applied-to entity narrows the event type, path and
 * filter choices, and each notice action shows its own fields and sets whether the message
 * template is enabled. ACTION_FIELDS fixes the order of those action fields, and shown builds its
 * expected lists in that same order. This lets them be compared directly with what shownFields
 * collects after setting the action on one shared form.
 */
package com.talbero.services.ulc.server.application.controller.table;

import com.talbero.argo.business.atoms.LogicalEntityEnum;
import com.talbero.framework.business.atoms.LifeCycleStateEnum;
import com.talbero.framework.metafields.MetafieldId;
import com.talbero.framework.persistence.HibernateApi;
import com.talbero.framework.ulc.server.application.VariformHost;
import com.talbero.framework.ulc.server.application.controller.table.DefaultVariformTableViewController;
import com.talbero.framework.ulc.server.application.view.form.IMetafieldFormView;
import com.talbero.framework.ulc.server.application.view.form.widget.AbstractLovFormWidget;
import com.talbero.framework.ulc.server.application.view.form.widget.PredicateFormWidget;
import com.talbero.services.ServicesBizMetafield;
import com.talbero.services.ServicesField;
import com.talbero.services.business.atoms.NoticeActionEnum;
import com.talbero.services.business.event.NoticeRequest;
import com.talbero.services.business.rules.EventType;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class NoticeRequestScreenTest extends ScreenTestSupport {
    /**
     * The order is relied on by index. shown(0, 1) means the email address and biz-unit path, and
     * shown(5, 6) means the workflow resource group and workflow action, so reordering changes
     * every expectation below.
     */
    private static final MetafieldId[] ACTION_FIELDS = {ServicesField.NOTICE_EMAIL_ADDRESS, ServicesField.NOTICE_PATH_TO_EMAIL_BIZ_UNIT,
            ServicesField.NOTICE_SMS_ADDRESS, ServicesField.NOTICE_PRINTER_HOST_ADDRESS, ServicesField.NOTICE_CODE_EXTENSION,
            ServicesField.NOTICE_WORKFLOW_RESOURCE_GROUP, ServicesField.NOTICE_WORKFLOW_ACTION};

    @Test
    public void listsPathsByLongNameAndAppliesToFiltersTheLists() {
        LogicalEntityEnum entity = logicalEntity("NR_ENTITY");
        EventType notifiable = EventType.createEventType("NR_NOTIFIABLE", "notifiable", entity);
        // Only notifiable event types are offered. NR_SILENT keeps the default and must not
        // appear.
        notifiable.setEvnttypeIsNotifiable(Boolean.TRUE);
        EventType.createEventType("NR_SILENT", "not notifiable", entity);
        // Notifiable but obsolete, so only its life cycle state can keep it out of the choices.
        EventType obsolete = EventType.createEventType("NR_OBSOLETE", "obsolete", entity);
        obsolete.setEvnttypeIsNotifiable(Boolean.TRUE);
        obsolete.setEvnttypeLifeCycleState(LifeCycleStateEnum.OBSOLETE);
        NoticeRequest notice = new NoticeRequest();
        notice.setNoticeEventType(notifiable);
        // The path is stored as the raw field name. The list is expected to show it as "Apply
        // Event Type".
        notice.setNoticePathToEmailBizUnit("flgtypApplyEventType");
        HibernateApi.getInstance().save(notice);
        DefaultVariformTableViewController screen = VariformHost.openScreen("SRV013");

        // The row is found by its first column, the event type id. Index 5 is the column the list
        // uses for the email biz-unit path.
        Object[] row = VariformHost.listRows(screen).get(rowOf(screen, "NR_NOTIFIABLE"));
        assertEquals("Apply Event Type", row[5]);
        IMetafieldFormView form = update(screen, "NR_NOTIFIABLE");
        set(form, ServicesField.NOTICE_APPLIED_TO_CLASS, entity);
        // Of the three event types on the entity, only the notifiable, non-obsolete one remains.
        assertEquals(Arrays.asList(notifiable.getPrimaryKey()), ((AbstractLovFormWidget) widget(form, ServicesField.NOTICE_EVENT_TYPE)).getChoices());
        // The path choices for this entity are expected in exactly this order, veto before apply.
        assertEquals(Arrays.asList("flgtypVetoEventType", "flgtypApplyEventType"),
                ((AbstractLovFormWidget) widget(form, ServicesField.NOTICE_PATH_TO_EMAIL_BIZ_UNIT)).getChoices());
        // The filter widget offers exactly the fields the entity's getPredicateFields gives.
        assertEquals(entity.getPredicateFields(), ((PredicateFormWidget) widget(form, ServicesBizMetafield.NOTICE_FILTER_VAO)).getPredicateFields());
        set(form, ServicesField.NOTICE_APPLIED_TO_CLASS, null);
        // With no applied-to entity the filter has no fields to offer.
        assertTrue(((PredicateFormWidget) widget(form, ServicesBizMetafield.NOTICE_FILTER_VAO)).getPredicateFields().isEmpty());
    }

    @Test
    public void eachActionShowsItsOwnFields() {
        // One create form is reused. Each shownFields call changes its action, so each step starts
        // from the state the previous action left.
        IMetafieldFormView form = create(VariformHost.openScreen("SRV013"));
        assertEquals(shown(0, 1), shownFields(NoticeActionEnum.EMAIL, form));
        // The email action leaves the message template enabled.
        assertTrue(enabled(form, ServicesField.NOTICE_MSG_TEMPLATE));
        assertEquals(shown(2), shownFields(NoticeActionEnum.SMS, form));
        assertEquals(shown(3), shownFields(NoticeActionEnum.PRINT, form));
        assertEquals(shown(4), shownFields(NoticeActionEnum.CODE_EXTENSION, form));
        // Code extension disables the template, and so does the workflow action after it.
        assertFalse(enabled(form, ServicesField.NOTICE_MSG_TEMPLATE));
        assertEquals(shown(5, 6), shownFields(NoticeActionEnum.WORK_FLOW, form));
        assertFalse(enabled(form, ServicesField.NOTICE_MSG_TEMPLATE));
        // Clearing the action hides all seven action fields and enables the template again.
        assertEquals(shown(), shownFields(null, form));
        assertTrue(enabled(form, ServicesField.NOTICE_MSG_TEMPLATE));
    }

    /**
     * Sets the action, then collects the visible ACTION_FIELDS in array order, so the result is
     * comparable with shown.
     */
    private static List<MetafieldId> shownFields(NoticeActionEnum inAction, IMetafieldFormView inForm) {
        set(inForm, ServicesField.NOTICE_ACTION, inAction);
        List<MetafieldId> shown = new ArrayList<>();
        for (MetafieldId field : ACTION_FIELDS) {
            if (widget(inForm, field).getComponent().isVisible()) {
                shown.add(field);
            }
        }
        return shown;
    }

    /**
     * Maps indexes to ACTION_FIELDS in the order given. No arguments gives an empty list, and an
     * index above 6 throws ArrayIndexOutOfBoundsException.
     */
    private static List<MetafieldId> shown(int... inIndexes) {
        List<MetafieldId> fields = new ArrayList<>();
        for (int i : inIndexes) {
            fields.add(ACTION_FIELDS[i]);
        }
        return fields;
    }
}
