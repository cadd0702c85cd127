/*
 * Tests recording events by hand against log-alarm instruments and reading them back. historyOf
 * opens SRV021 as a child table of one instrument, and running CREATE there opens the record-event
 * form. That form offers event types for the AHI entity, lays out their updatable effects as
 * widgets in a grid, and on execute applies the field changes and stores an Event. SRV020 lists
 * all events, and double-clicking a row or running the show-details action fills the shared event
 * inspector. Fixtures are saved directly through HibernateApi, and the screens are driven through
 * VariformHost.
 */
package com.talbero.services.ulc.server.application.controller.table;

import com.talbero.argo.ArgoBizMetafield;
import com.talbero.argo.business.atoms.LogicalEntityEnum;
import com.talbero.argo.presentation.util.ArgoUserActions;
import com.talbero.framework.business.atoms.LifeCycleStateEnum;
import com.talbero.argo.ulc.server.application.controller.form.ServiceEventInspectorFormViewController;
import com.talbero.framework.metafields.MetafieldId;
import com.talbero.framework.persistence.HibernateApi;
import com.talbero.framework.portal.QueryUtils;
import com.talbero.framework.portal.query.PredicateFactory;
import com.talbero.framework.presentation.util.FrameworkUserActions;
import com.talbero.framework.presentation.variforms.Form;
import com.talbero.framework.presentation.variforms.Variforms;
import com.talbero.framework.ulc.server.application.VariformHost;
import com.talbero.framework.ulc.server.application.controller.table.DefaultVariformTableViewController;
import com.talbero.framework.ulc.server.application.controller.table.TableLocation;
import com.talbero.framework.ulc.server.application.ui.UlcForm;
import com.talbero.framework.ulc.server.application.view.form.widget.AbstractFormWidget;
import com.talbero.framework.ulc.server.application.view.form.widget.AbstractLovFormWidget;
import com.talbero.framework.ulc.server.application.view.form.widget.IFormWidget;
import com.talbero.framework.ulc.util.ULCFrameworkUtils;
import com.talbero.framework.util.BizFailure;
import com.talbero.framework.util.BizViolation;
import com.talbero.services.ServicesField;
import com.talbero.services.ServicesPropertyKeys;
import com.talbero.services.business.event.Event;
import com.talbero.services.business.event.LogAlarmInstrument;
import com.talbero.services.business.rules.EventEffect;
import com.talbero.services.business.rules.EventType;
import com.talbero.services.presentation.controller.RecordEventFormController;
import com.talbero.services.ulc.server.application.view.form.RecordEventUlcForm;
import com.ulcjava.base.application.ULCComponent;
import com.ulcjava.base.application.ULCContainer;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.junit.Test;

import static org.junit.Assert.*;

public class EventHistoryScreenTest {

    private static LogAlarmInstrument instrument(String inName) {
        LogAlarmInstrument ahi = new LogAlarmInstrument();
        ahi.setAhiInstrumentName(inName);
        ahi.setAhiEventThrottle(5);
        HibernateApi.getInstance().save(ahi);
        return ahi;
    }

    private static EventType recordType(String inId, String... inUpdatableFields) {
        EventType type = EventType.createEventType(inId, "recorded", LogicalEntityEnum.AHI);
        for (int i = 0; i < inUpdatableFields.length; i++) {
            EventEffect effect = EventEffect.createEventEffect(inUpdatableFields[i], type);
            effect.setEvnteffFieldOrder((long) inUpdatableFields.length - i);
            effect.setEvnteffIsUpdatable(true);
            HibernateApi.getInstance().save(effect);
        }
        EventEffect traced = EventEffect.createEventEffect("ahiEnabled", type);
        traced.setEvnteffIsTraceable(true);
        HibernateApi.getInstance().save(traced);
        return type;
    }

    /**
     * The history table is opened as a child of the instrument, keyed by its gkey.
     */
    private static DefaultVariformTableViewController historyOf(LogAlarmInstrument inAhi) {
        return VariformHost.openChildTable("SRV021", inAhi.getAhiGkey());
    }

    /**
     * The record-event form is whatever form VariformHost reports as opened after the CREATE
     * action.
     */
    private static UlcForm recordEventForm(LogAlarmInstrument inAhi) {
        VariformHost.runAction(historyOf(inAhi), FrameworkUserActions.CREATE);
        return VariformHost.getOpenedUlcForm();
    }

    /** The field update widgets shown in the grid, column by column. */
    private static List<List<MetafieldId>> shownColumns(UlcForm inForm) {
        // The grid panel is found by name, and its first component is taken as the pane whose
        // container children are the columns. Within a column, only components carrying the widget
        // client property are counted, by their metafield id.
        ULCContainer mainPane = (ULCContainer) ((ULCContainer) ULCFrameworkUtils.getFirstChildByName(inForm.getComponent(),
                RecordEventUlcForm.FIELD_UPDATES_PANEL_GRID)).getComponents().get(0);
        List<List<MetafieldId>> columns = new ArrayList<>();
        for (ULCComponent column : mainPane.getComponents()) {
            if (column instanceof ULCContainer) {
                List<MetafieldId> fields = new ArrayList<>();
                for (ULCComponent c : ((ULCContainer) column).getComponents()) {
                    if (c.getClientProperty(AbstractFormWidget.WIDGET_PROPERTY) != null) {
                        fields.add(((IFormWidget) c.getClientProperty(AbstractFormWidget.WIDGET_PROPERTY)).getMetafieldId());
                    }
                }
                columns.add(fields);
            }
        }
        return columns;
    }

    @Test
    public void recordEventFormShowsUpdatableEffectsAndRecordsTheEvent() {
        LogAlarmInstrument ahi = instrument("REC_AHI");
        EventType type = recordType("REC_TYPE", "ahiRemarks", "ahiEventThrottle", "ahiInstrumentName");
        EventType unitType = EventType.createEventType("REC_UNIT", "other entity", LogicalEntityEnum.UNIT);
        EventType.createEventType("REC_OLD", "obsolete", LogicalEntityEnum.AHI).setEvnttypeLifeCycleState(LifeCycleStateEnum.OBSOLETE);
        // Twelve updatable fields, fielda to fieldl, overflow one column. Because order runs
        // downward, fielda has the highest order (12), so it comes last and starts the second
        // column. The first column holds the other eleven.
        String[] many = new String[12];
        for (int i = 0; i < many.length; i++) {
            many[i] = "field" + (char) ('a' + i);
        }
        EventType wide = recordType("REC_WIDE", many);

        UlcForm openedBefore = VariformHost.getOpenedUlcForm();
        VariformHost.runAction(VariformHost.openScreen("SRV021"), FrameworkUserActions.CREATE);
        // Running CREATE on the unparented event screen opens no new form.
        assertSame(openedBefore, VariformHost.getOpenedUlcForm());
        UlcForm form = recordEventForm(ahi);
        // The form knows which instrument it records against through the base-entity gkey
        // attribute.
        assertArrayEquals(new Serializable[]{ahi.getAhiGkey()}, (Serializable[]) form.getFormController().getAttribute(RecordEventFormController.BASE_ENTITY_GKEY));
        List choices = ((AbstractLovFormWidget) form.getFormWidget(ServicesField.EVNT_EVENT_TYPE)).getChoices();
        assertTrue(choices.contains(type.getEvnttypeGkey()) && !choices.contains(unitType.getEvnttypeGkey()));
        assertEquals(HibernateApi.getInstance().findEntitiesByDomainQuery(QueryUtils.createDomainQuery("EventType")
                .addDqPredicate(PredicateFactory.eq(ServicesField.EVNTTYPE_APPLIES_TO, LogicalEntityEnum.AHI))).size() - 1, choices.size());
        int eventCount = HibernateApi.getInstance().findEntities(Event.class).size();
        // A type for another entity can still be set directly, and execute then refuses it with
        // the does-not-apply key.
        form.getFormWidget(ServicesField.EVNT_EVENT_TYPE).setValue(unitType.getEvnttypeGkey());
        form.getButton(FrameworkUserActions.EXECUTE).doClick();
        assertTrue(((BizViolation) form.getFormController().getMessageCollector().getErrors().get(0)).hasKey(ServicesPropertyKeys.EVENT_TYPE_DOES_NOT_APPLY_TO_ENTITY));
        form.getFormWidget(ServicesField.EVNT_EVENT_TYPE).setValue(wide.getEvnttypeGkey());
        assertEquals(2, shownColumns(form).size());
        assertEquals(11, shownColumns(form).get(0).size());
        assertEquals("fielda", shownColumns(form).get(1).get(0).getFieldId());

        form.getFormWidget(ServicesField.EVNT_EVENT_TYPE).setValue(type.getEvnttypeGkey());
        assertEquals(List.of(List.of(ServicesField.AHI_INSTRUMENT_NAME, ServicesField.AHI_EVENT_THROTTLE, ServicesField.AHI_REMARKS)), shownColumns(form));
        VariformHost.getWidget(form, ServicesField.AHI_REMARKS).setValue("checked");
        VariformHost.getWidget(form, ServicesField.AHI_EVENT_THROTTLE).setValue("eleven");
        form.getButton(FrameworkUserActions.EXECUTE).doClick();
        assertEquals(2, form.getFormController().getMessageCollector().getErrors().size());
        assertEquals(eventCount, HibernateApi.getInstance().findEntities(Event.class).size());
        assertNull(ahi.getAhiRemarks());

        // With a valid throttle and a note, the changes are applied: the name is unchanged, the
        // throttle is 7 and the remarks are "checked".
        VariformHost.getWidget(form, ServicesField.AHI_EVENT_THROTTLE).setValue(7);
        form.getFormWidget(ServicesField.EVNT_NOTE).setValue("by hand");
        form.getButton(FrameworkUserActions.EXECUTE).doClick();

        assertEquals(2, form.getFormController().getMessageCollector().getErrors().size());
        assertEquals("REC_AHI", ahi.getAhiInstrumentName());
        assertEquals(Integer.valueOf(7), ahi.getAhiEventThrottle());
        assertEquals("checked", ahi.getAhiRemarks());
        DefaultVariformTableViewController history = VariformHost.openScreen("SRV020");
        List<Object[]> rows = VariformHost.listRows(history);
        // The recorded row is found by its note in column 4. Column 0 holds the event type id and
        // column 6 the change summary, pairs of old->new joined by ", ".
        Object[] recorded = rows.stream().filter(r -> "by hand".equals(r[4])).findFirst().get();
        assertEquals("REC_TYPE", recorded[0]);
        assertEquals("5->7, null->checked", recorded[6]);
    }

    @Test
    public void recordEventFormWithoutTheGridFails() {
        Form variform = Variforms.getForm("SRV022");
        // A copy of the SRV022 form keeps the same UI classes and fields but passes null as the
        // third setUi argument.
        Form noGrid = new Form("SRV022", Event.class.getName());
        noGrid.setUi(variform.getFormClassName(), variform.getControllerClassName(), null);
        noGrid.getFields().addAll(variform.getFields());
        RecordEventUlcForm form = (RecordEventUlcForm) UlcForm.open(noGrid, new HashMap<>());
        try {
            // Without the grid, clearing the panel widgets throws BizFailure. fail() runs only if
            // no exception is thrown.
            form.clearConfiguredPanelWidgets();
            fail();
        } catch (BizFailure e) {
            assertEquals("No grid with id 'fieldUpdatesPanelGrid' found in the form", e.getMessage());
        }
    }

    @Test
    public void historyShowsDetailsInTheInspector() {
        LogAlarmInstrument ahi = instrument("HIST_AHI");
        LogAlarmInstrument other = instrument("HIST_OTHER");
        EventType type = recordType("HIST_TYPE", "ahiRemarks");
        // One event is recorded on each instrument so the history tests can tell the two apart.
        for (LogAlarmInstrument target : List.of(ahi, other)) {
            UlcForm form = recordEventForm(target);
            form.getFormWidget(ServicesField.EVNT_EVENT_TYPE).setValue(type.getEvnttypeGkey());
            VariformHost.getWidget(form, ServicesField.AHI_REMARKS).setValue("seen " + target.getAhiInstrumentName());
            form.getButton(FrameworkUserActions.EXECUTE).doClick();
        }

        DefaultVariformTableViewController history = historyOf(ahi);
        // The child history shows only the event recorded against its own instrument.
        assertEquals(1, VariformHost.listRows(history).size());
        ServiceEventInspectorFormViewController shown = ServiceEventInspectorFormViewController.getShown();
        // Running show-details with no row selected returns null and leaves the same inspector
        // shown.
        assertNull(VariformHost.runAction(history, ArgoUserActions.ARG_SHOW_EVENT_DETAILS));
        assertSame(shown, ServiceEventInspectorFormViewController.getShown());
        assertEquals(List.of(ArgoUserActions.ARG_SHOW_EVENT_DETAILS), history.getActionIds(TableLocation.DOUBLE_CLICK));
        VariformHost.selectRow(history, 0);
        assertNull(VariformHost.doubleClick(history));
        ServiceEventInspectorFormViewController inspector = ServiceEventInspectorFormViewController.getShown();
        assertTrue(inspector.getWindow().isVisible());
        // The remarks change is shown with a null previous value, because the instrument had no
        // remarks.
        assertNull(inspector.getFieldChanges().get(0).getFieldValue(ArgoBizMetafield.EVENT_FIELD_CHANGE_PREV_VALUE));
        assertEquals("seen HIST_AHI", inspector.getFieldChanges().get(0).getFieldValue(ArgoBizMetafield.EVENT_FIELD_CHANGE_NEW_VALUE));

        DefaultVariformTableViewController all = VariformHost.openScreen("SRV020");
        // The context menu on the full list holds the show-details action followed by a separator.
        assertEquals(List.of(ArgoUserActions.ARG_SHOW_EVENT_DETAILS, DefaultVariformTableViewController.SEPARATOR),
                all.getActionIds(TableLocation.CONTEXT_MENU));
        assertTrue(all.getActionIds(TableLocation.DROP_DOWN_BUTTON_PANE).contains(ArgoUserActions.ARG_SHOW_EVENT_DETAILS));
        List<Object[]> rows = VariformHost.listRows(all);
        // The other instrument's event is located by its change summary in column 6, since row
        // order is not relied on.
        int row = rows.indexOf(rows.stream().filter(r -> "null->seen HIST_OTHER".equals(r[6])).findFirst().get());
        VariformHost.selectRow(all, row);
        VariformHost.doubleClick(all);
        inspector = ServiceEventInspectorFormViewController.getShown();
        // The inspector shows the event whose gkey is the table model's primary key for the
        // selected row.
        assertEquals(all.getTable().getMetafieldTableModel().getPrimaryKey(row), inspector.getEvent().getFieldValue(ServicesField.EVNT_GKEY));
        assertEquals(type.getEvnttypeGkey(), inspector.getEvent().getFieldValue(ServicesField.EVNT_EVENT_TYPE));
        assertEquals("seen HIST_OTHER", inspector.getFieldChanges().get(0).getFieldValue(ArgoBizMetafield.EVENT_FIELD_CHANGE_NEW_VALUE));
    }
}
