// Stand-in for the platform's property key factory.
package com.talbero.framework.util.internationalization;

public class PropertyKeyFactory {
    public static PropertyKey valueOf(String inKey) {
        return new PropertyKey(inKey);
    }
}
