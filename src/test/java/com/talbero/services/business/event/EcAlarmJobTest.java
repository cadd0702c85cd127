package com.talbero.services.business.event;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.talbero.argo.business.xps.model.EcAlarm;
import com.talbero.framework.business.Roastery;
import com.talbero.framework.persistence.HibernateApi;
import com.talbero.services.business.IServicesFinder;

import org.junit.Test;
import org.quartz.Scheduler;

public class EcAlarmJobTest {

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

    private static int alarms(Event inEvent) {
        return ((IServicesFinder) Roastery.getBean("servicesFinder")).findEcAlarmsForServicEvent(inEvent.getEvntGkey()).size();
    }

    @Test
    public void acknowledgedEventLosesItsAlarms() throws Exception {
        ((Scheduler) Roastery.getBean("scheduler")).start();
        Event acknowledged = eventWithAlarms(2), other = eventWithAlarms(1), unacknowledged = eventWithAlarms(1);
        long start = System.currentTimeMillis();
        unacknowledged.updateEventAcknowledged("clerk");
        unacknowledged.setEvntAcknowledged(null);
        unacknowledged.setEvntAcknowledgedBy(null);
        acknowledged.updateEventAcknowledged("clerk");

        while (alarms(acknowledged) > 0 && System.currentTimeMillis() - start < (EcAlarmJob.WAIT_SECONDS + 10) * 1000L) {
            Thread.sleep(100);
        }
        assertEquals(0, alarms(acknowledged));
        assertTrue(System.currentTimeMillis() - start >= EcAlarmJob.WAIT_SECONDS * 1000L);
        Thread.sleep(1000);
        assertEquals(1, alarms(other));
        assertEquals(1, alarms(unacknowledged));
    }
}
