package com.talbero.services;

import com.talbero.argo.ContextHelper;
import com.talbero.framework.business.Roastery;
import com.talbero.framework.metafields.MetafieldId;
import com.talbero.framework.presentation.metafields.MetafieldPresentationUtils;
import com.talbero.framework.presentation.variforms.Variforms;
import com.talbero.framework.ulc.server.application.VariformHost;
import com.talbero.framework.ulc.server.application.controller.table.DefaultVariformTableViewController;
import com.talbero.framework.ulc.server.context.UlcRequestContextFactory;

import java.util.ArrayList;
import java.util.List;

/**
 * The start: does the host's part of running the services module. It boots the beans and the host's reference
 * scope and says what it booted, then opens every screen of the variforms once and prints its columns and rows.
 */
public class ServicesExample {

    public static void main(String[] inArgs) {
        String[] beans = Roastery.getBeanFactory().getBeanDefinitionNames();
        System.out.println("beans: " + String.join(", ", beans));
        System.out.println("reference scope: facility " + ContextHelper.getThreadFacility().getFcyId()
                + " of complex " + ContextHelper.getThreadFacility().getFcyComplex().getCpxId());
        for (String screenId : Variforms.getScreenIds()) {
            DefaultVariformTableViewController screen = VariformHost.openScreen(screenId);
            List<String> columns = new ArrayList<>();
            for (MetafieldId column : screen.getTableView().getTable().getMetafieldTableModel().getColumns()) {
                columns.add(MetafieldPresentationUtils.getFieldLongName(UlcRequestContextFactory.currentUlcRequestContext(), column));
            }
            System.out.println("screen " + screenId + " (" + screen.getClass().getSimpleName() + "): columns " + columns
                    + ", rows " + VariformHost.listRows(screen).size());
        }
    }
}
