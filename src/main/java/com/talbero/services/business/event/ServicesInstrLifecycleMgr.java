/*
 * Makes sure the log alarm health instrument exists, then brings each stored instrument's
 * registration in line with its enabled flag. Creation goes through CrudDelegate, and a
 * BizViolation from it is rethrown as an unchecked BizFailure. The loop runs after creation, so an
 * instrument created in this call is registered in the same call.
 */
package com.talbero.services.business.event;

import com.talbero.framework.health.IInstrLifecycleMgr;
import com.talbero.framework.persistence.Entity;
import com.talbero.framework.persistence.HibernateApi;
import com.talbero.framework.portal.CrudDelegate;
import com.talbero.framework.portal.FieldChanges;
import com.talbero.framework.util.BizFailure;
import com.talbero.framework.util.BizViolation;
import com.talbero.services.ServicesField;

/**
 * Owns the services health instruments: creates the log alarm instrument, enabled, when it is missing, registers
 * the enabled instruments and unregisters the disabled ones.
 */
public class ServicesInstrLifecycleMgr implements IInstrLifecycleMgr {
    /**
     * Throttle given only to an instrument created here; existing instruments keep their stored
     * value.
     */
    public static final int DEFAULT_EVENT_THROTTLE = 5;

    public void registerInstruments() {
        if (ApplicationHealthInstrument.findApplicationHealthInstrumentByInstrumentName(LogAlarmInstrument.INSTRUMENT_NAME) == null) {
            FieldChanges changes = new FieldChanges();
            changes.setFieldChange(ServicesField.AHI_INSTRUMENT_NAME, LogAlarmInstrument.INSTRUMENT_NAME);
            changes.setFieldChange(ServicesField.AHI_ENABLED, Boolean.TRUE);
            changes.setFieldChange(ServicesField.AHI_EVENT_THROTTLE, DEFAULT_EVENT_THROTTLE);
            try {
                CrudDelegate.create(LogAlarmInstrument.class, changes);
            } catch (BizViolation bv) {
                // Wraps the checked violation, because registerInstruments declares no checked
                // exception.
                throw BizFailure.wrap(bv);
            }
        }
        for (Entity e : HibernateApi.getInstance().findEntities(ApplicationHealthInstrument.class)) {
            ApplicationHealthInstrument ahi = (ApplicationHealthInstrument) e;
            // A null enabled flag counts as disabled, so that instrument is unregistered.
            if (Boolean.TRUE.equals(ahi.getAhiEnabled())) {
                ahi.register();
            } else {
                ahi.unregister();
            }
        }
    }
}
