package com.talbero.services;

import com.talbero.argo.ContextHelper;
import com.talbero.framework.business.Roastery;
import com.talbero.framework.events.cluster.AbstractClusterableComponent;
import com.talbero.framework.events.cluster.ClusterEventBus;
import com.talbero.framework.health.IInstrLifecycleMgr;
import com.talbero.framework.persistence.HibernateApi;
import com.talbero.services.business.event.ApplicationHealthInstrument;

import org.quartz.Scheduler;

/**
 * The start: does the host's part of running the services module. It boots the beans and the host's reference
 * scope, starts the scheduler, registers the instruments through every instrument lifecycle manager and the cluster
 * components on the cluster event bus, says what it did, and shuts the scheduler down.
 */
public class ServicesExample {

    public static void main(String[] inArgs) throws Exception {
        String[] beans = Roastery.getBeanFactory().getBeanDefinitionNames();
        System.out.println("beans: " + String.join(", ", beans));
        System.out.println("reference scope: facility " + ContextHelper.getThreadFacility().getFcyId()
                + " of complex " + ContextHelper.getThreadFacility().getFcyComplex().getCpxId());

        Scheduler scheduler = (Scheduler) Roastery.getBean("scheduler");
        scheduler.start();
        for (IInstrLifecycleMgr mgr : Roastery.getBeanFactory().getBeansOfType(IInstrLifecycleMgr.class).values()) {
            mgr.registerInstruments();
        }
        for (Object ahi : HibernateApi.getInstance().findEntities(ApplicationHealthInstrument.class)) {
            System.out.println("instrument: " + ((ApplicationHealthInstrument) ahi).getAhiInstrumentName()
                    + " enabled " + ((ApplicationHealthInstrument) ahi).getAhiEnabled());
        }
        ClusterEventBus bus = (ClusterEventBus) Roastery.getBean("clusterEventBus");
        for (AbstractClusterableComponent component : Roastery.getBeanFactory().getBeansOfType(AbstractClusterableComponent.class).values()) {
            bus.register(component);
            System.out.println("cluster component: " + component.getEventTypeId());
        }
        scheduler.shutdown(true);
    }
}
