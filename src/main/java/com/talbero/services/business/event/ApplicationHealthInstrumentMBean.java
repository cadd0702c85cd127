package com.talbero.services.business.event;

import java.time.temporal.ChronoUnit;

/**
 * The management view of a health instrument: its alert interval and the unit it is counted in.
 */
public interface ApplicationHealthInstrumentMBean {
    int getAlertInterval();

    ChronoUnit getAlertIntervalUnit();

    void setAlertIntervalUnit(ChronoUnit inTimeUnit);
}
