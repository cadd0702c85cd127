/*
 * Interface of services calls that each take the caller's user context and a message collector for
 * outcomes. They cover the keys of simple rule flags, acknowledging one event by its gkey, the
 * health events of one instrument, enabling or disabling several health instruments by gkey, and a
 * string-to-string map of cluster node IPs.
 */
package com.talbero.services.portal;

import com.talbero.framework.portal.UserContext;
import com.talbero.framework.util.ValueObject;
import com.talbero.framework.util.message.MessageCollector;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * The services calls that the platform makes on behalf of a user.
 */
public interface IServicesBizFacade {
    Serializable[] getSimpleRuleFlagGkeys(UserContext inUserContext, MessageCollector inMessageCollector);

    void updateEventAcknowledged(UserContext inUserContext, MessageCollector inOutMessageCollector, Long inEventGkey, String inAcknowledgedBy);

    List<ValueObject> getHealthEventsByInstrumentGkey(UserContext inUserContext, MessageCollector inOutMc, Serializable inGkey);

    void setHealthInstrumentEnabled(UserContext inUserContext, MessageCollector inOutMc, Serializable[] inGkeys, Boolean inEnable);

    Map<String, String> findAllClusterNodeIps(UserContext inUserContext, MessageCollector inOutMessageCollector);
}
