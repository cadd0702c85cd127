// Stand-in for the platform's provider of the metafield dictionary of a scope.
package com.talbero.framework.configuration.metafield.providers;

import com.talbero.framework.metafields.IMetafieldDictionary;
import com.talbero.framework.util.scope.ScopeCoordinates;

public interface IMetafieldDictionaryScopedProvider {
    IMetafieldDictionary getMetafieldDictionary(ScopeCoordinates inScope);
}
