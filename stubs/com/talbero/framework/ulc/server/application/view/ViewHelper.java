// Stand-in for the platform's view helpers: default widgets by the field's class (a filter for a ValueHolder field,
// a list of the stored entities' keys for an entity field, a list for a field asked to be one, else an entry
// field; required when the field is in the bean "requiredFields"), enabling a component tree, reading an entity's
// field.
package com.talbero.framework.ulc.server.application.view;

import com.talbero.framework.business.Roastery;
import com.talbero.framework.metafields.MetafieldId;
import com.talbero.framework.persistence.Entity;
import com.talbero.framework.persistence.HiberCache;
import com.talbero.framework.persistence.HibernateApi;
import com.talbero.framework.portal.QueryUtils;
import com.talbero.framework.presentation.lovs.key.LovKeyFactory;
import com.talbero.framework.presentation.metafields.FieldUsage;
import com.talbero.framework.presentation.util.DisplayMode;
import com.talbero.framework.presentation.variforms.api.FormFieldItem;
import com.talbero.framework.ulc.server.application.view.form.widget.AbstractFormWidget;
import com.talbero.framework.ulc.server.application.view.form.widget.AbstractLovFormWidget;
import com.talbero.framework.ulc.server.application.view.form.widget.IFormWidget;
import com.talbero.framework.ulc.server.application.view.form.widget.PredicateFormWidget;
import com.talbero.framework.util.ValueHolder;
import com.ulcjava.base.application.ULCComponent;
import com.ulcjava.base.application.ULCContainer;

import java.io.Serializable;
import java.util.List;

public class ViewHelper {

    public static IFormWidget createDefaultWidget(MetafieldId inFieldId) {
        return createDefaultWidget(inFieldId, false);
    }

    public static IFormWidget createDefaultWidget(FormFieldItem inItem) {
        IFormWidget widget = createDefaultWidget(inItem.getMetafieldId());
        widget.setEnabled(DisplayMode.EDITABLE.equals(inItem.getDisplayMode()));
        return widget;
    }

    public static IFormWidget createDefaultWidget(MetafieldId inFieldId, boolean inIsLov) {
        Class c = HiberCache.getFieldClass(inFieldId.getFieldId());
        FieldUsage usage = new FieldUsage(((List) Roastery.getBean("requiredFields")).contains(inFieldId.getFieldId()));
        if (c != null && ValueHolder.class.isAssignableFrom(c)) {
            return new PredicateFormWidget(inFieldId, usage);
        }
        if (c != null && Entity.class.isAssignableFrom(c)) {
            return new AbstractLovFormWidget(inFieldId, usage, LovKeyFactory.valueOf(QueryUtils.createDomainQuery(c.getSimpleName()))) {
            };
        }
        if (inIsLov) {
            return new AbstractLovFormWidget(inFieldId, usage, null) {
            };
        }
        return new AbstractFormWidget(inFieldId, usage, new ULCComponent()) {
        };
    }

    /** Enables or disables the component and everything it holds. */
    public static void setEnabled(ULCComponent inComponent, boolean inEnabled) {
        inComponent.setEnabled(inEnabled);
        if (inComponent instanceof ULCContainer) {
            for (ULCComponent child : ((ULCContainer) inComponent).getComponents()) {
                setEnabled(child, inEnabled);
            }
        }
    }

    /** The field of the stored entity with that name and key, or null when there is none. */
    public static Object getEntityFieldValue(String inEntityName, Serializable inPrimaryKey, MetafieldId inFieldId) {
        Entity entity = (Entity) HibernateApi.getInstance().get(inEntityName, inPrimaryKey);
        return entity == null ? null : entity.getFieldValue(inFieldId);
    }
}
