// Stand-in for the platform's data command that creates the form's entity.
package com.talbero.framework.ulc.server.application.controller.form;

import com.talbero.framework.ulc.server.application.view.form.IMetafieldFormView;
import com.ulcjava.base.application.ULCRootPane;

public class CreateFormDataCommand extends AbstractFormDataCommand implements ICreateFormDataCommand {
    public CreateFormDataCommand(IMetafieldFormView inFormView, ULCRootPane inFormWindow) {
        super(inFormView, inFormWindow);
    }
}
