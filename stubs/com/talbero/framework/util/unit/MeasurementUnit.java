// Stand-in for the platform's units of measure (a few): each has a symbol and its size in the base unit.
package com.talbero.framework.util.unit;

public enum MeasurementUnit {
    KG("kg", 1.0), LB("lb", 0.45359237), M("m", 1.0), FT("ft", 0.3048);

    final String _symbol;
    final double _sizeInBase;

    MeasurementUnit(String inSymbol, double inSizeInBase) {
        _symbol = inSymbol;
        _sizeInBase = inSizeInBase;
    }
}
