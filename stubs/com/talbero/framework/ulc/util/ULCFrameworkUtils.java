// Stand-in for the platform's ULC helpers.
package com.talbero.framework.ulc.util;

import com.ulcjava.base.application.ULCComponent;
import com.ulcjava.base.application.ULCContainer;

public class ULCFrameworkUtils {

    /** The first component of the tree, depth first, with that name; null when there is none. */
    public static ULCComponent getFirstChildByName(ULCComponent inRoot, String inName) {
        if (inName.equals(inRoot.getName())) {
            return inRoot;
        }
        if (inRoot instanceof ULCContainer) {
            for (ULCComponent child : ((ULCContainer) inRoot).getComponents()) {
                ULCComponent found = getFirstChildByName(child, inName);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
