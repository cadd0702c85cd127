/*
 * Exercises the services business facade against flag types, service rules, events with alarms and
 * health instruments that are saved through HibernateApi just before each facade call. Each test
 * then checks either the facade's return value or the state of the very objects it saved. The
 * acknowledgement test also starts the Quartz scheduler and polls until the scheduled alarm job
 * has removed an event's alarms or a deadline passes. Every facade call in a test shares one
 * MessageCollector, and the acknowledgement test checks it for errors after all its calls.
 */
package com.talbero.services.business.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.talbero.argo.business.xps.model.EcAlarm;
import com.talbero.framework.business.Roastery;
import com.talbero.framework.business.atoms.LifeCycleStateEnum;
import com.talbero.framework.persistence.HibernateApi;
import com.talbero.framework.portal.context.UserContextUtils;
import com.talbero.framework.util.ValueObject;
import com.talbero.framework.util.message.MessageCollector;
import com.talbero.services.ServicesField;
import com.talbero.services.business.IServicesFinder;
import com.talbero.services.business.atoms.ServiceRuleTypeEnum;
import com.talbero.services.business.event.ApplicationHealthEvent;
import com.talbero.services.business.event.EcAlarmJob;
import com.talbero.services.business.event.Event;
import com.talbero.services.business.event.LogAlarmInstrument;
import com.talbero.services.business.rules.FlagType;
import com.talbero.services.business.rules.ServiceRule;
import com.talbero.services.portal.IServicesBizFacade;

import java.io.Serializable;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.junit.Test;
import org.quartz.JobKey;
import org.quartz.Scheduler;

public class ServicesBizFacadeTest {
    /**
     * Held in an instance field. JUnit 4 builds a new test instance for each test method, so each
     * test gets its own facade reference and collector.
     */
    private final IServicesBizFacade _facade = (IServicesBizFacade) Roastery.getBean("servicesBizFacade");
    /**
     * Passed to every facade call. It is only inspected in acknowledgeEvent, where it must hold no
     * error even after a call with an unknown gkey.
     */
    private final MessageCollector _mc = new MessageCollector();

    /**
     * Saves the flag type right away so it has a gkey to compare against the gkeys the facade
     * returns.
     */
    private static FlagType flagType(String inId) {
        FlagType type = new FlagType();
        type.setFlgtypId(inId);
        HibernateApi.getInstance().save(type);
        return type;
    }

    /**
     * Saves a rule tying a flag type to a rule type and a lifecycle state. Results are later
     * matched through the flag type's gkey, so the rule itself is not returned.
     */
    private static void rule(FlagType inType, ServiceRuleTypeEnum inRuleType, LifeCycleStateEnum inState) {
        ServiceRule rule = new ServiceRule();
        rule.setSrvrulFlagType(inType);
        rule.setSrvrulRuleType(inRuleType);
        rule.setSrvrulLifeCycleState(inState);
        HibernateApi.getInstance().save(rule);
    }

    @Test
    public void simpleRuleFlagGkeys() {
        // Covers four cases: a type with two active simple rules, a type with one, a type whose
        // only rule is of a guarded kind, and a type whose simple rule is obsolete.
        FlagType hold = flagType("HOLD"), permission = flagType("PERM"), guarded = flagType("GUARDED"), obsolete = flagType("OLD");
        rule(hold, ServiceRuleTypeEnum.SIMPLE_HOLD, LifeCycleStateEnum.ACTIVE);
        rule(hold, ServiceRuleTypeEnum.SIMPLE_PERMISSION, LifeCycleStateEnum.ACTIVE);
        rule(permission, ServiceRuleTypeEnum.SIMPLE_PERMISSION, LifeCycleStateEnum.ACTIVE);
        rule(guarded, ServiceRuleTypeEnum.HOLD_ON_GUARDED, LifeCycleStateEnum.ACTIVE);
        rule(obsolete, ServiceRuleTypeEnum.SIMPLE_HOLD, LifeCycleStateEnum.OBSOLETE);

        // The facade returns an array. It is wrapped as a list so that occurrences can be counted.
        List<Serializable> gkeys = Arrays.asList(_facade.getSimpleRuleFlagGkeys(UserContextUtils.getSystemUserContext(), _mc));
        // HOLD has two active simple rules (SIMPLE_HOLD and SIMPLE_PERMISSION) and must appear
        // twice. The result therefore has one entry per matching rule, not one per flag type.
        assertEquals(2, Collections.frequency(gkeys, hold.getFlgtypGkey()));
        assertEquals(1, Collections.frequency(gkeys, permission.getFlgtypGkey()));
        // HOLD_ON_GUARDED is not counted as a simple rule type, and an OBSOLETE lifecycle state
        // excludes even a simple rule.
        assertFalse(gkeys.contains(guarded.getFlgtypGkey()));
        assertFalse(gkeys.contains(obsolete.getFlgtypGkey()));
    }

    /**
     * The event is saved first so its gkey exists before each alarm points at it. An argument of 0
     * gives an event with no alarms.
     */
    private static Event eventWithAlarms(int inAlarms) {
        Event event = new Event();
        HibernateApi.getInstance().save(event);
        for (int i = 0; i < inAlarms; i++) {
            EcAlarm alarm = new EcAlarm();
            alarm.setAlarmEventGkey(event.getEvntGkey());
            HibernateApi.getInstance().save(alarm);
        }
        return event;
    }

    /**
     * Counts the alarms linked to the event through the services finder bean. The test polls this
     * to see the job's deletions.
     */
    private static int alarms(Event inEvent) {
        return ((IServicesFinder) Roastery.getBean("servicesFinder")).findEcAlarmsForServicEvent(inEvent.getEvntGkey()).size();
    }

    /** Acknowledging schedules the EcAlarmJob, which after its wait deletes the alarms of events still acknowledged. */
    @Test
    public void acknowledgeEvent() throws Exception {
        // The scheduler must be running, or the job scheduled by the acknowledgement would never
        // fire.
        Scheduler scheduler = (Scheduler) Roastery.getBean("scheduler");
        scheduler.start();
        // event (2 alarms) is acknowledged and should lose its alarms. other (1) is never
        // acknowledged. unacknowledged (1) is acknowledged and then cleared.
        Event event = eventWithAlarms(2), other = eventWithAlarms(1), unacknowledged = eventWithAlarms(1);
        // Taken before any acknowledgement, so the elapsed time checked at the end spans the job's
        // whole wait.
        long start = System.currentTimeMillis();
        _facade.updateEventAcknowledged(null, _mc, unacknowledged.getEvntGkey(), "clerk");
        // Clearing both fields after the facade call means the event is no longer acknowledged
        // when its job runs. Its single alarm must then survive, as asserted at the end.
        unacknowledged.setEvntAcknowledged(null);
        unacknowledged.setEvntAcknowledgedBy(null);
        _facade.updateEventAcknowledged(null, _mc, event.getEvntGkey(), "clerk");
        // No event has gkey -1. The later hasError check shows that an unknown gkey adds no error
        // to the collector.
        _facade.updateEventAcknowledged(null, _mc, -1L, "clerk");

        // These read the test's own instance, so they pass only if the facade updated that same
        // object.
        assertEquals("clerk", event.getEvntAcknowledgedBy());
        assertNotNull(event.getEvntAcknowledged());
        // The job is found by JOB_NAME_PREFIX followed by the event gkey, and its data map must
        // carry the gkey under EVENT_GKEY.
        assertEquals(event.getEvntGkey(), scheduler.getJobDetail(JobKey.jobKey(EcAlarmJob.JOB_NAME_PREFIX + event.getEvntGkey()))
                .getJobDataMap().get(EcAlarmJob.EVENT_GKEY));
        assertFalse(_mc.hasError());
        // Polls every 100 ms until the alarms are gone or WAIT_SECONDS plus 10 seconds have
        // passed. For example, if WAIT_SECONDS were 30, the cap would be 40 000 ms.
        while (alarms(event) > 0 && System.currentTimeMillis() - start < (EcAlarmJob.WAIT_SECONDS + 10) * 1000L) {
            Thread.sleep(100);
        }
        assertEquals(0, alarms(event));
        // Removing the alarms before the wait has elapsed fails the test, so the job must not run
        // early.
        assertTrue(System.currentTimeMillis() - start >= EcAlarmJob.WAIT_SECONDS * 1000L);
        // One more second gives any jobs for the other events time to run before the test asserts
        // that their alarms are still there.
        Thread.sleep(1000);
        assertEquals(1, alarms(other));
        assertEquals(1, alarms(unacknowledged));
    }

    @Test
    public void healthInstruments() {
        LogAlarmInstrument first = new LogAlarmInstrument(), second = new LogAlarmInstrument();
        HibernateApi.getInstance().save(first);
        HibernateApi.getInstance().save(second);
        // Only the first instrument gets a health event, so the second must yield an empty list.
        HibernateApi.getInstance().save(ApplicationHealthEvent.createHealthEvent(first, "42", new Date(1000L), "u", null));

        // Each result is a ValueObject read through ServicesField ids rather than an entity.
        List<ValueObject> events = _facade.getHealthEventsByInstrumentGkey(null, _mc, first.getAhiGkey());
        assertEquals(1, events.size());
        assertEquals("42", events.get(0).getFieldValue(ServicesField.AHE_INSTRUMENT_VALUE));
        // The expected node name is the same single node that clusterNodeAddresses expects.
        assertEquals("services-node-1", events.get(0).getFieldValue(ServicesField.AHE_NODE_NAME));
        assertTrue(_facade.getHealthEventsByInstrumentGkey(null, _mc, second.getAhiGkey()).isEmpty());

        // Both gkeys go in one call. Switching to TRUE and then to FALSE shows the setter works in
        // both directions on the same instances.
        _facade.setHealthInstrumentEnabled(null, _mc, new Serializable[]{first.getAhiGkey(), second.getAhiGkey()}, Boolean.TRUE);
        assertTrue(first.getAhiEnabled() && second.getAhiEnabled());
        _facade.setHealthInstrumentEnabled(null, _mc, new Serializable[]{first.getAhiGkey(), second.getAhiGkey()}, Boolean.FALSE);
        assertFalse(first.getAhiEnabled() || second.getAhiEnabled());
    }

    @Test
    public void clusterNodeAddresses() {
        // Exactly one node is expected, mapped to localhost.
        assertEquals(Collections.singletonMap("services-node-1", "localhost"), _facade.findAllClusterNodeIps(null, _mc));
    }
}
