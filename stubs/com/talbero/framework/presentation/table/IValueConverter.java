// Stand-in for the platform's table cell converter: turns a row's stored value into the value shown.
package com.talbero.framework.presentation.table;

import com.talbero.framework.metafields.MetafieldId;
import com.talbero.framework.util.ValueHolder;

public interface IValueConverter {
    Object convert(Object inValue, MetafieldId inColumn, ValueHolder inValueHolder);
}
