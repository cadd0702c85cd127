package com.talbero.services.business.event;

import com.talbero.argo.business.atoms.LogicalEntityEnum;
import com.talbero.framework.persistence.HibernateApi;
import com.talbero.framework.portal.FieldChange;
import com.talbero.framework.portal.FieldChanges;
import com.talbero.framework.portal.QueryUtils;
import com.talbero.framework.portal.query.PredicateFactory;
import com.talbero.framework.util.ClusterNodeUtils;
import com.talbero.services.ServicesField;
import com.talbero.services.business.atoms.NoticeActionEnum;
import com.talbero.services.business.rules.EventType;

import org.apache.log4j.Level;

/**
 * The health instrument of alarming conditions: each FATAL message that the platform logs is recorded as a
 * LOG_ALARM health event, within the instrument's throttle.
 */
public class LogAlarmInstrument extends ApplicationHealthInstrument {
    public static final String INSTRUMENT_NAME = "LOG_ALARM";
    public static final String EVENT_TYPE_ID = "LOG_ALARM";
    public static final String MBEAN_NAME_PREFIX = "com.talbero.services:type=ApplicationHealthInstrument,name=";

    /** The name the instrument is registered under, which a rename does not change; null when not registered. */
    private String _registeredName;

    @Override
    public void register() {
        unregister();
        _registeredName = getAhiInstrumentName();
        _logRegistry.register(_registeredName, Level.FATAL, e -> recordInstrumentEvent(e.getRenderedMessage(), EVENT_TYPE_ID));
        _mbeanRegistry.register(MBEAN_NAME_PREFIX + _registeredName, this);
    }

    @Override
    public void unregister() {
        if (_registeredName != null) {
            _logRegistry.unregister(_registeredName);
            _mbeanRegistry.unregister(MBEAN_NAME_PREFIX + _registeredName);
            _registeredName = null;
        }
    }

    /**
     * The instrument is defined on this node.
     */
    @Override
    protected void setServer(FieldChanges inOutFieldChanges) {
        inOutFieldChanges.setFieldChange(new FieldChange(ServicesField.AHI_SERVER, ClusterNodeUtils.getUniqueNodeName()));
    }

    @Override
    protected void createEventType() {
        if (EventType.findEventType(EVENT_TYPE_ID) == null) {
            EventType.createEventType(EVENT_TYPE_ID, "Alarming condition logged", LogicalEntityEnum.AHI);
        }
    }

    /**
     * A notice request for the instrument's event type on health instruments, unless there is one.
     */
    @Override
    protected void createGeneralNotice() {
        createEventType();
        EventType eventType = EventType.findEventType(EVENT_TYPE_ID);
        if (HibernateApi.getInstance().findEntitiesByDomainQuery(QueryUtils.createDomainQuery("NoticeRequest")
                .addDqPredicate(PredicateFactory.eq(ServicesField.NOTICE_EVENT_TYPE, eventType.getEvnttypeGkey()))).isEmpty()) {
            NoticeRequest notice = new NoticeRequest();
            notice.setNoticeEventType(eventType);
            notice.setNoticeAppliedToClass(LogicalEntityEnum.AHI);
            notice.setNoticeAction(NoticeActionEnum.EMAIL);
            HibernateApi.getInstance().save(notice);
        }
    }
}
