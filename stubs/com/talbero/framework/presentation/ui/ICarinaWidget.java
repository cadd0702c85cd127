// Stand-in for the platform's widget of one field.
package com.talbero.framework.presentation.ui;

import com.talbero.framework.metafields.MetafieldId;

public interface ICarinaWidget {
    MetafieldId getMetafieldId();
}
