// Stand-in for the platform's form field item: a field and how it is shown (this host reads a field's kind from
// the mapping, so the dictionary is not consulted).
package com.talbero.framework.presentation.variforms.api;

import com.talbero.framework.metafields.IMetafieldDictionary;
import com.talbero.framework.metafields.MetafieldId;
import com.talbero.framework.presentation.util.DisplayMode;

public class FormFieldItem {
    private final MetafieldId _metafieldId;
    private final DisplayMode _displayMode;

    public FormFieldItem(MetafieldId inMetafieldId, IMetafieldDictionary inDictionary, DisplayMode inDisplayMode) {
        _metafieldId = inMetafieldId;
        _displayMode = inDisplayMode;
    }

    public MetafieldId getMetafieldId() {
        return _metafieldId;
    }

    public DisplayMode getDisplayMode() {
        return _displayMode;
    }
}
