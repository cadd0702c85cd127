// Stand-in for the platform's metafield: a known field and its measure (none in this host).
package com.talbero.framework.metafields;

public class Metafield {
    private Measured _measured;

    public Measured getMeasured() {
        return _measured;
    }
}
