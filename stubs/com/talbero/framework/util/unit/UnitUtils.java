// Stand-in for the platform's unit conversion.
package com.talbero.framework.util.unit;

import java.text.NumberFormat;

public class UnitUtils {
    /** The value converted between units and formatted, followed by the unit symbol unless inValueOnly. */
    public static String convertToValueStringWithUnits(String inValue, MeasurementUnit inFrom, MeasurementUnit inTo,
                                                       NumberFormat inFormat, boolean inValueOnly) {
        String text = inFormat.format(Double.parseDouble(inValue) * inFrom._sizeInBase / inTo._sizeInBase);
        return inValueOnly ? text : text + " " + inTo._symbol;
    }
}
