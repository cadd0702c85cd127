// Stand-in for the platform's metafield id: the id is the entity property name; an entity-aware id also names an aliased entity.
package com.talbero.framework.metafields;

import com.talbero.framework.metafields.entity.EntityId;

import java.io.Serializable;
import java.util.Objects;

public class MetafieldId implements Serializable {
    private final String _fieldId;
    private final EntityId _entityId;

    MetafieldId(String inFieldId, EntityId inEntityId) {
        _fieldId = inFieldId;
        _entityId = inEntityId;
    }

    public String getFieldId() {
        return _fieldId;
    }

    /** The aliased entity this id refers to, or null for a plain id. */
    public EntityId getEntityId() {
        return _entityId;
    }

    public boolean equals(Object inObject) {
        return inObject instanceof MetafieldId && _fieldId.equals(((MetafieldId) inObject)._fieldId)
                && Objects.equals(_entityId, ((MetafieldId) inObject)._entityId);
    }

    public int hashCode() {
        return _fieldId.hashCode();
    }

    public String toString() {
        return _fieldId;
    }
}
