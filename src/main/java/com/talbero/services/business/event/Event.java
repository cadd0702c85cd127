/*
 * Represents one recorded event: its type, when and by whom it was applied, a note, the target
 * entity and its acknowledgement. The target is stored as a logical type plus primary and natural
 * keys. Field change rows are fetched by query rather than held. Acknowledging saves the event and
 * then schedules a Quartz job named after the event gkey. The job runs a fixed delay later and
 * carries the gkey plus the current user and security contexts.
 */
package com.talbero.services.business.event;

import com.talbero.argo.ContextHelper;
import com.talbero.argo.business.api.ArgoUtils;
import com.talbero.argo.business.api.IEvent;
import com.talbero.argo.business.atoms.LogicalEntityEnum;
import com.talbero.framework.business.Roastery;
import com.talbero.framework.persistence.Entity;
import com.talbero.framework.persistence.HibernateApi;
import com.talbero.framework.portal.QueryUtils;
import com.talbero.framework.portal.query.PredicateFactory;
import com.talbero.framework.util.BizFailure;
import com.talbero.security.authentication.context.ISecurityContextManager;
import com.talbero.services.ServicesField;
import com.talbero.services.business.rules.EventType;

import java.io.Serializable;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.Set;

import org.quartz.DateBuilder;
import org.quartz.JobBuilder;
import org.quartz.JobDataMap;
import org.quartz.JobDetail;
import org.quartz.Scheduler;
import org.quartz.SchedulerException;
import org.quartz.Trigger;
import org.quartz.TriggerBuilder;

/**
 * An event of an event type recorded on an entity, which may be acknowledged.
 */
public class Event extends Entity implements IEvent {
    private EventType _evntEventType;
    private Date _evntAppliedDate;
    private String _evntAppliedBy;
    private String _evntNote;
    /**
     * The target is kept as its logical type, primary key and natural key rather than a mapped
     * reference; EventManager fills all three from the LogicalEntity it records on.
     */
    private LogicalEntityEnum _evntAppliedToClass;
    private Long _evntAppliedToPrimaryKey;
    private String _evntAppliedToNaturalKey;
    /**
     * updateEventAcknowledged sets this to the current time, while EventManager copies whatever
     * the caller passes, null included.
     */
    private Date _evntAcknowledged;
    private String _evntAcknowledgedBy;

    /**
     * Casts the primary key, so it returns null while there is none.
     */
    public Long getEvntGkey() {
        return (Long) getPrimaryKey();
    }

    public EventType getEvntEventType() {
        return _evntEventType;
    }

    public void setEvntEventType(EventType inEvntEventType) {
        _evntEventType = inEvntEventType;
    }

    public Date getEvntAppliedDate() {
        return _evntAppliedDate;
    }

    public void setEvntAppliedDate(Date inEvntAppliedDate) {
        _evntAppliedDate = inEvntAppliedDate;
    }

    public String getEvntAppliedBy() {
        return _evntAppliedBy;
    }

    public void setEvntAppliedBy(String inEvntAppliedBy) {
        _evntAppliedBy = inEvntAppliedBy;
    }

    public String getEvntNote() {
        return _evntNote;
    }

    public void setEvntNote(String inEvntNote) {
        _evntNote = inEvntNote;
    }

    public LogicalEntityEnum getEvntAppliedToClass() {
        return _evntAppliedToClass;
    }

    public void setEvntAppliedToClass(LogicalEntityEnum inEvntAppliedToClass) {
        _evntAppliedToClass = inEvntAppliedToClass;
    }

    public Long getEvntAppliedToPrimaryKey() {
        return _evntAppliedToPrimaryKey;
    }

    public void setEvntAppliedToPrimaryKey(Long inEvntAppliedToPrimaryKey) {
        _evntAppliedToPrimaryKey = inEvntAppliedToPrimaryKey;
    }

    public String getEvntAppliedToNaturalKey() {
        return _evntAppliedToNaturalKey;
    }

    public void setEvntAppliedToNaturalKey(String inEvntAppliedToNaturalKey) {
        _evntAppliedToNaturalKey = inEvntAppliedToNaturalKey;
    }

    public Date getEvntAcknowledged() {
        return _evntAcknowledged;
    }

    public void setEvntAcknowledged(Date inEvntAcknowledged) {
        _evntAcknowledged = inEvntAcknowledged;
    }

    public String getEvntAcknowledgedBy() {
        return _evntAcknowledgedBy;
    }

    public void setEvntAcknowledgedBy(String inEvntAcknowledgedBy) {
        _evntAcknowledgedBy = inEvntAcknowledgedBy;
    }

    /**
     * The field change rows recorded with this event.
     */
    public Set<EventFieldChange> getEvntFieldChanges() {
        // A fresh query runs on each call and its rows go into a new set in query order, so adding
        // to or removing from the returned set changes no stored rows.
        return new LinkedHashSet<>(HibernateApi.getInstance().findEntitiesByDomainQuery(QueryUtils.createDomainQuery("EventFieldChange")
                .addDqPredicate(PredicateFactory.eq(ServicesField.EVNTFC_EVENT, getEvntGkey()))));
    }

    /**
     * The event with that gkey, or null.
     */
    public static Event findEventByGkey(Long inGkey) {
        return (Event) HibernateApi.getInstance().get(Event.class, inGkey);
    }

    /**
     * The event with that gkey; fails when there is none.
     */
    public static Event hydrate(Serializable inGkey) {
        return (Event) HibernateApi.getInstance().load(Event.class, inGkey);
    }

    /**
     * Marks the event acknowledged now by the user and schedules the job that removes its alarms WAIT_SECONDS later.
     */
    public void updateEventAcknowledged(String inAcknowledgedBy) {
        // The event is saved before scheduling because its gkey goes into both the job data and
        // the job name.
        setEvntAcknowledged(ArgoUtils.timeNow());
        setEvntAcknowledgedBy(inAcknowledgedBy);
        HibernateApi.getInstance().save(this);

        JobDataMap data = new JobDataMap();
        data.put(EcAlarmJob.EVENT_GKEY, getEvntGkey());
        // Quartz runs the job on its own worker thread, so the acknowledging thread's user and
        // security contexts travel in the job data.
        data.put(EcAlarmJob.USER_CONTEXT, ContextHelper.getThreadUserContext());
        data.put(EcAlarmJob.SECURITY_CONTEXT, ((ISecurityContextManager) Roastery.getBean("securityContextManager")).getSecureContext());
        // The job name is the prefix followed by the gkey; gkey 42, for example, gives the prefix
        // plus "42", so acknowledging the same event again builds a job with the same identity.
        JobDetail job = JobBuilder.newJob(EcAlarmJob.class).withIdentity(EcAlarmJob.JOB_NAME_PREFIX + getEvntGkey()).usingJobData(data).build();
        Trigger trigger = TriggerBuilder.newTrigger().forJob(job)
                .startAt(DateBuilder.futureDate(EcAlarmJob.WAIT_SECONDS, DateBuilder.IntervalUnit.SECOND)).build();
        // The replace flag is true, so a second acknowledgement of the same event replaces the
        // earlier job and its trigger instead of failing on a duplicate identity.
        try {
            ((Scheduler) Roastery.getBean("scheduler")).scheduleJob(job, Collections.singleton(trigger), true);
        } catch (SchedulerException e) {
            // Quartz's checked exception is rethrown wrapped as a BizFailure, after the
            // acknowledgement has already been saved within this method.
            throw BizFailure.wrap(e);
        }
    }

    /**
     * Prints the gkey and the event type's own toString, for example Event:42: followed by the
     * type; the gkey shows as null when there is no primary key.
     */
    public String toString() {
        return "Event:" + getEvntGkey() + ":" + getEvntEventType();
    }
}
