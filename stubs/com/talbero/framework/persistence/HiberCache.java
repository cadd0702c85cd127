// Stand-in for the platform's mapping cache: a field's class comes from the getter of the entity classes listed in
// the bean "entityClasses"; values convert to and from their stored text.
package com.talbero.framework.persistence;

import com.talbero.framework.business.Roastery;
import com.talbero.framework.metafields.MetafieldId;
import com.talbero.framework.util.AtomizedEnum;
import com.talbero.framework.util.AtomizedEnumUtils;

import java.lang.reflect.Method;
import java.util.List;

public class HiberCache {

    public static Class getFieldClass(String inFieldId) {
        if (inFieldId == null) {
            return null;
        }
        String getter = "get" + Entity.capitalize(inFieldId);
        for (String className : (List<String>) Roastery.getBean("entityClasses")) {
            try {
                Method m = Entity.findMethod(Class.forName(className), getter, 0);
                if (m != null) {
                    return m.getReturnType();
                }
            } catch (ClassNotFoundException e) {
                // a listed class that is not on the class path declares no fields
            }
        }
        return null;
    }

    public static Object string2Property(MetafieldId inFieldId, String inValue) {
        Class c = getFieldClass(inFieldId.getFieldId());
        if (inValue == null || c == null || String.class.equals(c)) {
            return inValue;
        }
        if (AtomizedEnum.class.isAssignableFrom(c)) {
            return AtomizedEnumUtils.safeGetEnum(c, inValue);
        }
        if (Entity.class.isAssignableFrom(c)) {
            return HibernateApi.getInstance().load(c, inValue);
        }
        if (Boolean.class.equals(c)) {
            return Boolean.valueOf(inValue);
        }
        if (Long.class.equals(c)) {
            return Long.valueOf(inValue);
        }
        if (Integer.class.equals(c)) {
            return Integer.valueOf(inValue);
        }
        if (Double.class.equals(c)) {
            return Double.valueOf(inValue);
        }
        return inValue;
    }

    public static String property2String(MetafieldId inFieldId, Object inValue) {
        if (inValue instanceof AtomizedEnum) {
            return ((AtomizedEnum) inValue).getKey();
        }
        if (inValue instanceof Entity) {
            return String.valueOf(((Entity) inValue).getPrimaryKey());
        }
        return inValue == null ? null : inValue.toString();
    }
}
