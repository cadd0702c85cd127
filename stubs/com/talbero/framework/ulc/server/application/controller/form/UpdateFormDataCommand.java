// Stand-in for the platform's data command that updates the form's entity.
package com.talbero.framework.ulc.server.application.controller.form;

import com.talbero.framework.ulc.server.application.view.form.IMetafieldFormView;
import com.ulcjava.base.application.ULCRootPane;

public class UpdateFormDataCommand extends AbstractFormDataCommand implements IUpdateFormDataCommand {
    public UpdateFormDataCommand(IMetafieldFormView inFormView, ULCRootPane inFormWindow) {
        super(inFormView, inFormWindow);
    }
}
