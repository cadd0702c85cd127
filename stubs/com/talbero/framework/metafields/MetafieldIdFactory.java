// Stand-in for the platform's metafield id factory.
package com.talbero.framework.metafields;

import com.talbero.framework.metafields.entity.EntityId;

public class MetafieldIdFactory {
    public static MetafieldId valueOf(String inFieldId) {
        return inFieldId == null ? null : new MetafieldId(inFieldId, null);
    }

    public static MetafieldId getEntityAwareMetafieldId(EntityId inEntityId, MetafieldId inFieldId) {
        return new MetafieldId(inFieldId.getFieldId(), inEntityId);
    }
}
