// Stand-in for the platform's bean factory helpers.
package com.talbero.framework.util;

import org.springframework.beans.factory.BeanFactoryUtils;
import org.springframework.beans.factory.ListableBeanFactory;

public class BeanFactoryUtil {
    public static String[] beanNamesIncludingAncestors(ListableBeanFactory inFactory, Class inType) {
        return BeanFactoryUtils.beanNamesForTypeIncludingAncestors(inFactory, inType);
    }
}
