// Stand-in for the platform's atomized enum base: members are kept per class and found by key.
package com.talbero.framework.util;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public abstract class AtomizedEnum implements Serializable, Comparable {

    private static final Map<Class, Map<String, AtomizedEnum>> MEMBERS = new HashMap<>();

    private final String _key;

    protected AtomizedEnum(String inKey, String inDescriptionResKey, String inCodeResKey, String inBackgroundColor,
                           String inForegroundColor, String inIconIdPath) {
        _key = inKey;
        synchronized (MEMBERS) {
            MEMBERS.computeIfAbsent(getClass(), c -> new LinkedHashMap<>()).put(inKey, this);
        }
    }

    public String getKey() {
        return _key;
    }

    public String getName() {
        return _key;
    }

    public String toString() {
        return _key;
    }

    public int compareTo(Object inObject) {
        return _key.compareTo(((AtomizedEnum) inObject)._key);
    }

    private static Map<String, AtomizedEnum> members(Class inClass) {
        try {
            Class.forName(inClass.getName(), true, inClass.getClassLoader());
        } catch (ClassNotFoundException e) {
            return Collections.emptyMap();
        }
        synchronized (MEMBERS) {
            Map<String, AtomizedEnum> map = MEMBERS.get(inClass);
            return map == null ? Collections.emptyMap() : new LinkedHashMap<>(map);
        }
    }

    protected static AtomizedEnum getEnum(Class inClass, String inKey) {
        return inKey == null ? null : members(inClass).get(inKey);
    }

    protected static Map getEnumMap(Class inClass) {
        return members(inClass);
    }

    protected static List getEnumList(Class inClass) {
        return new ArrayList<>(members(inClass).values());
    }

    protected static Iterator iterator(Class inClass) {
        return getEnumList(inClass).iterator();
    }
}
