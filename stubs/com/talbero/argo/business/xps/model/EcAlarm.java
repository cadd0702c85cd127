// Stand-in for the platform's equipment-control alarm: an alarm that names the service event it was raised for.
package com.talbero.argo.business.xps.model;

import com.talbero.framework.persistence.Entity;

public class EcAlarm extends Entity {
    private Long _alarmEventGkey;

    public Long getAlarmEventGkey() {
        return _alarmEventGkey;
    }

    public void setAlarmEventGkey(Long inAlarmEventGkey) {
        _alarmEventGkey = inAlarmEventGkey;
    }
}
