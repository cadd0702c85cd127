// Stand-in for the platform's names of its bean factories.
package com.talbero.framework.util.context;

public enum BeanFactoryKeyEnum {
    ROASTERY
}
