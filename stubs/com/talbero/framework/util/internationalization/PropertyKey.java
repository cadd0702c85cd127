// Stand-in for the platform's resource property key.
package com.talbero.framework.util.internationalization;

import java.io.Serializable;

public class PropertyKey implements Serializable {
    private final String _key;

    PropertyKey(String inKey) {
        _key = inKey;
    }

    public String getKey() {
        return _key;
    }

    public boolean equals(Object inObject) {
        return inObject instanceof PropertyKey && _key.equals(((PropertyKey) inObject)._key);
    }

    public int hashCode() {
        return _key.hashCode();
    }

    public String toString() {
        return _key;
    }
}
