// Stand-in for the platform's built-in event ids (only those the services code names).
package com.talbero.argo.business.atoms;

import com.talbero.framework.util.AtomizedEnum;

public class EventEnum extends AtomizedEnum {
    public static final EventEnum UNIT_STRIP = new EventEnum("UNIT_STRIP");
    public static final EventEnum UNIT_STUFF = new EventEnum("UNIT_STUFF");

    protected EventEnum(String inKey) {
        super(inKey, "atom.EventEnum." + inKey + ".description", "atom.EventEnum." + inKey + ".code", "", "", "");
    }

    public String getId() {
        return getKey();
    }
}
