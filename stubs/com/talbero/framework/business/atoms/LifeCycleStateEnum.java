// Stand-in for the platform's life cycle state atom.
package com.talbero.framework.business.atoms;

import com.talbero.framework.util.AtomizedEnum;

public class LifeCycleStateEnum extends AtomizedEnum {
    public static final LifeCycleStateEnum ACTIVE = new LifeCycleStateEnum("ACT");
    public static final LifeCycleStateEnum OBSOLETE = new LifeCycleStateEnum("OBS");

    protected LifeCycleStateEnum(String inKey) {
        super(inKey, "atom.LifeCycleStateEnum." + inKey + ".description", "atom.LifeCycleStateEnum." + inKey + ".code", "", "", "");
    }
}
