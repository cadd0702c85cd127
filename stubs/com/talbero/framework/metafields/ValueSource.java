// Stand-in for the platform's source of field values.
package com.talbero.framework.metafields;

public interface ValueSource {
    Object getFieldValue(MetafieldId inFieldId);
}
