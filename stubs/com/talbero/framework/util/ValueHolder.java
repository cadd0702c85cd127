// Stand-in for the platform's holder of field values.
package com.talbero.framework.util;

import com.talbero.framework.metafields.MetafieldId;
import com.talbero.framework.metafields.ValueSource;

import java.util.Set;

public interface ValueHolder extends ValueSource {
    Set<MetafieldId> getFields();

    String getEntityName();
}
