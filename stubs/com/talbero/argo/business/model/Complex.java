// Stand-in for the platform's complex entity (host reference data).
package com.talbero.argo.business.model;

import com.talbero.framework.persistence.Entity;

public class Complex extends Entity {
    private String _cpxId;

    public String getCpxId() {
        return _cpxId;
    }

    public void setCpxId(String inCpxId) {
        _cpxId = inCpxId;
    }
}
