// Stand-in for the platform's atomized enum helpers.
package com.talbero.framework.util;

public class AtomizedEnumUtils {

    /** The member of the enum class with that key, or null when there is none. */
    public static AtomizedEnum safeGetEnum(Class inClass, String inKey) {
        return AtomizedEnum.getEnum(inClass, inKey);
    }
}
