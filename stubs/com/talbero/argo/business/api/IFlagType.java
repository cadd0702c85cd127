// Stand-in for the platform's view of a flag type.
package com.talbero.argo.business.api;

import com.talbero.argo.business.atoms.FlagPurposeEnum;

public interface IFlagType {
    String getId();

    FlagPurposeEnum getPurpose();

    String getHpvId();

    Boolean isFlagMultipleAllowed();
}
