// Stand-in for the platform's flag status atom.
package com.talbero.argo.business.atoms;

import com.talbero.framework.util.AtomizedEnum;

public class FlagStatusEnum extends AtomizedEnum {
    public static final FlagStatusEnum ACTIVE = new FlagStatusEnum("ACTIVE");
    public static final FlagStatusEnum RELEASED = new FlagStatusEnum("RELEASED");
    public static final FlagStatusEnum GRANTED = new FlagStatusEnum("GRANTED");
    public static final FlagStatusEnum CANCELED = new FlagStatusEnum("CANCELED");
    public static final FlagStatusEnum REQUIRED = new FlagStatusEnum("REQUIRED");
    public static final FlagStatusEnum PREREQUISITE = new FlagStatusEnum("PREREQUISITE");

    protected FlagStatusEnum(String inKey) {
        super(inKey, "atom.FlagStatusEnum." + inKey + ".description", "atom.FlagStatusEnum." + inKey + ".code", "", "", "");
    }
}
