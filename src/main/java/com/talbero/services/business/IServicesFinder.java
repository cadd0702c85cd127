package com.talbero.services.business;

import com.talbero.argo.business.xps.model.EcAlarm;

import java.util.List;

/**
 * Finder of the services queries that other modules' entities take part in.
 */
public interface IServicesFinder {
    List<EcAlarm> findEcAlarmsForServicEvent(Long inEventGkey);
}
