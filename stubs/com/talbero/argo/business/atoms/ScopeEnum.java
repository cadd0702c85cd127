// Stand-in for the platform's scope level atom (only the level the services code names).
package com.talbero.argo.business.atoms;

import com.talbero.framework.util.AtomizedEnum;

public class ScopeEnum extends AtomizedEnum {
    public static final ScopeEnum FACILITY = new ScopeEnum("FACILITY");

    protected ScopeEnum(String inKey) {
        super(inKey, "atom.ScopeEnum." + inKey + ".description", "atom.ScopeEnum." + inKey + ".code", "", "", "");
    }
}
