// Stand-in for the platform's data command of a form, run by its EXECUTE button.
package com.talbero.framework.ulc.server.application.controller.form;

public interface IFormDataCommand {
    void execute();
}
