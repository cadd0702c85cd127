/*
 * Tests the event manager's persistEventAndPerformRules on log alarm instruments. The setup is an
 * event type with an auto update rule, filtered on instrument name, that sets a remark and adds a
 * flag, plus an auto-updated effect that enables the instrument. The test records events on a
 * matching instrument, a non-matching one, and, after a required effect is added, one that must be
 * refused. Each time it checks field values, event fields, field change rows, flags and the event
 * count. The helpers save an instrument with throttle 5, record with fixed caller changes, and
 * list field change rows and flags.
 */
package com.talbero.services.business.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.talbero.argo.business.atoms.LogicalEntityEnum;
import com.talbero.framework.business.Roastery;
import com.talbero.framework.metafields.MetafieldIdFactory;
import com.talbero.framework.persistence.HibernateApi;
import com.talbero.framework.portal.FieldChanges;
import com.talbero.framework.portal.QueryUtils;
import com.talbero.framework.portal.query.PredicateFactory;
import com.talbero.framework.util.BizFailure;
import com.talbero.framework.util.ValueObject;
import com.talbero.services.ServicesBizMetafield;
import com.talbero.services.ServicesField;
import com.talbero.services.business.event.Event;
import com.talbero.services.business.event.EventFieldChange;
import com.talbero.services.business.event.LogAlarmInstrument;
import com.talbero.services.business.rules.AutoUpdateField;
import com.talbero.services.business.rules.AutoUpdateFlag;
import com.talbero.services.business.rules.AutoUpdateRule;
import com.talbero.services.business.rules.EventEffect;
import com.talbero.services.business.rules.EventType;
import com.talbero.services.business.rules.Flag;
import com.talbero.services.business.rules.FlagType;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class EventManagerTest {

    private static LogAlarmInstrument instrument(String inName) {
        LogAlarmInstrument ahi = new LogAlarmInstrument();
        ahi.setAhiInstrumentName(inName);
        ahi.setAhiEventThrottle(5);
        HibernateApi.getInstance().save(ahi);
        return ahi;
    }

    private static Event record(EventType inType, LogAlarmInstrument inEntity) {
        FieldChanges changes = new FieldChanges();
        // Every recorded event carries the caller's throttle 6 and remark "by caller", so rule
        // updates can be told apart from caller changes.
        changes.setFieldChange(ServicesField.AHI_EVENT_THROTTLE, 6);
        changes.setFieldChange(ServicesField.AHI_REMARKS, "by caller");
        // The note is "checked", the reference id is "REF", and the instrument is passed both as
        // the applied-to entity and as the serviceable.
        return ((EventManager) Roastery.getBean("eventManager")).persistEventAndPerformRules(null, null, inType, "checked", changes,
                null, "REF", inEntity, null, null, inEntity, null, null, null);
    }

    private static List<EventFieldChange> rows(Event inEvent) {
        return new ArrayList<>(inEvent.getEvntFieldChanges());
    }

    private static List<Flag> flags(FlagType inType) {
        // Flags are looked up by the flag type's gkey through the metafield named flagFlagType.
        return HibernateApi.getInstance().findEntitiesByDomainQuery(QueryUtils.createDomainQuery("Flag")
                .addDqPredicate(PredicateFactory.eq(MetafieldIdFactory.valueOf("flagFlagType"), inType.getFlgtypGkey())));
    }

    @Test
    public void eventPerformsTheAutoUpdateRulesWhoseFilterHolds() {
        EventType type = EventType.createEventType("EM_CHECK", "checked", LogicalEntityEnum.AHI);
        AutoUpdateRule rule = new AutoUpdateRule();
        rule.setAutorlName("EM_RULE");
        rule.setAutorlEventType(type);
        // The filter holds only for instruments named EM_TARGET, so only those get the rule's
        // remark and flag.
        ValueObject filter = new ValueObject("ApplicationHealthInstrument");
        filter.setFieldValue(ServicesField.AHI_INSTRUMENT_NAME, "EM_TARGET");
        rule.setFieldValue(ServicesBizMetafield.AUTO_RULE_FILTER_VAO, filter);
        HibernateApi.getInstance().save(rule);
        AutoUpdateField field = new AutoUpdateField();
        field.setAutofieldAutoUpdateRule(rule);
        field.setAutofieldFieldName("ahiRemarks");
        field.setAutofieldUpdateValue("auto");
        HibernateApi.getInstance().save(field);
        FlagType flagType = new FlagType();
        HibernateApi.getInstance().save(flagType);
        AutoUpdateFlag flag = new AutoUpdateFlag();
        flag.setAutoflagAutoUpdateRule(rule);
        flag.setAutoflagFlagType(flagType);
        HibernateApi.getInstance().save(flag);
        // An auto-updated effect on the event type itself that sets ahiEnabled to "true"; unlike
        // the rule, it has no filter.
        EventEffect enables = EventEffect.createEventEffect("ahiEnabled", type);
        enables.setEvnteffIsAutoUpdated(Boolean.TRUE);
        enables.setEvnteffAutoValue("true");
        HibernateApi.getInstance().save(enables);

        LogAlarmInstrument target = instrument("EM_TARGET");
        Event event = record(type, target);
        // On the matching instrument, the rule's "auto" replaced the caller's "by caller" remark.
        assertEquals("auto", target.getAhiRemarks());
        assertEquals(Boolean.TRUE, target.getAhiEnabled());
        assertEquals(LogicalEntityEnum.AHI, event.getEvntAppliedToClass());
        assertEquals(target.getAhiGkey(), event.getEvntAppliedToPrimaryKey());
        assertEquals("EM_TARGET", event.getEvntAppliedToNaturalKey());
        // For this call the event records "-system-" as the one it was applied by.
        assertEquals("-system-", event.getEvntAppliedBy());
        List<EventFieldChange> rows = rows(event);
        // Three rows in order: caller throttle 5->6, remark null->auto and enabled null->true. The
        // caller's remark never shows up as a prior value.
        assertEquals(3, rows.size());
        assertEquals("ahiEventThrottle 5 6", rows.get(0).getMetafieldId() + " " + rows.get(0).getPrevVal() + " " + rows.get(0).getNewVal());
        assertEquals("ahiRemarks null auto", rows.get(1).getMetafieldId() + " " + rows.get(1).getPrevVal() + " " + rows.get(1).getNewVal());
        assertEquals("ahiEnabled null true", rows.get(2).getMetafieldId() + " " + rows.get(2).getPrevVal() + " " + rows.get(2).getNewVal());
        List<Flag> flags = flags(flagType);
        assertEquals(1, flags.size());
        // The single flag lands on the target and carries the caller's reference id REF.
        assertEquals(target.getAhiGkey(), flags.get(0).getFlagAppliedToPrimaryKey());
        assertEquals("REF", flags.get(0).getFlagReferenceId());

        LogAlarmInstrument other = instrument("EM_OTHER");
        Event otherEvent = record(type, other);
        // The non-matching instrument keeps the caller's remark, still gets three change rows, and
        // no flag is added beyond the first.
        assertEquals("by caller", other.getAhiRemarks());
        assertEquals(3, rows(otherEvent).size());
        assertEquals(1, flags(flagType).size());

        // A required, updatable effect on ahiServer that the caller's changes do not supply.
        EventEffect required = EventEffect.createEventEffect("ahiServer", type);
        required.setEvnteffIsRequired(Boolean.TRUE);
        required.setEvnteffIsUpdatable(Boolean.TRUE);
        HibernateApi.getInstance().save(required);
        LogAlarmInstrument refused = instrument("EM_REFUSED");
        int eventCount = HibernateApi.getInstance().findEntities(Event.class).size();
        try {
            // Recording must now throw a BizFailure whose message names ahiServer.
            record(type, refused);
            fail();
        } catch (BizFailure e) {
            assertTrue(e.getMessage().contains("ahiServer"));
        }
        // After the refusal, none of the caller's changes stayed on the instrument and the event
        // count is unchanged.
        assertEquals(Integer.valueOf(5), refused.getAhiEventThrottle());
        assertNull(refused.getAhiRemarks());
        assertEquals(eventCount, HibernateApi.getInstance().findEntities(Event.class).size());
    }
}
