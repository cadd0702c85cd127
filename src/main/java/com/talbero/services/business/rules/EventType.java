/*
 * Stores one kind of event, identified by its text id, with descriptive switches, a lifecycle
 * state, child effects and an optional filter. findEventType looks a type up by id, and
 * createEventType builds and saves one in a single step. The constructor presets "not built in"
 * and ACTIVE, so both new types and factory-made types start from those values. validateChanges
 * adds a duplicate-id check to the inherited checks. setFieldValue turns an incoming filter value
 * holder into a new SavedPredicate and deletes the old one.
 */
package com.talbero.services.business.rules;

import com.talbero.argo.business.api.ArgoUtils;
import com.talbero.argo.business.atoms.LogicalEntityEnum;
import com.talbero.framework.business.atoms.LifeCycleStateEnum;
import com.talbero.framework.metafields.MetafieldId;
import com.talbero.framework.persistence.Entity;
import com.talbero.framework.persistence.HibernateApi;
import com.talbero.framework.portal.FieldChanges;
import com.talbero.framework.portal.QueryUtils;
import com.talbero.framework.portal.query.DomainQuery;
import com.talbero.framework.portal.query.PredicateFactory;
import com.talbero.framework.query.business.SavedPredicate;
import com.talbero.framework.util.BizViolation;
import com.talbero.framework.util.ValueHolder;
import com.talbero.services.ServicesBizMetafield;
import com.talbero.services.ServicesField;
import com.talbero.services.ServicesPropertyKeys;
import java.util.Set;

/**
 * A kind of event that can be recorded on the logical entity it applies to.
 */
public class EventType extends Entity {
    private String _evnttypeId;
    private String _evnttypeDescription;
    private LogicalEntityEnum _evnttypeAppliesTo;
    private Boolean _evnttypeIsBuiltInEvent;
    private Boolean _evnttypeIsBillable;
    private Boolean _evnttypeIsNotifiable;
    private Boolean _evnttypeIsAcknowledgeable;
    private Boolean _evnttypeIsAutoExtractable;
    private String _evnttypeFunctionalArea;
    private LifeCycleStateEnum _evnttypeLifeCycleState;
    /**
     * A raw Set, so callers must cast each element they read.
     */
    private Set _evnttypeEventEffects;
    private SavedPredicate _evnttypeFilter;

    /**
     * The primary key cast to Long; the cast throws ClassCastException if the key is of any other
     * type.
     */
    public Long getEvnttypeGkey() {
        return (Long) getPrimaryKey();
    }

    public String getEvnttypeId() {
        return _evnttypeId;
    }

    public void setEvnttypeId(String inEvnttypeId) {
        _evnttypeId = inEvnttypeId;
    }

    public String getEvnttypeDescription() {
        return _evnttypeDescription;
    }

    public void setEvnttypeDescription(String inEvnttypeDescription) {
        _evnttypeDescription = inEvnttypeDescription;
    }

    public LogicalEntityEnum getEvnttypeAppliesTo() {
        return _evnttypeAppliesTo;
    }

    public void setEvnttypeAppliesTo(LogicalEntityEnum inEvnttypeAppliesTo) {
        _evnttypeAppliesTo = inEvnttypeAppliesTo;
    }

    public Boolean getEvnttypeIsBuiltInEvent() {
        return _evnttypeIsBuiltInEvent;
    }

    public void setEvnttypeIsBuiltInEvent(Boolean inEvnttypeIsBuiltInEvent) {
        _evnttypeIsBuiltInEvent = inEvnttypeIsBuiltInEvent;
    }

    public Boolean getEvnttypeIsBillable() {
        return _evnttypeIsBillable;
    }

    public void setEvnttypeIsBillable(Boolean inEvnttypeIsBillable) {
        _evnttypeIsBillable = inEvnttypeIsBillable;
    }

    public Boolean getEvnttypeIsNotifiable() {
        return _evnttypeIsNotifiable;
    }

    public void setEvnttypeIsNotifiable(Boolean inEvnttypeIsNotifiable) {
        _evnttypeIsNotifiable = inEvnttypeIsNotifiable;
    }

    public Boolean getEvnttypeIsAcknowledgeable() {
        return _evnttypeIsAcknowledgeable;
    }

    public void setEvnttypeIsAcknowledgeable(Boolean inEvnttypeIsAcknowledgeable) {
        _evnttypeIsAcknowledgeable = inEvnttypeIsAcknowledgeable;
    }

    public Boolean getEvnttypeIsAutoExtractable() {
        return _evnttypeIsAutoExtractable;
    }

    public void setEvnttypeIsAutoExtractable(Boolean inEvnttypeIsAutoExtractable) {
        _evnttypeIsAutoExtractable = inEvnttypeIsAutoExtractable;
    }

    public String getEvnttypeFunctionalArea() {
        return _evnttypeFunctionalArea;
    }

    public void setEvnttypeFunctionalArea(String inEvnttypeFunctionalArea) {
        _evnttypeFunctionalArea = inEvnttypeFunctionalArea;
    }

    public LifeCycleStateEnum getEvnttypeLifeCycleState() {
        return _evnttypeLifeCycleState;
    }

    public void setEvnttypeLifeCycleState(LifeCycleStateEnum inEvnttypeLifeCycleState) {
        _evnttypeLifeCycleState = inEvnttypeLifeCycleState;
    }

    public Set getEvnttypeEventEffects() {
        return _evnttypeEventEffects;
    }

    public void setEvnttypeEventEffects(Set inEvnttypeEventEffects) {
        _evnttypeEventEffects = inEvnttypeEventEffects;
    }

    public SavedPredicate getEvnttypeFilter() {
        return _evnttypeFilter;
    }

    public void setEvnttypeFilter(SavedPredicate inEvnttypeFilter) {
        _evnttypeFilter = inEvnttypeFilter;
    }

    public EventType() {
        // These defaults are applied before any setter runs, so createEventType, which sets
        // neither field, yields a non-built-in ACTIVE type.
        setEvnttypeIsBuiltInEvent(Boolean.FALSE);
        setEvnttypeLifeCycleState(LifeCycleStateEnum.ACTIVE);
    }

    /**
     * Runs a domain query with equality on EVNTTYPE_ID and asks for a single result.
     * LogAlarmInstrument compares the result with null to detect an id that is not yet present.
     */
    public static EventType findEventType(String inId) {
        DomainQuery dq = QueryUtils.createDomainQuery("EventType")
                .addDqPredicate(PredicateFactory.eq(ServicesField.EVNTTYPE_ID, inId));
        return (EventType) HibernateApi.getInstance().getUniqueEntityByDomainQuery(dq);
    }

    /**
     * Creates and saves an active, not built-in event type.
     */
    public static EventType createEventType(String inId, String inDescription, LogicalEntityEnum inAppliesTo) {
        EventType eventType = new EventType();
        eventType.setEvnttypeId(inId);
        eventType.setEvnttypeDescription(inDescription);
        eventType.setEvnttypeAppliesTo(inAppliesTo);
        // Saves right away. LogAlarmInstrument.createEventType calls findEventType first so that
        // it does not add a second type with the same id.
        HibernateApi.getInstance().save(eventType);
        return eventType;
    }

    public String getId() {
        return getEvnttypeId();
    }

    /**
     * The natural key is the same id field that validateChanges checks for uniqueness.
     */
    public MetafieldId getNaturalKeyField() {
        return ServicesField.EVNTTYPE_ID;
    }

    /**
     * Event type ids are unique.
     */
    public BizViolation validateChanges(FieldChanges inChanges) {
        // Starts from the inherited result and passes it into any new violation as v, instead of
        // dropping it.
        BizViolation v = super.validateChanges(inChanges);
        // For example, saving a second type with id LOG_ALARM while one already exists yields
        // EVENT_TYPE_WITH_SAME_ID_ALREADY_EXISTS, with LOG_ALARM as its parameter.
        if (!isUniqueInClass(ServicesField.EVNTTYPE_ID)) {
            v = BizViolation.create(ServicesPropertyKeys.EVENT_TYPE_WITH_SAME_ID_ALREADY_EXISTS, v, getEvnttypeId());
        }
        return v;
    }

    /**
     * The effects child table is keyed by this event type's gkey.
     */
    public Object getEvnttypeEventEffectsTableKey() {
        return getEvnttypeGkey();
    }

    /**
     * Returns null when no filter is stored; otherwise it returns the stored predicate's value
     * holder.
     */
    public ValueHolder getEventTypeFilterVao() {
        return _evnttypeFilter == null ? null : _evnttypeFilter.getPredicateVao();
    }

    /**
     * The filter is set as its value holder and kept as a new SavedPredicate; the old one is deleted.
     */
    public void setFieldValue(MetafieldId inMetafieldId, Object inFieldValue) {
        if (ServicesBizMetafield.EVENT_TYPE_FILTER_VAO.equals(inMetafieldId)) {
            // The old predicate must be read before setEvnttypeFilter runs, or it could no longer
            // be reached for deletion.
            SavedPredicate predicate = getEvnttypeFilter();
            // A null value clears the filter. Any other value must be a ValueHolder, or the cast
            // throws ClassCastException before anything has changed.
            setEvnttypeFilter(inFieldValue == null ? null : new SavedPredicate((ValueHolder) inFieldValue));
            // The delete comes after the swap, so the type no longer points at the predicate being
            // deleted. When no filter existed before, null is passed here.
            ArgoUtils.carefulDelete(predicate);
        } else {
            // Every other field goes through the inherited generic setter.
            super.setFieldValue(inMetafieldId, inFieldValue);
        }
    }

    public String toString() {
        // For example, an event type whose id is LOG_ALARM prints as "EventType:LOG_ALARM"; a type
        // with no id prints as "EventType:null".
        return "EventType:" + getEvnttypeId();
    }
}
