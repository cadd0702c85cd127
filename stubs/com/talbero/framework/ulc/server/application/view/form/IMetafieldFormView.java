// Stand-in for the platform's form view: the form, its buttons and component, the variform it shows, the key of the
// entity it updates (null on create) and the messages shown to the user.
package com.talbero.framework.ulc.server.application.view.form;

import com.talbero.framework.presentation.variforms.Form;
import com.talbero.framework.util.message.MessageCollector;
import com.ulcjava.base.application.ULCButton;
import com.ulcjava.base.application.ULCComponent;

import java.io.Serializable;

public interface IMetafieldFormView {
    IMetafieldForm getForm();

    ULCButton getButton(String inUserAction);

    ULCComponent getComponent();

    Form getVariform();

    Serializable getPrimaryKey();

    MessageCollector getMessageCollector();
}
