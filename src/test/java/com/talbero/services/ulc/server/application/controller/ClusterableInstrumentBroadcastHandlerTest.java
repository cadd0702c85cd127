/*
 * Checks that posting the instrument-refresh cluster event on the shared event bus rebuilds a
 * deleted log-alarm instrument, follows its enabled flag and reports a severe message when two
 * instruments share its name. The handler bean is registered on the bus first, and every later
 * post runs it. Between posts the test changes the database and then checks what the handler left
 * in the log and MBean registry beans.
 */
package com.talbero.services.ulc.server.application.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.talbero.framework.FrameworkPropertyKeys;
import com.talbero.framework.business.Roastery;
import com.talbero.framework.events.cluster.ClusterEventBus;
import com.talbero.framework.events.cluster.ClusterableEvents;
import com.talbero.framework.health.logs.LogRegistry;
import com.talbero.framework.health.mbean.MBeanRegistry;
import com.talbero.framework.persistence.HibernateApi;
import com.talbero.framework.portal.CrudDelegate;
import com.talbero.framework.util.message.MessageCollector;
import com.talbero.framework.util.message.MessageLevel;
import com.talbero.services.business.event.ApplicationHealthInstrument;
import com.talbero.services.business.event.LogAlarmInstrument;
import com.talbero.services.portal.IServicesBizFacade;

import java.io.Serializable;
import java.util.Collections;

import org.apache.log4j.Logger;

import org.junit.Test;

public class ClusterableInstrumentBroadcastHandlerTest {

    @Test
    public void refreshEventReRegistersTheInstruments() {
        ClusterEventBus bus = (ClusterEventBus) Roastery.getBean("clusterEventBus");
        // The posts below are expected to reach this handler, so it is registered before the first
        // one.
        bus.register((ClusterableInstrumentBroadcastHandler) Roastery.getBean("clusterableInstrumentBroadcastHandler"));
        // The first refresh makes sure the log-alarm instrument exists before it is looked up and
        // deleted.
        bus.post(ClusterableEvents.CLUSTERABLE_INSTRUMENT_REFRESH, Collections.emptyMap());
        ApplicationHealthInstrument ahi = ApplicationHealthInstrument.findApplicationHealthInstrumentByInstrumentName(LogAlarmInstrument.INSTRUMENT_NAME);
        CrudDelegate.delete(ahi);
        LogRegistry logs = (LogRegistry) Roastery.getBean("logRegistry");
        // The assertion expects that deleting the instrument's row also drops its log
        // registration.
        assertFalse(logs.isRegistered(LogAlarmInstrument.INSTRUMENT_NAME));

        // The collector returned by the second refresh is kept in mc and passed to the facade
        // calls below as their message collector.
        MessageCollector mc = bus.post(ClusterableEvents.CLUSTERABLE_INSTRUMENT_REFRESH, Collections.emptyMap());
        assertFalse(mc.hasError());
        assertNotNull(ApplicationHealthInstrument.findApplicationHealthInstrumentByInstrumentName(LogAlarmInstrument.INSTRUMENT_NAME));
        assertTrue(logs.isRegistered(LogAlarmInstrument.INSTRUMENT_NAME));

        ApplicationHealthInstrument logAlarm = ApplicationHealthInstrument.findApplicationHealthInstrumentByInstrumentName(LogAlarmInstrument.INSTRUMENT_NAME);
        IServicesBizFacade facade = (IServicesBizFacade) Roastery.getBean("servicesBizFacade");
        // Disables the instrument by its gkey, so the next refresh should unregister it.
        facade.setHealthInstrumentEnabled(null, mc, new Serializable[]{logAlarm.getAhiGkey()}, Boolean.FALSE);
        bus.post(ClusterableEvents.CLUSTERABLE_INSTRUMENT_REFRESH, Collections.emptyMap());
        Logger.getLogger("platform").fatal("unwatched");
        assertTrue(logAlarm.findHealthEventsForInstrument().isEmpty());
        // Neither the log registry nor the MBean registry, keyed by the prefix plus the instrument
        // name, may still hold the disabled instrument.
        assertFalse(logs.isRegistered(LogAlarmInstrument.INSTRUMENT_NAME)
                || ((MBeanRegistry) Roastery.getBean("mbeanRegistry")).isRegistered(LogAlarmInstrument.MBEAN_NAME_PREFIX + LogAlarmInstrument.INSTRUMENT_NAME));
        facade.setHealthInstrumentEnabled(null, mc, new Serializable[]{logAlarm.getAhiGkey()}, Boolean.TRUE);
        bus.post(ClusterableEvents.CLUSTERABLE_INSTRUMENT_REFRESH, Collections.emptyMap());
        Logger.getLogger("platform").fatal("watched");
        // After re-enabling and refreshing, only the "watched" fatal message is counted, so
        // exactly one health event exists.
        assertEquals(1, logAlarm.findHealthEventsForInstrument().size());

        // A second instrument saved under the same name makes the refresh fail. The finally block
        // deletes it even if post throws, so no duplicate is left behind.
        LogAlarmInstrument duplicate = new LogAlarmInstrument();
        duplicate.setAhiInstrumentName(LogAlarmInstrument.INSTRUMENT_NAME);
        HibernateApi.getInstance().save(duplicate);
        try {
            mc = bus.post(ClusterableEvents.CLUSTERABLE_INSTRUMENT_REFRESH, Collections.emptyMap());
        } finally {
            HibernateApi.getInstance().delete(duplicate);
        }
        // The failure arrives as one SEVERE message whose text carries the failure key, a
        // bracketed source tag, the event name and the node name.
        assertEquals(Collections.singletonList(MessageLevel.SEVERE), mc.getLevels());
        assertTrue(mc.getMessages().get(0).startsWith(FrameworkPropertyKeys.CCEVENT_ON_EVENT_EXECUTION_FAILED + " [ROASTERY, "));
        assertTrue(mc.getMessages().get(0).endsWith("CLUSTERABLE_INSTRUMENT_REFRESH, services-node-1]"));
    }
}
