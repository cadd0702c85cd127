// Stand-in for the platform's metafield dictionary (bean "MetafieldDictionaryProvider"): the host has one scope, so
// one dictionary. It knows the fields of the entity classes, the measured fields and the synthesized fields (each
// mapped to its synthesizer bean) set in services-beans.xml.
package com.talbero.framework.configuration.metafield.providers;

import com.talbero.framework.metafields.IMetafieldDictionary;
import com.talbero.framework.metafields.Measured;
import com.talbero.framework.metafields.Metafield;
import com.talbero.framework.metafields.MetafieldId;
import com.talbero.framework.persistence.HiberCache;
import com.talbero.framework.util.scope.ScopeCoordinates;
import com.talbero.framework.util.synthesizer.AbstractFieldSynthesizer;

import java.util.HashMap;
import java.util.Map;

public class MetafieldDictionaryProvider implements IMetafieldDictionaryScopedProvider, IMetafieldDictionary {
    private Map<String, Measured> _measuredFields = new HashMap<>();
    private Map<String, AbstractFieldSynthesizer> _synthesizedFields = new HashMap<>();

    public void setMeasuredFields(Map<String, Measured> inMeasuredFields) {
        _measuredFields = inMeasuredFields;
    }

    public void setSynthesizedFields(Map<String, AbstractFieldSynthesizer> inSynthesizedFields) {
        _synthesizedFields = inSynthesizedFields;
    }

    public IMetafieldDictionary getMetafieldDictionary(ScopeCoordinates inScope) {
        return this;
    }

    public Metafield findMetafield(MetafieldId inId) {
        String id = inId.getFieldId();
        Measured measured = _measuredFields.get(id);
        AbstractFieldSynthesizer synthesizer = _synthesizedFields.get(id);
        if (measured == null && synthesizer == null && HiberCache.getFieldClass(id) == null) {
            return null;
        }
        return new Metafield(inId, measured, synthesizer);
    }
}
