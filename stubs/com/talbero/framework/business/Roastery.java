// Stand-in for the platform's bean access: one Spring bean factory read from services-beans.xml on the class path.
package com.talbero.framework.business;

import com.talbero.framework.persistence.HibernateApi;

import org.springframework.beans.factory.ListableBeanFactory;
import org.springframework.beans.factory.support.DefaultListableBeanFactory;
import org.springframework.beans.factory.xml.XmlBeanDefinitionReader;
import org.springframework.core.io.ClassPathResource;

public class Roastery {
    public static final String BEANS_FILE = "services-beans.xml";
    private static DefaultListableBeanFactory FACTORY;

    /** Boots the host the first time: reads the bean definitions and creates the singletons. */
    public static synchronized ListableBeanFactory getBeanFactory() {
        if (FACTORY == null) {
            DefaultListableBeanFactory factory = new DefaultListableBeanFactory();
            FACTORY = factory;
            new XmlBeanDefinitionReader(factory).loadBeanDefinitions(new ClassPathResource(BEANS_FILE));
            factory.preInstantiateSingletons();
        }
        return FACTORY;
    }

    public static Object getBean(String inName) {
        return getBeanFactory().getBean(inName);
    }

    public static HibernateApi getHibernateApi() {
        return HibernateApi.getInstance();
    }
}
