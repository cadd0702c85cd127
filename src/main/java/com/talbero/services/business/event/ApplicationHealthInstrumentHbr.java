/*
 * Holds the stored columns of a health instrument as plain fields with accessors; being abstract,
 * it is used only through a subclass. The gkey has no field of its own and is read from the Entity
 * primary key.
 */
package com.talbero.services.business.event;

import com.talbero.argo.business.model.Facility;
import com.talbero.framework.persistence.Entity;

/**
 * Persisted fields of an application health instrument.
 */
public abstract class ApplicationHealthInstrumentHbr extends Entity {
    private String _ahiInstrumentName;
    /**
     * This is boxed, so it can be null as well as true or false, and unboxing a null value throws
     * NullPointerException.
     */
    private Boolean _ahiEnabled;
    /**
     * This is boxed too, so null is possible alongside any int value.
     */
    private Integer _ahiEventThrottle;
    private String _ahiRemarks;
    private String _ahiServer;
    private Facility _ahiFacility;

    /**
     * Casts the primary key, so it returns null when the key is null and throws ClassCastException
     * if the key is not a Long.
     */
    public Long getAhiGkey() {
        return (Long) getPrimaryKey();
    }

    public String getAhiInstrumentName() {
        return _ahiInstrumentName;
    }

    public void setAhiInstrumentName(String inAhiInstrumentName) {
        _ahiInstrumentName = inAhiInstrumentName;
    }

    public Boolean getAhiEnabled() {
        return _ahiEnabled;
    }

    public void setAhiEnabled(Boolean inAhiEnabled) {
        _ahiEnabled = inAhiEnabled;
    }

    public Integer getAhiEventThrottle() {
        return _ahiEventThrottle;
    }

    public void setAhiEventThrottle(Integer inAhiEventThrottle) {
        _ahiEventThrottle = inAhiEventThrottle;
    }

    public String getAhiRemarks() {
        return _ahiRemarks;
    }

    public void setAhiRemarks(String inAhiRemarks) {
        _ahiRemarks = inAhiRemarks;
    }

    public String getAhiServer() {
        return _ahiServer;
    }

    public void setAhiServer(String inAhiServer) {
        _ahiServer = inAhiServer;
    }

    public Facility getAhiFacility() {
        return _ahiFacility;
    }

    public void setAhiFacility(Facility inAhiFacility) {
        _ahiFacility = inAhiFacility;
    }
}
