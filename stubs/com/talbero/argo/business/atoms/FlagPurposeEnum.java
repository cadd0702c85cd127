// Stand-in for the platform's flag purpose atom.
package com.talbero.argo.business.atoms;

import com.talbero.framework.util.AtomizedEnum;

public class FlagPurposeEnum extends AtomizedEnum {
    public static final FlagPurposeEnum HOLD = new FlagPurposeEnum("HOLD");
    public static final FlagPurposeEnum PERMISSION = new FlagPurposeEnum("PERMISSION");

    protected FlagPurposeEnum(String inKey) {
        super(inKey, "atom.FlagPurposeEnum." + inKey + ".description", "atom.FlagPurposeEnum." + inKey + ".code", "", "", "");
    }
}
