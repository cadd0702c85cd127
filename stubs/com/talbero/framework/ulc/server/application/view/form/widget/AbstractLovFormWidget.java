// Stand-in for the platform's list-of-values widget: its LOV key yields the values it offers.
package com.talbero.framework.ulc.server.application.view.form.widget;

import com.talbero.framework.metafields.MetafieldId;
import com.talbero.framework.presentation.lovs.key.LovKey;
import com.talbero.framework.presentation.metafields.FieldUsage;
import com.ulcjava.base.application.ULCComponent;

import java.util.Collections;
import java.util.List;

public abstract class AbstractLovFormWidget extends AbstractFormWidget {
    private LovKey _lovKey;

    protected AbstractLovFormWidget(MetafieldId inMetafieldId, FieldUsage inFieldUsage, LovKey inLovKey) {
        super(inMetafieldId, inFieldUsage, new ULCComponent());
        _lovKey = inLovKey;
    }

    public void setLovKey(LovKey inLovKey) {
        _lovKey = inLovKey;
    }

    /** The values the list offers now. */
    public List getChoices() {
        return _lovKey == null ? Collections.emptyList() : _lovKey.getChoices();
    }

    public void accept(AbstractFormWidgetVisitor inVisitor) {
        inVisitor.visit(this);
    }
}
