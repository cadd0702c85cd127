// Stand-in for the platform's form controller: the attributes its form was opened with, the form's widgets and
// buttons, what EXECUTE runs, and the messages of what failed.
package com.talbero.framework.presentation.controller;

import com.talbero.framework.metafields.MetafieldId;
import com.talbero.framework.ulc.server.application.ui.UlcForm;
import com.talbero.framework.ulc.server.application.view.form.widget.IFormWidget;
import com.talbero.framework.util.message.MessageCollector;
import com.ulcjava.base.application.ULCButton;

import java.util.HashMap;
import java.util.Map;

public class FormController {
    private Map<String, Object> _attributes = new HashMap<>();
    private UlcForm _form;
    private final MessageCollector _messageCollector = new MessageCollector();

    public void setAttributes(Map<String, Object> inAttributes) {
        _attributes = inAttributes;
    }

    public Object getAttribute(String inName) {
        return _attributes.get(inName);
    }

    /** Called once the form's widgets exist; subclasses add their listeners here. */
    public void configure(UlcForm inForm) {
        _form = inForm;
    }

    public IFormWidget getFormWidget(MetafieldId inFieldId) {
        return _form.getFormWidget(inFieldId);
    }

    public ULCButton getButton(String inUserAction) {
        return _form.getButton(inUserAction);
    }

    /** What EXECUTE runs. */
    public void execute() {
    }

    public MessageCollector getMessageCollector() {
        return _messageCollector;
    }
}
