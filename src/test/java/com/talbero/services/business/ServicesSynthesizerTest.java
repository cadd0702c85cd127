/*
 * Tests synthesized fields of events and health instruments by reading them through the metafield
 * dictionary of the thread user context's scope. One test records five field changes on a saved
 * event and checks the combined change strings, the per-change value objects and the description,
 * including an event with no changes. The other saves three health events for one instrument at
 * different times and checks the instrument's last event time.
 */
package com.talbero.services.business;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.talbero.argo.ArgoBizMetafield;
import com.talbero.argo.ContextHelper;
import com.talbero.argo.business.api.ArgoCompoundField;
import com.talbero.framework.business.Roastery;
import com.talbero.framework.configuration.metafield.providers.IMetafieldDictionaryScopedProvider;
import com.talbero.framework.metafields.IMetafieldDictionary;
import com.talbero.framework.metafields.MetafieldId;
import com.talbero.framework.metafields.MetafieldIdFactory;
import com.talbero.framework.metafields.ValueSource;
import com.talbero.framework.persistence.HibernateApi;
import com.talbero.framework.util.ValueObject;
import com.talbero.services.ServicesBizMetafield;
import com.talbero.services.business.event.ApplicationHealthEvent;
import com.talbero.services.business.event.Event;
import com.talbero.services.business.event.EventFieldChange;
import com.talbero.services.business.event.LogAlarmInstrument;

import java.util.Date;
import java.util.List;

import org.junit.Test;

public class ServicesSynthesizerTest {

    /** The host reads synthesized fields through the metafield dictionary. */
    private static Object read(MetafieldId inField, ValueSource inSource) {
        // The dictionary is looked up afresh for the current scope on every read.
        IMetafieldDictionary dictionary = ((IMetafieldDictionaryScopedProvider) Roastery.getBean("MetafieldDictionaryProvider"))
                .getMetafieldDictionary(ContextHelper.getThreadUserContext().getScopeCoordinate());
        return dictionary.findMetafield(inField).getFieldValue(inSource);
    }

    @Test
    public void eventFieldChanges() {
        Event event = new Event();
        HibernateApi.getInstance().save(event);
        // The facility gkey, as a string, is stored as the new value; the expected strings show
        // FCY in its place rather than the raw key.
        String fcy = String.valueOf(ContextHelper.getThreadFacility().getFcyGkey());
        EventFieldChange.createEventFieldChange(event, "ahiRemarks", "a", "b");
        EventFieldChange.createEventFieldChange(event, "ahiEventThrottle", "5", "5");
        EventFieldChange.createEventFieldChange(event, "ahiFacility", null, fcy);
        EventFieldChange.createEventFieldChange(event, "grossWeight", "1000", "2000");
        EventFieldChange.createEventFieldChange(event, "cvCvd", "x", "x");

        // Of the five changes, the two with equal old and new values (throttle 5->5, cvCvd x->x)
        // are left out. The grossWeight values 1000 and 2000 appear as 2,204.623 lb and 4,409.245
        // lb.
        String expected = "a->b, null->FCY, 2,204.623 lb->4,409.245 lb";
        assertEquals(expected, read(ServicesBizMetafield.EVNT_FIELD_CHANGES_STRING, event));
        // The services and Argo metafields must yield the same string.
        assertEquals(expected, read(ArgoBizMetafield.EVENT_FIELD_CHANGES_STRING, event));

        // The value object list keeps all five changes, unchanged ones included, in recording
        // order. Index 2 is the facility change and index 4 is cvCvd, whose metafield id is the
        // compound field id.
        List<ValueObject> vaos = (List<ValueObject>) read(ArgoBizMetafield.EVENT_FIELD_CHANGES, event);
        assertEquals(5, vaos.size());
        assertEquals("FCY", vaos.get(2).getFieldValue(ArgoBizMetafield.EVENT_FIELD_CHANGE_NEW_VALUE));
        assertEquals(ArgoCompoundField.CV_CVD_ID, vaos.get(4).getFieldValue(ArgoBizMetafield.EVENT_FIELD_CHANGE_METAFIELD_ID));

        // The description keeps the raw weights (1000->2000, without units) but still shows FCY
        // and still omits the unchanged rows. An event with no changes gives an empty string, not
        // null.
        assertEquals("a->b, null->FCY, 1000->2000", read(ServicesBizMetafield.EVNTFC_DESCRIPTION, event));
        Event unchanged = new Event();
        HibernateApi.getInstance().save(unchanged);
        assertEquals("", read(ServicesBizMetafield.EVNTFC_DESCRIPTION, unchanged));

        ServicesSynthesizer synthesizer = (ServicesSynthesizer) Roastery.getBean(ServicesSynthesizer.BEAN_ID);
        // Called directly on the synthesizer bean, an unknown field name yields null rather than
        // an error.
        assertNull(synthesizer.synthesizeFieldValue(MetafieldIdFactory.valueOf("noSuchField"), null, event));
    }

    @Test
    public void instrumentLastEventTime() {
        LogAlarmInstrument ahi = new LogAlarmInstrument();
        HibernateApi.getInstance().save(ahi);
        // An instrument with no events reads as null.
        assertNull(read(ServicesBizMetafield.AHI_LAST_EVENT_TIME, ahi));
        // Saved out of time order (2000, 9000, 5000), so the expected 9000 shows the latest time
        // is taken, not the last one saved.
        for (long time : new long[]{2000L, 9000L, 5000L}) {
            HibernateApi.getInstance().save(ApplicationHealthEvent.createHealthEvent(ahi, "v", new Date(time), "u", null));
        }
        assertEquals(new Date(9000L), read(ServicesBizMetafield.AHI_LAST_EVENT_TIME, ahi));
    }
}
