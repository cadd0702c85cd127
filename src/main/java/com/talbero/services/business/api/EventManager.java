package com.talbero.services.business.api;

import com.talbero.argo.ContextHelper;
import com.talbero.argo.business.api.ArgoUtils;
import com.talbero.argo.business.api.LogicalEntity;
import com.talbero.argo.business.api.Serviceable;
import com.talbero.framework.metafields.MetafieldId;
import com.talbero.framework.metafields.MetafieldIdFactory;
import com.talbero.framework.persistence.Entity;
import com.talbero.framework.persistence.HiberCache;
import com.talbero.framework.persistence.HibernateApi;
import com.talbero.framework.portal.FieldChange;
import com.talbero.framework.portal.FieldChanges;
import com.talbero.framework.portal.QueryUtils;
import com.talbero.framework.portal.query.PredicateFactory;
import com.talbero.framework.util.BizFailure;
import com.talbero.framework.util.BizViolation;
import com.talbero.services.ServicesField;
import com.talbero.services.ServicesPropertyKeys;
import com.talbero.services.business.event.Event;
import com.talbero.services.business.event.EventFieldChange;
import com.talbero.services.business.rules.AutoUpdateField;
import com.talbero.services.business.rules.AutoUpdateFlag;
import com.talbero.services.business.rules.AutoUpdateRule;
import com.talbero.services.business.rules.EventEffect;
import com.talbero.services.business.rules.EventType;
import com.talbero.services.business.rules.Flag;

import java.util.Collection;
import java.util.Date;
import java.util.Iterator;

import org.apache.log4j.Logger;

/**
 * Records events on entities (bean "eventManager") and performs the auto update rules of their event types.
 */
public class EventManager {

    /**
     * Makes the given field changes on the entity and sets the auto values of the event type's auto-updated effects,
     * refusing the event (and undoing those changes) when a required effect's field is left without a value; then
     * saves the event against the entity, applies the active auto update rules of the event type whose filter the
     * entity satisfies (their fields to the entity, their flag types as flags on it), and records each changed field,
     * from its value before the event to its final value, as an EventFieldChange row.
     *
     * @param inEvent the event to save, or null for a new one
     * @param inEventTime when it happened; null is now
     * @param inAppliedBy who recorded it; null is the thread's user
     * @param inFlagReferenceId reference id of the flags the rules apply
     * @param inFlagGuardian the entity through which the rules' flags are applied, or null
     * @param inAutoUpdateRules the rules to perform; null is the event type's active rules
     * @param inServiceable the serviceable told of the event; it may skip event recording
     * @param inSkipRules TRUE performs no rules
     * @param inAcknowledged,inAcknowledgedBy for an event recorded already acknowledged
     * @return the saved event, or null when the serviceable skips event recording
     */
    public Event persistEventAndPerformRules(Event inEvent, Date inEventTime, EventType inEventType, String inNote,
                                             FieldChanges inFieldChanges, String inAppliedBy, String inFlagReferenceId,
                                             LogicalEntity inAppliedTo, LogicalEntity inFlagGuardian, Collection inAutoUpdateRules,
                                             Serviceable inServiceable, Boolean inSkipRules, Date inAcknowledged, String inAcknowledgedBy) {
        if (inServiceable != null && Boolean.TRUE.equals(inServiceable.skipEventRecording())) {
            return null;
        }
        Entity entity = (Entity) inAppliedTo;
        FieldChanges changes = new FieldChanges();
        try {
            if (inFieldChanges != null) {
                for (Iterator<FieldChange> it = inFieldChanges.getIterator(); it.hasNext(); ) {
                    FieldChange fc = it.next();
                    changeField(entity, fc.getMetafieldId(), fc.getNewValue(), changes);
                }
            }
            for (Object o : EventEffect.getOrderedEventEffectsForEvent(inEventType.getEvnttypeGkey())) {
                EventEffect effect = (EventEffect) o;
                MetafieldId fieldId = MetafieldIdFactory.valueOf(effect.getMetafieldName());
                if (effect.isAutoUpdate() && effect.getAutoValue() != null) {
                    // an entity's resolved value is its readable key, so the saved key is converted instead
                    Object value = effect.getResolvedEventEffAutoValue();
                    changeField(entity, fieldId, value instanceof String ? HiberCache.string2Property(fieldId, effect.getAutoValue()) : value, changes);
                }
                if (effect.isRequired() && entity.getField(fieldId) == null) {
                    throw BizFailure.wrap(BizViolation.create(ServicesPropertyKeys.EVENT_REQUIRED_FIELD_HAS_NO_VALUE, null, effect.getMetafieldName(), inEventType.getId()));
                }
            }
        } catch (RuntimeException e) {
            for (Iterator<FieldChange> it = changes.getIterator(); it.hasNext(); ) {
                FieldChange fc = it.next();
                entity.setFieldValue(fc.getMetafieldId(), fc.getPriorValue());
            }
            throw e;
        }
        Event event = inEvent != null ? inEvent : new Event();
        event.setEvntEventType(inEventType);
        event.setEvntAppliedDate(inEventTime != null ? inEventTime : ArgoUtils.timeNow());
        event.setEvntAppliedBy(inAppliedBy != null ? inAppliedBy : ContextHelper.getThreadUserContext().getUserId());
        event.setEvntNote(inNote);
        event.setEvntAppliedToClass(inAppliedTo.getLogicalEntityType());
        event.setEvntAppliedToPrimaryKey((Long) inAppliedTo.getPrimaryKey());
        event.setEvntAppliedToNaturalKey(inAppliedTo.getLogEntityId());
        event.setEvntAcknowledged(inAcknowledged);
        event.setEvntAcknowledgedBy(inAcknowledgedBy);
        HibernateApi.getInstance().save(event);

        if (!Boolean.TRUE.equals(inSkipRules)) {
            Collection rules = inAutoUpdateRules != null ? inAutoUpdateRules : AutoUpdateRule.getAutoUpdateRules(inEventType);
            for (Object o : rules) {
                AutoUpdateRule rule = (AutoUpdateRule) o;
                if (rule.filterAppliesToEntity(inAppliedTo)) {
                    LOGGER.debug("performing " + rule + " for " + event);
                    applyRule(rule, event, entity, inFlagGuardian, inFlagReferenceId, changes);
                }
            }
        }
        HibernateApi.getInstance().save(inAppliedTo);
        for (Iterator<FieldChange> it = changes.getIterator(); it.hasNext(); ) {
            FieldChange fc = it.next();
            EventFieldChange.createEventFieldChange(event, fc.getMetafieldId().getFieldId(),
                    HiberCache.property2String(fc.getMetafieldId(), fc.getPriorValue()), HiberCache.property2String(fc.getMetafieldId(), fc.getNewValue()));
        }
        if (inServiceable != null) {
            inServiceable.postEventCreation(event);
        }
        return event;
    }

    private static void applyRule(AutoUpdateRule inRule, Event inEvent, Entity inEntity, LogicalEntity inGuardian, String inReferenceId,
                                  FieldChanges inOutChanges) {
        for (Object o : HibernateApi.getInstance().findEntitiesByDomainQuery(QueryUtils.createDomainQuery("AutoUpdateField")
                .addDqPredicate(PredicateFactory.eq(ServicesField.AUTOFIELD_AUTO_UPDATE_RULE, inRule.getAutorlGkey())))) {
            AutoUpdateField field = (AutoUpdateField) o;
            MetafieldId fieldId = MetafieldIdFactory.valueOf(field.getAutofieldFieldName());
            changeField(inEntity, fieldId, HiberCache.string2Property(fieldId, field.getAutofieldUpdateValue()), inOutChanges);
        }
        LogicalEntity entity = (LogicalEntity) inEntity;
        for (Object o : HibernateApi.getInstance().findEntitiesByDomainQuery(QueryUtils.createDomainQuery("AutoUpdateFlag")
                .addDqPredicate(PredicateFactory.eq(ServicesField.AUTOFLAG_AUTO_UPDATE_RULE, inRule.getAutorlGkey())))) {
            Flag flag = new Flag();
            flag.setFlagFlagType(((AutoUpdateFlag) o).getAutoflagFlagType());
            flag.setFlagAppliedDate(inEvent.getEvntAppliedDate());
            flag.setFlagAppliedBy(inEvent.getEvntAppliedBy());
            flag.setFlagReferenceId(inReferenceId);
            flag.setFlagNote(inEvent.getEvntNote());
            flag.setFlagAppliedToClass(entity.getLogicalEntityType());
            flag.setFlagAppliedToPrimaryKey((Long) entity.getPrimaryKey());
            flag.setFlagAppliedToNaturalKey(entity.getLogEntityId());
            if (inGuardian != null) {
                flag.setFlagGuardianClass(inGuardian.getLogicalEntityType());
                flag.setFlagGuardianPrimaryKey((Long) inGuardian.getPrimaryKey());
                flag.setFlagGuardianNaturalKey(inGuardian.getLogEntityId());
            }
            HibernateApi.getInstance().save(flag);
            entity.calculateFlags();
        }
    }

    /** Sets the field and keeps one change for it, from its value before the event to its value now. */
    private static void changeField(Entity inEntity, MetafieldId inFieldId, Object inValue, FieldChanges inOutChanges) {
        FieldChange earlier = inOutChanges.getFieldChange(inFieldId);
        Object prior = earlier != null ? earlier.getPriorValue() : inEntity.getField(inFieldId);
        inEntity.setFieldValue(inFieldId, inValue);
        inOutChanges.setFieldChange(new FieldChange(inFieldId, prior, inEntity.getField(inFieldId)));
    }

    private static final Logger LOGGER = Logger.getLogger(EventManager.class);
}
