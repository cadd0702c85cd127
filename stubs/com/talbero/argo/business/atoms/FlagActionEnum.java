// Stand-in for the platform's flag action atom.
package com.talbero.argo.business.atoms;

import com.talbero.framework.util.AtomizedEnum;

public class FlagActionEnum extends AtomizedEnum {
    public static final FlagActionEnum ADD_HOLD = new FlagActionEnum("ADD_HOLD");
    public static final FlagActionEnum RELEASE_HOLD = new FlagActionEnum("RELEASE_HOLD");
    public static final FlagActionEnum GRANT_PERMISSION = new FlagActionEnum("GRANT_PERMISSION");
    public static final FlagActionEnum CANCEL_PERMISSION = new FlagActionEnum("CANCEL_PERMISSION");

    protected FlagActionEnum(String inKey) {
        super(inKey, "atom.FlagActionEnum." + inKey + ".description", "atom.FlagActionEnum." + inKey + ".code", "", "", "");
    }
}
