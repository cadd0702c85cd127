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
import com.talbero.framework.persistence.HibernateApi;
import com.talbero.framework.portal.CrudDelegate;
import com.talbero.framework.util.message.MessageCollector;
import com.talbero.framework.util.message.MessageLevel;
import com.talbero.services.business.event.ApplicationHealthInstrument;
import com.talbero.services.business.event.LogAlarmInstrument;

import java.util.Collections;

import org.junit.Test;

public class ClusterableInstrumentBroadcastHandlerTest {

    @Test
    public void refreshEventReRegistersTheInstruments() {
        ClusterEventBus bus = (ClusterEventBus) Roastery.getBean("clusterEventBus");
        bus.register((ClusterableInstrumentBroadcastHandler) Roastery.getBean("clusterableInstrumentBroadcastHandler"));
        MessageCollector mc = bus.post(ClusterableEvents.CLUSTERABLE_INSTRUMENT_REFRESH, Collections.emptyMap());
        ApplicationHealthInstrument ahi = ApplicationHealthInstrument.findApplicationHealthInstrumentByInstrumentName(LogAlarmInstrument.INSTRUMENT_NAME);
        CrudDelegate.delete(ahi);
        LogRegistry logs = (LogRegistry) Roastery.getBean("logRegistry");
        assertFalse(logs.isRegistered(LogAlarmInstrument.INSTRUMENT_NAME));

        mc = bus.post(ClusterableEvents.CLUSTERABLE_INSTRUMENT_REFRESH, Collections.emptyMap());
        assertFalse(mc.hasError());
        assertNotNull(ApplicationHealthInstrument.findApplicationHealthInstrumentByInstrumentName(LogAlarmInstrument.INSTRUMENT_NAME));
        assertTrue(logs.isRegistered(LogAlarmInstrument.INSTRUMENT_NAME));

        LogAlarmInstrument duplicate = new LogAlarmInstrument();
        duplicate.setAhiInstrumentName(LogAlarmInstrument.INSTRUMENT_NAME);
        HibernateApi.getInstance().save(duplicate);
        try {
            mc = bus.post(ClusterableEvents.CLUSTERABLE_INSTRUMENT_REFRESH, Collections.emptyMap());
        } finally {
            HibernateApi.getInstance().delete(duplicate);
        }
        assertEquals(Collections.singletonList(MessageLevel.SEVERE), mc.getLevels());
        assertTrue(mc.getMessages().get(0).startsWith(FrameworkPropertyKeys.CCEVENT_ON_EVENT_EXECUTION_FAILED + " [ROASTERY, "));
        assertTrue(mc.getMessages().get(0).endsWith("CLUSTERABLE_INSTRUMENT_REFRESH, services-node-1]"));
    }
}
