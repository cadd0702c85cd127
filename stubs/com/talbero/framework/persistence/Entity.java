// Stand-in for the platform's persistent entity base: fields are read and written by metafield id through the getter
// and setter named after it, and the store assigns the primary key on save.
package com.talbero.framework.persistence;

import com.talbero.framework.metafields.MetafieldId;
import com.talbero.framework.metafields.MetafieldIdList;
import com.talbero.framework.metafields.ValueSource;
import com.talbero.framework.portal.FieldChange;
import com.talbero.framework.portal.FieldChanges;
import com.talbero.framework.portal.QueryUtils;
import com.talbero.framework.util.AtomizedEnum;
import com.talbero.framework.util.AtomizedEnumUtils;
import com.talbero.framework.util.BizFailure;
import com.talbero.framework.util.BizViolation;

import java.io.Serializable;
import java.lang.reflect.Method;
import java.util.Iterator;

public abstract class Entity implements ValueSource, Cloneable, Serializable {
    private Serializable _primaryKey;

    public Serializable getPrimaryKey() {
        return _primaryKey;
    }

    public void setPrimaryKey(Serializable inPrimaryKey) {
        _primaryKey = inPrimaryKey;
    }

    public String getEntityName() {
        return getClass().getSimpleName();
    }

    public MetafieldId getNaturalKeyField() {
        return null;
    }

    public String getHumanReadableKey() {
        MetafieldId naturalKeyField = getNaturalKeyField();
        return String.valueOf(naturalKeyField == null ? getPrimaryKey() : getField(naturalKeyField));
    }

    public Object getFieldValue(MetafieldId inFieldId) {
        return getField(inFieldId);
    }

    /** Reads the property named by the id; a dotted id follows the path. Unknown properties read as null. */
    public Object getField(MetafieldId inFieldId) {
        Object value = this;
        for (String part : inFieldId.getFieldId().split("\\.")) {
            Method getter = value == null ? null : findMethod(value.getClass(), "get" + capitalize(part), 0);
            try {
                value = getter == null ? null : getter.invoke(value);
            } catch (ReflectiveOperationException e) {
                throw BizFailure.wrap(e);
            }
        }
        return value;
    }

    /** Writes the property named by the id; a key is loaded for an entity property and a key string resolved for an enum. */
    public void setFieldValue(MetafieldId inFieldId, Object inValue) {
        Method setter = findMethod(getClass(), "set" + capitalize(inFieldId.getFieldId()), 1);
        if (setter == null) {
            throw BizFailure.create("no field " + inFieldId + " on " + getEntityName());
        }
        Class type = setter.getParameterTypes()[0];
        Object value = inValue;
        if (value != null && !type.isInstance(value)) {
            if (Entity.class.isAssignableFrom(type)) {
                value = HibernateApi.getInstance().load(type, (Serializable) value);
            } else if (AtomizedEnum.class.isAssignableFrom(type)) {
                value = AtomizedEnumUtils.safeGetEnum(type, value.toString());
            } else if (Long.class.equals(type) && value instanceof Number) {
                value = ((Number) value).longValue();
            } else if (Integer.class.equals(type) && value instanceof Number) {
                value = ((Number) value).intValue();
            }
        }
        try {
            setter.invoke(this, value);
        } catch (ReflectiveOperationException e) {
            throw BizFailure.wrap(e);
        }
    }

    public void applyFieldChanges(FieldChanges inChanges) {
        for (Iterator<FieldChange> it = inChanges.getIterator(); it.hasNext(); ) {
            FieldChange fc = it.next();
            setFieldValue(fc.getMetafieldId(), fc.getNewValue());
        }
    }

    public BizViolation validateChanges(FieldChanges inChanges) {
        return null;
    }

    public boolean isUniqueInClass(MetafieldId inField) {
        MetafieldIdList fields = new MetafieldIdList();
        fields.add(inField);
        return isUniqueInClass(fields);
    }

    /** True when no other stored entity of this class has the same values in all the fields. */
    public boolean isUniqueInClass(MetafieldIdList inFields) {
        for (Entity other : HibernateApi.getInstance().findEntities(getClass())) {
            boolean same = other != this;
            for (MetafieldId field : inFields) {
                same = same && QueryUtils.sameValue(other.getField(field), getField(field));
            }
            if (same) {
                return false;
            }
        }
        return true;
    }

    public void preProcessInsert(FieldChanges inOutMoreChanges) {
    }

    public void preProcessUpdate(FieldChanges inChanges, FieldChanges inOutMoreChanges) {
    }

    public void preProcessInsertOrUpdate(FieldChanges inChanges) {
    }

    public void preProcessDelete(FieldChanges inOutMoreChanges) {
    }

    /** A copy that is not yet stored. */
    public Object clone() throws CloneNotSupportedException {
        Entity copy = (Entity) super.clone();
        copy._primaryKey = null;
        return copy;
    }

    static Method findMethod(Class inClass, String inName, int inParameterCount) {
        for (Method m : inClass.getMethods()) {
            if (m.getName().equals(inName) && m.getParameterCount() == inParameterCount) {
                return m;
            }
        }
        return null;
    }

    static String capitalize(String inName) {
        return Character.toUpperCase(inName.charAt(0)) + inName.substring(1);
    }
}
