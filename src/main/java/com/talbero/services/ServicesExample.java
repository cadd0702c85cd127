package com.talbero.services;

import com.talbero.argo.ContextHelper;
import com.talbero.framework.business.Roastery;
import com.talbero.framework.events.cluster.AbstractClusterableComponent;
import com.talbero.framework.events.cluster.ClusterEventBus;
import com.talbero.framework.health.IInstrLifecycleMgr;
import com.talbero.framework.metafields.MetafieldId;
import com.talbero.framework.persistence.Entity;
import com.talbero.framework.persistence.HibernateApi;
import com.talbero.framework.presentation.metafields.MetafieldPresentationUtils;
import com.talbero.framework.presentation.variforms.Variforms;
import com.talbero.framework.ulc.server.application.VariformHost;
import com.talbero.framework.ulc.server.application.controller.table.DefaultVariformTableViewController;
import com.talbero.framework.ulc.server.context.UlcRequestContextFactory;
import com.talbero.services.business.event.ApplicationHealthInstrument;
import com.talbero.services.business.event.LogAlarmInstrument;

import java.util.ArrayList;
import java.util.List;

import org.quartz.Scheduler;

/**
 * The start: does the host's part of running the services module. It boots the beans and the host's reference
 * scope, starts the scheduler, registers the instruments through every instrument lifecycle manager and the cluster
 * components on the cluster event bus, opens every screen of the variforms once (the event history of one instrument
 * for the log alarm instrument) and prints its columns and rows, and shuts the scheduler down.
 */
public class ServicesExample {
    private static final String INSTRUMENT_HISTORY = "SRV021";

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
        for (Entity entity : HibernateApi.getInstance().findEntities(ApplicationHealthInstrument.class)) {
            ApplicationHealthInstrument ahi = (ApplicationHealthInstrument) entity;
            System.out.println("instrument: " + ahi.getAhiInstrumentName() + " enabled " + ahi.getAhiEnabled());
        }
        ClusterEventBus bus = (ClusterEventBus) Roastery.getBean("clusterEventBus");
        for (AbstractClusterableComponent component : Roastery.getBeanFactory().getBeansOfType(AbstractClusterableComponent.class).values()) {
            bus.register(component);
            System.out.println("cluster component: " + component.getEventTypeId());
        }
        ApplicationHealthInstrument logAlarm = ApplicationHealthInstrument.findApplicationHealthInstrumentByInstrumentName(LogAlarmInstrument.INSTRUMENT_NAME);
        for (String screenId : Variforms.getScreenIds()) {
            // the event history of one instrument is a child table: it is opened for the log alarm instrument
            boolean ofLogAlarm = INSTRUMENT_HISTORY.equals(screenId);
            DefaultVariformTableViewController screen = ofLogAlarm ? VariformHost.openChildTable(screenId, logAlarm.getAhiGkey())
                    : VariformHost.openScreen(screenId);
            List<String> columns = new ArrayList<>();
            for (MetafieldId column : screen.getTableView().getTable().getMetafieldTableModel().getColumns()) {
                columns.add(MetafieldPresentationUtils.getFieldLongName(UlcRequestContextFactory.currentUlcRequestContext(), column));
            }
            System.out.println("screen " + screenId + (ofLogAlarm ? " for " + LogAlarmInstrument.INSTRUMENT_NAME : "") + " ("
                    + screen.getClass().getSimpleName() + "): columns " + columns + ", rows " + VariformHost.listRows(screen).size());
        }
        scheduler.shutdown(true);
    }
}
