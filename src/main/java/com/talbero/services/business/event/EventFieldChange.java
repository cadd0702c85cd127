/*
 * Stores one change record that ties an Event to a field id and that field's before and after
 * values as text. The static factory sets all four fields and saves the row in a single call. The
 * three unprefixed getters expose the same values through IServiceEventFieldChange.
 */
package com.talbero.services.business.event;

import com.talbero.argo.business.api.IServiceEventFieldChange;
import com.talbero.framework.persistence.Entity;
import com.talbero.framework.persistence.HibernateApi;

/**
 * One field changed by an event: the field's metafield id with its previous and new values as stored text.
 */
public class EventFieldChange extends Entity implements IServiceEventFieldChange {
    /**
     * The event that owns this change; the factory sets it before the row is saved.
     */
    private Event _evntfcEvent;
    private String _evntfcMetafieldId;
    private String _evntfcPrevVal;
    private String _evntfcNewVal;

    public Event getEvntfcEvent() {
        return _evntfcEvent;
    }

    public void setEvntfcEvent(Event inEvntfcEvent) {
        _evntfcEvent = inEvntfcEvent;
    }

    public String getEvntfcMetafieldId() {
        return _evntfcMetafieldId;
    }

    public void setEvntfcMetafieldId(String inEvntfcMetafieldId) {
        _evntfcMetafieldId = inEvntfcMetafieldId;
    }

    public String getEvntfcPrevVal() {
        return _evntfcPrevVal;
    }

    public void setEvntfcPrevVal(String inEvntfcPrevVal) {
        _evntfcPrevVal = inEvntfcPrevVal;
    }

    public String getEvntfcNewVal() {
        return _evntfcNewVal;
    }

    public void setEvntfcNewVal(String inEvntfcNewVal) {
        _evntfcNewVal = inEvntfcNewVal;
    }

    /**
     * Each interface accessor delegates to its prefixed getter, so an override of the prefixed
     * getter also changes what IServiceEventFieldChange callers see.
     */
    public String getMetafieldId() {
        return getEvntfcMetafieldId();
    }

    public String getPrevVal() {
        return getEvntfcPrevVal();
    }

    public String getNewVal() {
        return getEvntfcNewVal();
    }

    /**
     * Creates and saves the change row of the event.
     */
    public static EventFieldChange createEventFieldChange(Event inEvent, String inMetafieldId, String inPrevVal, String inNewVal) {
        EventFieldChange fc = new EventFieldChange();
        fc.setEvntfcEvent(inEvent);
        fc.setEvntfcMetafieldId(inMetafieldId);
        fc.setEvntfcPrevVal(inPrevVal);
        fc.setEvntfcNewVal(inNewVal);
        // The factory saves the row itself, so the returned object has already been passed to
        // HibernateApi. To get an unsaved instance, use the constructor and setters.
        HibernateApi.getInstance().save(fc);
        return fc;
    }
}
