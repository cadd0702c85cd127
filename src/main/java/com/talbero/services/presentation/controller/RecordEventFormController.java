/*
 * Form controller that records an event on one or more entities, named by two form attributes: an
 * entity name and a Serializable[] of gkeys. configure points the event type list at the first
 * entity's logical entity and listens for a choice. Each choice rebuilds, through the UI
 * processor, one widget per updatable effect of that type, and tracks which widgets the user then
 * edits. execute checks the chosen type against the list's current choices. Then, for every gkey,
 * it turns edited widgets whose value differs from that entity's current value into field changes
 * and hands them to the event manager. setRecordEventUiProcessor must be called before the first
 * event type choice.
 */
package com.talbero.services.presentation.controller;

import com.talbero.argo.business.api.LogicalEntity;
import com.talbero.argo.business.api.Serviceable;
import com.talbero.framework.business.Roastery;
import com.talbero.framework.metafields.MetafieldIdFactory;
import com.talbero.framework.persistence.Entity;
import com.talbero.framework.persistence.HibernateApi;
import com.talbero.framework.portal.FieldChange;
import com.talbero.framework.portal.FieldChanges;
import com.talbero.framework.portal.QueryUtils;
import com.talbero.framework.presentation.controller.FormController;
import com.talbero.framework.presentation.ui.ICarinaWidget;
import com.talbero.framework.ulc.server.application.controller.listener.AbstractCarinaFormValueListener;
import com.talbero.framework.ulc.server.application.ui.UlcForm;
import com.talbero.framework.ulc.server.application.view.ViewHelper;
import com.talbero.framework.ulc.server.application.view.form.widget.AbstractLovFormWidget;
import com.talbero.framework.ulc.server.application.view.form.widget.IFormWidget;
import com.talbero.framework.ulc.server.application.view.form.widget.event.FormValueEvent;
import com.talbero.framework.util.BizViolation;
import com.talbero.services.ServicesField;
import com.talbero.services.ServicesPropertyKeys;
import com.talbero.services.business.api.EventManager;
import com.talbero.services.business.rules.EventEffect;
import com.talbero.services.business.rules.EventType;
import com.talbero.services.presentation.EventTypesForFlagTypeLovKey;
import com.talbero.services.presentation.ServicesLovFactory;
import com.talbero.services.ulc.server.application.view.form.IRecordEventUiProcessor;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Controller of the record event form: choosing the event type shows a widget for each of its updatable effects, and
 * EXECUTE records one event of that type, with the note and the entered field changes, on each base entity.
 */
public class RecordEventFormController extends FormController {
    /**
     * Attribute keys under which the caller supplies the entity name and the gkey array; both
     * configure and execute read them.
     */
    public static final String BASE_ENTITY_NAME = "baseEntityName";
    public static final String BASE_ENTITY_GKEY = "baseEntityGkey";

    private IRecordEventUiProcessor _recordEventUiProcessor;
    /**
     * Widgets for the current event type's updatable effects, in the effects' order; execute reads
     * values only from these.
     */
    private final List<ICarinaWidget> _fieldUpdateWidgets = new ArrayList<>();
    /**
     * The subset of those widgets the user has edited since the type was chosen, so that untouched
     * widgets add no field change.
     */
    private final Set<ICarinaWidget> _setWidgets = new HashSet<>();

    public void setRecordEventUiProcessor(IRecordEventUiProcessor inRecordEventUiProcessor) {
        _recordEventUiProcessor = inRecordEventUiProcessor;
    }

    /**
     * The event type list offers the active event types of the base entities' logical entity.
     */
    @Override
    public void configure(UlcForm inForm) {
        super.configure(inForm);
        final IFormWidget eventTypeWidget = getFormWidget(ServicesField.EVNT_EVENT_TYPE);
        // With no gkeys, base stays null and the list key gets a null logical entity. Otherwise
        // only the first entity's logical entity type picks the event types offered for all of the
        // entities.
        Serializable[] gkeys = (Serializable[]) getAttribute(BASE_ENTITY_GKEY);
        LogicalEntity base = gkeys == null || gkeys.length == 0 ? null
                : (LogicalEntity) HibernateApi.getInstance().get((String) getAttribute(BASE_ENTITY_NAME), gkeys[0]);
        ((AbstractLovFormWidget) eventTypeWidget).setLovKey(new EventTypesForFlagTypeLovKey(ServicesLovFactory.EVENT_TYPES_FOR_FLAG_TYPE_KEY,
                base == null ? null : base.getLogicalEntityType()));
        eventTypeWidget.addFormValueListener(new AbstractCarinaFormValueListener() {
            public void safeValueChanged(FormValueEvent inEvent) {
                // Every change of the event type rebuilds the update widgets, including a change
                // to no value, which leaves the panel empty.
                showFieldUpdates((Serializable) eventTypeWidget.getValue());
            }
        });
    }

    private void showFieldUpdates(Serializable inEventTypeGkey) {
        // Clearing the panel and both collections first keeps widgets and edits made for an
        // earlier event type out of execute.
        _recordEventUiProcessor.clearConfiguredPanelWidgets();
        _fieldUpdateWidgets.clear();
        _setWidgets.clear();
        if (inEventTypeGkey != null) {
            for (Object o : EventEffect.getOrderedEventEffectsForEvent(inEventTypeGkey)) {
                EventEffect effect = (EventEffect) o;
                if (effect.isUpdatable()) {
                    // Effects that are not updatable get no widget, so this form never changes
                    // their fields.
                    final IFormWidget widget = ViewHelper.createDefaultWidget(MetafieldIdFactory.valueOf(effect.getMetafieldName()));
                    widget.addFormValueListener(new AbstractCarinaFormValueListener() {
                        public void safeValueChanged(FormValueEvent inEvent) {
                            // A set, so repeated edits count once; a widget edited back to its
                            // starting value still counts as set, and execute's sameValue check
                            // then drops it.
                            _setWidgets.add(widget);
                        }
                    });
                    _fieldUpdateWidgets.add(widget);
                }
            }
        }
        _recordEventUiProcessor.addComponentsToConfiguredPanel(_fieldUpdateWidgets);
    }

    /**
     * Records the fields the user set; an event type that the list does not offer is refused.
     */
    @Override
    public void execute() {
        AbstractLovFormWidget eventTypeWidget = (AbstractLovFormWidget) getFormWidget(ServicesField.EVNT_EVENT_TYPE);
        // Loaded before the check so that its id can go into the error message.
        EventType eventType = (EventType) HibernateApi.getInstance().get(EventType.class, (Serializable) eventTypeWidget.getValue());
        // Refuses a value that the list does not currently offer. Nothing is recorded for any
        // entity when this fails.
        if (!eventTypeWidget.getChoices().contains(eventTypeWidget.getValue())) {
            getMessageCollector().appendError(BizViolation.create(ServicesPropertyKeys.EVENT_TYPE_DOES_NOT_APPLY_TO_ENTITY, null,
                    eventType == null ? null : eventType.getId(), getAttribute(BASE_ENTITY_NAME)));
            return;
        }
        String note = (String) getFormWidget(ServicesField.EVNT_NOTE).getValue();
        EventManager eventManager = (EventManager) Roastery.getBean("eventManager");
        // One event per gkey, each with field changes computed against that entity's own prior
        // values. For example, with two entities whose edited field holds 5 and 6 and a widget
        // value of 6, only the first gets a change 5->6.
        for (Serializable gkey : (Serializable[]) getAttribute(BASE_ENTITY_GKEY)) {
            Entity entity = (Entity) HibernateApi.getInstance().get((String) getAttribute(BASE_ENTITY_NAME), gkey);
            FieldChanges changes = new FieldChanges();
            for (ICarinaWidget widget : _fieldUpdateWidgets) {
                Object prior = entity.getFieldValue(widget.getMetafieldId());
                Object value = ((IFormWidget) widget).getValue();
                // A change needs both conditions: the user edited the widget, and its value
                // differs from the entity's current value.
                if (_setWidgets.contains(widget) && !QueryUtils.sameValue(prior, value)) {
                    changes.setFieldChange(new FieldChange(widget.getMetafieldId(), prior, value));
                }
            }
            // The entity is always passed as the LogicalEntity argument, and as the Serviceable
            // argument only when it implements Serviceable, else null.
            eventManager.persistEventAndPerformRules(null, null, eventType, note, changes, null, null, (LogicalEntity) entity, null, null,
                    entity instanceof Serviceable ? (Serviceable) entity : null, null, null, null);
        }
    }
}
