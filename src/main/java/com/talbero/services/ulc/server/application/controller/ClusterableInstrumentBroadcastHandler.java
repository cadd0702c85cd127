/*
 * Refreshes instrument registrations when a CLUSTERABLE_INSTRUMENT_REFRESH cluster event arrives,
 * by asking every IInstrLifecycleMgr bean in the Roastery bean factory and its ancestors to
 * register its instruments again. onEvent hands off to reloadInstruments, which does the
 * registration inside a persistence transaction run as the system user. The first transaction
 * error is rethrown as a BizFailure, and onEvent turns that or any other throwable into a SEVERE
 * message on the caller's collector instead of letting it escape.
 */
package com.talbero.services.ulc.server.application.controller;

import com.talbero.framework.FrameworkPropertyKeys;
import com.talbero.framework.business.Roastery;
import com.talbero.framework.events.cluster.AbstractClusterableComponent;
import com.talbero.framework.events.cluster.ClusterableEvents;
import com.talbero.framework.events.handler.ComponentEventMessage;
import com.talbero.framework.health.IInstrLifecycleMgr;
import com.talbero.framework.persistence.hibernate.CarinaPersistenceCallback;
import com.talbero.framework.persistence.hibernate.PersistenceTemplate;
import com.talbero.framework.portal.context.UserContextUtils;
import com.talbero.framework.util.BeanFactoryUtil;
import com.talbero.framework.util.BizFailure;
import com.talbero.framework.util.ClusterNodeUtils;
import com.talbero.framework.util.context.BeanFactoryKeyEnum;
import com.talbero.framework.util.message.MessageCollector;
import com.talbero.framework.util.message.MessageLevel;

import java.io.Serializable;
import java.util.Map;

import org.apache.log4j.Logger;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.springframework.beans.factory.ListableBeanFactory;

public class ClusterableInstrumentBroadcastHandler extends AbstractClusterableComponent {

  private static final Logger LOGGER = Logger.getLogger(ClusterableInstrumentBroadcastHandler.class);

  public ClusterableInstrumentBroadcastHandler() {
    // Binds this component to the instrument-refresh cluster event, so only that event type
    // reaches onEvent.
    super(ClusterableEvents.CLUSTERABLE_INSTRUMENT_REFRESH);
  }

  public void onEvent(@NotNull ComponentEventMessage inEventMsg, @NotNull MessageCollector inOutMc) {
    try {
      reloadInstruments(inEventMsg.getParams());
    } catch (Throwable thrw) {
      LOGGER.error("Should not have got this exception:" + thrw.getMessage());
      // The SEVERE message carries the Roastery key, the event's gkey, the event type and this
      // node's unique name, which identify the event and the node where handling failed.
      inOutMc.appendMessage(MessageLevel.SEVERE, FrameworkPropertyKeys.CCEVENT_ON_EVENT_EXECUTION_FAILED, null, new Object[]{BeanFactoryKeyEnum.ROASTERY.toString(), inEventMsg.getEvent().getComevtGkey(), getEventTypeId().toString(), ClusterNodeUtils.getUniqueNodeName()});
    }
  }


  private void reloadInstruments(@Nullable Map<String, Serializable> inInstrumentGkeyMap) {

    // The transaction runs under the system user context rather than any request user's context.
    PersistenceTemplate template = new PersistenceTemplate(UserContextUtils.getSystemUserContext());
    MessageCollector mc = template.invoke(new CarinaPersistenceCallback() {
      protected void doInTransaction() {
        ListableBeanFactory factory = Roastery.getBeanFactory();
        // Bean lookup includes ancestor factories, so lifecycle managers defined in a parent
        // context are refreshed too.
        String[] beanNames = BeanFactoryUtil.beanNamesIncludingAncestors(factory, IInstrLifecycleMgr.class);
        for (String beanName : beanNames) {
          IInstrLifecycleMgr lifecycleMgr = (IInstrLifecycleMgr) factory.getBean(beanName);
          lifecycleMgr.registerInstruments();
        }
      }
    });

    if (mc.hasError()) {
      // Only the first collected error is wrapped into the exception; any later errors are not
      // carried by it.
      throw BizFailure.wrap(mc.getErrors().get(0));
    }
  }


}
