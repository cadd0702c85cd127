// Stand-in for the platform's metafield dictionary: the metafield of an id.
package com.talbero.framework.metafields;

public interface IMetafieldDictionary {
    Metafield findMetafield(MetafieldId inMetafieldId);
}
