// Stand-in for the platform's aliased entity reference used in correlated sub-queries.
package com.talbero.framework.metafields.entity;

import java.io.Serializable;

public class EntityId implements Serializable {
    private final String _entityName;
    private final String _alias;

    EntityId(String inEntityName, String inAlias) {
        _entityName = inEntityName;
        _alias = inAlias;
    }

    public boolean equals(Object inObject) {
        return inObject instanceof EntityId && _entityName.equals(((EntityId) inObject)._entityName)
                && _alias.equals(((EntityId) inObject)._alias);
    }

    public int hashCode() {
        return _entityName.hashCode();
    }
}
