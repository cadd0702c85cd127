/*
 * Tests application health instruments. It covers registering the log alarm instrument, turning
 * fatal log records into health events limited by a throttle, and the CRUD hooks that add or
 * remove an instrument's log and MBean registration on create, enable, rename, disable and delete.
 * An instrument counts as registered only when the log registry knows its name and the MBean
 * registry knows the MBean prefix plus that name. Field changes are built as id/value pairs and
 * applied through CrudDelegate, so validation and hooks run the same way as on a normal create,
 * update or delete.
 */
package com.talbero.services.business.event;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.talbero.argo.ContextHelper;
import com.talbero.argo.business.atoms.LogicalEntityEnum;
import com.talbero.framework.business.Roastery;
import com.talbero.framework.health.IInstrLifecycleMgr;
import com.talbero.framework.health.logs.LogRegistry;
import com.talbero.framework.health.mbean.MBeanRegistry;
import com.talbero.framework.metafields.MetafieldId;
import com.talbero.framework.persistence.HibernateApi;
import com.talbero.framework.portal.CrudDelegate;
import com.talbero.framework.portal.FieldChanges;
import com.talbero.framework.util.BizViolation;
import com.talbero.services.ServicesField;
import com.talbero.services.ServicesPropertyKeys;
import com.talbero.services.business.rules.EventType;

import java.util.Date;
import java.util.List;

import org.apache.log4j.Logger;
import org.junit.Test;

public class ApplicationHealthInstrumentTest {
    /**
     * Static, so both tests share these registries and see each other's registrations.
     */
    private static final LogRegistry LOGS = (LogRegistry) Roastery.getBean("logRegistry");
    private static final MBeanRegistry MBEANS = (MBeanRegistry) Roastery.getBean("mbeanRegistry");

    /**
     * Requires both registries. A half-registered instrument counts as not registered here.
     */
    private static boolean registered(String inName) {
        return LOGS.isRegistered(inName) && MBEANS.isRegistered(LogAlarmInstrument.MBEAN_NAME_PREFIX + inName);
    }

    /**
     * Arguments alternate MetafieldId and value; for example changes(A, x, B, y) sets two changes.
     * An odd count throws ArrayIndexOutOfBoundsException at i + 1, and a non-MetafieldId at an
     * even position throws ClassCastException.
     */
    private static FieldChanges changes(Object... inIdsAndValues) {
        FieldChanges changes = new FieldChanges();
        for (int i = 0; i < inIdsAndValues.length; i += 2) {
            changes.setFieldChange((MetafieldId) inIdsAndValues[i], inIdsAndValues[i + 1]);
        }
        return changes;
    }

    @Test
    public void loggedAlarmIsRecordedWithinTheThrottle() {
        ((IInstrLifecycleMgr) Roastery.getBean("servicesInstrLifecycleMgr")).registerInstruments();
        // The lifecycle manager creates this instrument during registerInstruments, and the test
        // fetches it here by its constant name.
        ApplicationHealthInstrument ahi = ApplicationHealthInstrument.findApplicationHealthInstrumentByInstrumentName(LogAlarmInstrument.INSTRUMENT_NAME);
        assertTrue(ahi.getAhiEnabled() && registered(LogAlarmInstrument.INSTRUMENT_NAME));
        // The instrument takes the thread's current facility.
        assertSame(ContextHelper.getThreadFacility(), ahi.getAhiFacility());
        assertEquals("services-node-1", ahi.getAhiServer());
        // The event type used for this instrument's events applies to AHI entities.
        assertEquals(LogicalEntityEnum.AHI, EventType.findEventType(LogAlarmInstrument.EVENT_TYPE_ID).getEvnttypeAppliesTo());
        // The baseline count is taken because an earlier test may already have recorded events for
        // this instrument.
        int before = ahi.findHealthEventsForInstrument().size();

        // One fatal record on the platform logger must add exactly one event. The newest event is
        // at index 0 and carries the log message as its instrument value.
        Logger.getLogger("platform").fatal("disk full");
        List<ApplicationHealthEvent> events = ahi.findHealthEventsForInstrument();
        assertEquals(before + 1, events.size());
        assertEquals("disk full", events.get(0).getAheInstrumentValue());
        // The event's applied-to primary key loads the instrument back.
        assertEquals(ahi, HibernateApi.getInstance().get(ApplicationHealthInstrument.class, events.get(0).getEvntAppliedToPrimaryKey()));

        // A second fatal record inside the throttle window is not recorded, and an error-level
        // record is never recorded, so the count stays at before + 1.
        Logger.getLogger("platform").fatal("disk still full");
        Logger.getLogger("platform").error("not alarming");
        assertEquals(before + 1, ahi.findHealthEventsForInstrument().size());

        // Moves the newest event's check time back by the throttle plus one minute (the throttle
        // counts minutes, times 60 000 ms). A throttle of 5 gives 6 minutes, or 360 000 ms, ago,
        // so the next fatal record is outside the window and is recorded.
        events.get(0).setAheCheckTime(new Date(System.currentTimeMillis() - (ahi.getAhiEventThrottle() + 1) * 60_000L));
        Logger.getLogger("platform").fatal("disk full again");
        assertEquals(before + 2, ahi.findHealthEventsForInstrument().size());

        // Moving the check time to the epoch removes the throttle as a cause. An unknown event
        // type id alone then keeps recordInstrumentEvent from adding an event.
        events.get(0).setAheCheckTime(new Date(0L));
        ahi.recordInstrumentEvent("x", "NO_SUCH_TYPE");
        assertEquals(before + 2, ahi.findHealthEventsForInstrument().size());
    }

    @Test
    public void hooksRegisterAndUnregister() throws Exception {
        // Created disabled, so creation must not register it.
        ApplicationHealthInstrument ahi = (ApplicationHealthInstrument) CrudDelegate.create(LogAlarmInstrument.class,
                changes(ServicesField.AHI_INSTRUMENT_NAME, "SECOND", ServicesField.AHI_ENABLED, Boolean.FALSE, ServicesField.AHI_EVENT_THROTTLE, 5));
        assertFalse(registered("SECOND"));
        assertSame(ahi, ApplicationHealthInstrument.findApplicationHealthInstrumentByInstrumentName("SECOND"));
        // An unknown name yields null, not an exception.
        assertNull(ApplicationHealthInstrument.findApplicationHealthInstrumentByInstrumentName("NONE"));

        // Enabling in an update registers the instrument. The same update must also store the new
        // throttle and remarks.
        CrudDelegate.update(ahi, changes(ServicesField.AHI_ENABLED, Boolean.TRUE, ServicesField.AHI_EVENT_THROTTLE, 7,
                ServicesField.AHI_REMARKS, "watch"));
        assertTrue(registered("SECOND"));
        assertEquals(Integer.valueOf(7), ahi.getAhiEventThrottle());
        assertEquals("watch", ahi.getAhiRemarks());
        // Only asserts that at least one NoticeRequest entity exists after the update.
        assertFalse(HibernateApi.getInstance().findEntities("NoticeRequest").isEmpty());

        try {
            // A second create with a name already in use must throw a BizViolation with the
            // duplicate-name key. fail() catches the case where it does not.
            CrudDelegate.create(LogAlarmInstrument.class, changes(ServicesField.AHI_INSTRUMENT_NAME, "SECOND", ServicesField.AHI_ENABLED, Boolean.FALSE));
            fail();
        } catch (BizViolation bv) {
            assertTrue(bv.hasKey(ServicesPropertyKeys.HEALTH_INSTRUMENT_WITH_SAME_NAME_ALREADY_EXISTS));
        }
        // The refused create leaves the original as the instrument found under that name.
        assertSame(ahi, ApplicationHealthInstrument.findApplicationHealthInstrumentByInstrumentName("SECOND"));

        // Renames first, then disables in a separate update. Neither registry may then still hold
        // the old name; each is checked on its own.
        CrudDelegate.update(ahi, changes(ServicesField.AHI_INSTRUMENT_NAME, "SECOND_NORTH"));
        CrudDelegate.update(ahi, changes(ServicesField.AHI_ENABLED, Boolean.FALSE, ServicesField.AHI_REMARKS, null));
        assertFalse(LOGS.isRegistered("SECOND") || MBEANS.isRegistered(LogAlarmInstrument.MBEAN_NAME_PREFIX + "SECOND"));
        assertNull(ahi.getAhiRemarks());
        // Re-enabled under the new name before deletion, so the delete has a live registration to
        // remove.
        CrudDelegate.update(ahi, changes(ServicesField.AHI_ENABLED, Boolean.TRUE));
        CrudDelegate.delete(ahi);
        assertFalse(registered("SECOND_NORTH"));
    }
}
