// Stand-in for the platform's form: its widgets by field id.
package com.talbero.framework.ulc.server.application.view.form;

import com.talbero.framework.metafields.MetafieldId;
import com.talbero.framework.ulc.server.application.view.form.widget.IFormWidget;

public interface IMetafieldForm {
    /** The widget of the field, or null when the form has none. */
    IFormWidget getFormWidget(MetafieldId inFieldId);

    IFormWidget[] getFormWidgets();
}
