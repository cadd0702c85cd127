// Stand-in for the platform's operator entity (host reference data).
package com.talbero.argo.business.model;

import com.talbero.framework.persistence.Entity;

public class Operator extends Entity {
    private String _oprId;

    public void setOprId(String inOprId) {
        _oprId = inOprId;
    }
}
