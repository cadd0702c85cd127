// Stand-in for the platform's form value listener: a failure in the listener is logged and does not reach the widget
// that fired.
package com.talbero.framework.ulc.server.application.controller.listener;

import com.talbero.framework.ulc.server.application.view.form.widget.event.FormValueEvent;

import org.apache.log4j.Logger;

public abstract class AbstractCarinaFormValueListener {

    public abstract void safeValueChanged(FormValueEvent inEvent);

    public void valueChanged(FormValueEvent inEvent) {
        try {
            safeValueChanged(inEvent);
        } catch (RuntimeException e) {
            LOGGER.error("form value listener failed", e);
        }
    }

    private static final Logger LOGGER = Logger.getLogger(AbstractCarinaFormValueListener.class);
}
