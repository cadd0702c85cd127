// Stand-in for the platform's entity id factory.
package com.talbero.framework.metafields.entity;

public class EntityIdFactory {
    public static EntityId valueOf(String inEntityName, String inAlias) {
        return new EntityId(inEntityName, inAlias);
    }
}
