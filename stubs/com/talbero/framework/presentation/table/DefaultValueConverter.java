// Stand-in for the platform's default cell converter: an entity-valued column (held as the entity's key) shows the
// entity's human-readable key; other values show as they are.
package com.talbero.framework.presentation.table;

import com.talbero.framework.metafields.MetafieldId;
import com.talbero.framework.persistence.Entity;
import com.talbero.framework.persistence.HiberCache;
import com.talbero.framework.persistence.HibernateApi;
import com.talbero.framework.util.ValueHolder;

import java.io.Serializable;

public class DefaultValueConverter implements IValueConverter {

    public Object convert(Object inValue, MetafieldId inColumn, ValueHolder inValueHolder) {
        Class c = HiberCache.getFieldClass(inColumn.getFieldId());
        if (inValue != null && c != null && Entity.class.isAssignableFrom(c)) {
            Entity entity = (Entity) HibernateApi.getInstance().get(c, (Serializable) inValue);
            return entity == null ? inValue : entity.getHumanReadableKey();
        }
        return inValue;
    }
}
