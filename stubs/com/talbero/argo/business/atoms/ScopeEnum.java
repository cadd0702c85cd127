// Stand-in for the platform's scope level atom.
package com.talbero.argo.business.atoms;

import com.talbero.framework.util.AtomizedEnum;

public class ScopeEnum extends AtomizedEnum {
    public static final ScopeEnum GLOBAL = new ScopeEnum("GLOBAL");
    public static final ScopeEnum OPERATOR = new ScopeEnum("OPERATOR");
    public static final ScopeEnum COMPLEX = new ScopeEnum("COMPLEX");
    public static final ScopeEnum FACILITY = new ScopeEnum("FACILITY");

    protected ScopeEnum(String inKey) {
        super(inKey, "atom.ScopeEnum." + inKey + ".description", "atom.ScopeEnum." + inKey + ".code", "", "", "");
    }
}
