// Stand-in for the platform's metafield: its measure, and the synthesizer that computes it when it is not stored.
package com.talbero.framework.metafields;

import com.talbero.framework.util.synthesizer.AbstractFieldSynthesizer;

public class Metafield {
    private final MetafieldId _id;
    private final Measured _measured;
    private final AbstractFieldSynthesizer _synthesizer;

    public Metafield(MetafieldId inId, Measured inMeasured, AbstractFieldSynthesizer inSynthesizer) {
        _id = inId;
        _measured = inMeasured;
        _synthesizer = inSynthesizer;
    }

    public Measured getMeasured() {
        return _measured;
    }

    /** The host's read of this field from an entity or row: computed by its synthesizer, else read from the source. */
    public Object getFieldValue(ValueSource inSource) {
        return _synthesizer != null ? _synthesizer.synthesizeFieldValue(_id, new MetafieldIdList(), inSource) : inSource.getFieldValue(_id);
    }
}
