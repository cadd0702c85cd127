// Stand-in for the platform's event of a widget whose value changed.
package com.talbero.framework.ulc.server.application.view.form.widget.event;

import com.talbero.framework.ulc.server.application.view.form.widget.IFormWidget;

public class FormValueEvent {
    public FormValueEvent(IFormWidget inSource) {
    }
}
