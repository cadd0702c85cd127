package com.talbero.services;

import com.talbero.argo.ContextHelper;
import com.talbero.framework.business.Roastery;

/**
 * The start: does the host's part of running the services module. It boots the beans and the host's reference
 * scope and says what it booted.
 */
public class ServicesExample {

    public static void main(String[] inArgs) {
        String[] beans = Roastery.getBeanFactory().getBeanDefinitionNames();
        System.out.println("beans: " + String.join(", ", beans));
        System.out.println("reference scope: facility " + ContextHelper.getThreadFacility().getFcyId()
                + " of complex " + ContextHelper.getThreadFacility().getFcyComplex().getCpxId());
    }
}
