/*
 * Looks up the alarms tied to one service event, through a domain query on EcAlarm filtered on the
 * alarm's event gkey; it backs the IServicesFinder interface.
 */
package com.talbero.services.business;

import com.talbero.argo.ArgoField;
import com.talbero.argo.business.xps.model.EcAlarm;
import com.talbero.framework.persistence.HibernateApi;
import com.talbero.framework.portal.QueryUtils;
import com.talbero.framework.portal.query.PredicateFactory;

import java.util.List;

/**
 * The services finder (bean "servicesFinder").
 */
public class ServicesFinder implements IServicesFinder {

    /**
     * The alarms raised for the service event.
     */
    public List<EcAlarm> findEcAlarmsForServicEvent(Long inEventGkey) {
        // The query sets no ordering, so alarms come back in whatever order it yields.
        return HibernateApi.getInstance().findEntitiesByDomainQuery(QueryUtils.createDomainQuery("EcAlarm")
                .addDqPredicate(PredicateFactory.eq(ArgoField.ALARM_EVENT_GKEY, inEventGkey)));
    }
}
