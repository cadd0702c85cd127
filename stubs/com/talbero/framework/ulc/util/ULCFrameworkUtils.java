// Stand-in for the platform's ULC helpers.
package com.talbero.framework.ulc.util;

import com.ulcjava.base.application.ULCComponent;
import com.ulcjava.base.application.ULCContainer;

import java.util.function.Predicate;

public class ULCFrameworkUtils {

    /** The first component of the tree, depth first, with that name; null when there is none. */
    public static ULCComponent getFirstChildByName(ULCComponent inRoot, String inName) {
        return findFirst(inRoot, c -> inName.equals(c.getName()));
    }

    /** The first component of the tree, depth first, that the test accepts; null when there is none. */
    public static ULCComponent findFirst(ULCComponent inRoot, Predicate<ULCComponent> inTest) {
        if (inTest.test(inRoot)) {
            return inRoot;
        }
        if (inRoot instanceof ULCContainer) {
            for (ULCComponent child : ((ULCContainer) inRoot).getComponents()) {
                ULCComponent found = findFirst(child, inTest);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
