// Stand-in for the platform's metafield dictionary.
package com.talbero.framework.metafields;

public interface IMetafieldDictionary {
    /** The metafield of the id, or null when the dictionary does not know it. */
    Metafield findMetafield(MetafieldId inId);
}
