/*
 * Serves the services facade calls: it lists the flag types of active simple rules, marks an event
 * acknowledged, reads or toggles application health instruments, and maps cluster service names to
 * IP addresses. Each method works through domain queries or HibernateApi loads and returns plain
 * collections or value objects.
 */
package com.talbero.services.business.api;

import com.talbero.carina.diagnostic.business.ClusterService;
import com.talbero.framework.business.Roastery;
import com.talbero.framework.business.atoms.LifeCycleStateEnum;
import com.talbero.framework.persistence.HibernateApi;
import com.talbero.framework.portal.QueryUtils;
import com.talbero.framework.portal.UserContext;
import com.talbero.framework.portal.query.DomainQuery;
import com.talbero.framework.portal.query.PredicateFactory;
import com.talbero.framework.query.common.api.QueryResult;
import com.talbero.framework.util.ClusterNodeUtils;
import com.talbero.framework.util.ValueObject;
import com.talbero.framework.util.message.MessageCollector;
import com.talbero.services.ServicesField;
import com.talbero.services.business.atoms.ServiceRuleTypeEnum;
import com.talbero.services.business.event.ApplicationHealthEvent;
import com.talbero.services.business.event.ApplicationHealthInstrument;
import com.talbero.services.business.event.Event;
import com.talbero.services.portal.IServicesBizFacade;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ServicesBizFacade implements IServicesBizFacade {

	/**
	 * Collects the flag type of every active rule whose type is SIMPLE_HOLD or SIMPLE_PERMISSION.
	 * The list gets one entry per rule with no de-duplication, so rules that share a flag type
	 * repeat it.
	 */
	@Override
	public Serializable[] getSimpleRuleFlagGkeys(UserContext inUserContext, MessageCollector inMessageCollector) {
		// query for simple rules
		final DomainQuery dq = QueryUtils.createDomainQuery("ServiceRule").addDqField(ServicesField.SRVRUL_FLAG_TYPE)
					.addDqPredicate(PredicateFactory.in(ServicesField.SRVRUL_RULE_TYPE, new Object[]{ServiceRuleTypeEnum.SIMPLE_HOLD, ServiceRuleTypeEnum.SIMPLE_PERMISSION}))
					.addDqPredicate(PredicateFactory.eq(ServicesField.SRVRUL_LIFE_CYCLE_STATE, LifeCycleStateEnum.ACTIVE)
					);
		final QueryResult result = Roastery.getHibernateApi().findValuesByDomainQuery(dq);
		List<Object> flagGkeys = new ArrayList<Object>();
		for (int i=0; i < result.getTotalResultCount(); i++) {
			flagGkeys.add(result.getValue(i, ServicesField.SRVRUL_FLAG_TYPE));
		}
		// Each value must be Serializable, otherwise toArray throws ArrayStoreException.
		return flagGkeys.toArray(new Serializable[flagGkeys.size()]);
	}

    @Override
    public void updateEventAcknowledged(UserContext inUserContext, MessageCollector inOutMessageCollector, Long inEventGkey,
										String inAcknowledgedBy) {
        // An unknown gkey leaves event null, and the call then does nothing.
        Event event = Event.findEventByGkey(inEventGkey);
        if (event != null) {
            event.updateEventAcknowledged(inAcknowledgedBy);
        }
    }

	@Override
	public List<ValueObject> getHealthEventsByInstrumentGkey(UserContext inUserContext, MessageCollector inOutMc, Serializable inGkey) {
		List<ValueObject> vaoList = new ArrayList();

		// Full entities are fetched for the given instrument and then copied into lightweight
		// value objects.
		final DomainQuery dq = QueryUtils.createDomainQuery("ApplicationHealthEvent").addDqPredicate(PredicateFactory.eq(ServicesField.AHE_INSTRUMENT, inGkey));
		List<ApplicationHealthEvent> events = (List<ApplicationHealthEvent>)HibernateApi.getInstance().findEntitiesByDomainQuery(dq);

		if (events != null) {
			for (ApplicationHealthEvent event : events) {
				ValueObject eventVao = getEventVao(event);
				vaoList.add(eventVao);
			}
		}

		return vaoList;
	}

	/**
	 * Only the node name, the check time and the instrument value are copied; no other event field
	 * reaches the caller.
	 */
	private static ValueObject getEventVao(ApplicationHealthEvent inEvent) {
		ValueObject eventVao = new ValueObject("ApplicationHealthEvent");
		eventVao.setFieldValue(ServicesField.AHE_NODE_NAME, inEvent.getAheNodeName());
		eventVao.setFieldValue(ServicesField.AHE_CHECK_TIME, inEvent.getAheCheckTime());
		eventVao.setFieldValue(ServicesField.AHE_INSTRUMENT_VALUE, inEvent.getAheInstrumentValue());

		return eventVao;
	}

	@Override
	public void setHealthInstrumentEnabled(UserContext inUserContext, MessageCollector inOutMc, Serializable[] inGkeys, Boolean inEnable) {
		// Every gkey is loaded and given the same enabled flag; a null array throws
		// NullPointerException.
		for (Serializable gkey : inGkeys) {
			ApplicationHealthInstrument instrument = (ApplicationHealthInstrument)HibernateApi.getInstance().load(ApplicationHealthInstrument.class, gkey);
			instrument.setAhiEnabled(inEnable);
		}
	}

	@Override
	public Map<String, String> findAllClusterNodeIps(UserContext inUserContext, MessageCollector inOutMessageCollector) {
		// Keys are service names, not the node names being looped over. Nodes with no
		// ClusterService are omitted, and a repeated service name keeps the last IP put.
		Map<String, String> map = new HashMap<String, String>();
		Collection<String> clusterNodes = ClusterNodeUtils.getAllClusterNodes();
		for (String clusterNodeName : clusterNodes) {
			ClusterService service = ClusterService.findClusterNode(clusterNodeName);
			if (service != null) {
				String ip = service.getClusterServiceIPAddress();
				String name = service.getClusterServiceName();
				map.put(name, ip);
			}
		}
		return map;
	}
}
