package com.talbero.services.business.event;

import com.talbero.framework.util.ClusterNodeUtils;
import com.talbero.services.business.rules.EventType;

import java.util.Date;

/**
 * An event recorded by a health instrument: when it was checked, on which node, and the value the instrument saw.
 */
public class ApplicationHealthEvent extends Event {
    private Date _aheCheckTime;
    private String _aheNodeName;
    private String _aheInstrumentValue;
    private ApplicationHealthInstrument _aheInstrument;

    public Date getAheCheckTime() {
        return _aheCheckTime;
    }

    public void setAheCheckTime(Date inAheCheckTime) {
        _aheCheckTime = inAheCheckTime;
    }

    public String getAheNodeName() {
        return _aheNodeName;
    }

    public void setAheNodeName(String inAheNodeName) {
        _aheNodeName = inAheNodeName;
    }

    public String getAheInstrumentValue() {
        return _aheInstrumentValue;
    }

    public void setAheInstrumentValue(String inAheInstrumentValue) {
        _aheInstrumentValue = inAheInstrumentValue;
    }

    public ApplicationHealthInstrument getAheInstrument() {
        return _aheInstrument;
    }

    public void setAheInstrument(ApplicationHealthInstrument inAheInstrument) {
        _aheInstrument = inAheInstrument;
    }

    /**
     * A new, unsaved health event of the type, checked at the time on this node by the user.
     */
    public static ApplicationHealthEvent createHealthEvent(ApplicationHealthInstrument inInstrument, String inValue, Date inCheckTime,
                                                           String inUserId, EventType inEventType) {
        ApplicationHealthEvent ahe = new ApplicationHealthEvent();
        ahe.setAheInstrument(inInstrument);
        ahe.setAheInstrumentValue(inValue);
        ahe.setAheCheckTime(inCheckTime);
        ahe.setAheNodeName(ClusterNodeUtils.getUniqueNodeName());
        ahe.setEvntAppliedDate(inCheckTime);
        ahe.setEvntAppliedBy(inUserId);
        ahe.setEvntEventType(inEventType);
        return ahe;
    }
}
