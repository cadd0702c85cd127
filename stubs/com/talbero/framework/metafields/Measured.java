// Stand-in for the platform's measure of a metafield: the unit it is stored in and the unit users see.
package com.talbero.framework.metafields;

import com.talbero.framework.util.unit.MeasurementUnit;

public class Measured {
    private final MeasurementUnit _dataUnit;
    private final MeasurementUnit _userUnit;

    public Measured(MeasurementUnit inDataUnit, MeasurementUnit inUserUnit) {
        _dataUnit = inDataUnit;
        _userUnit = inUserUnit;
    }

    public MeasurementUnit getDataUnit() {
        return _dataUnit;
    }

    public MeasurementUnit getUserUnit() {
        return _userUnit;
    }
}
