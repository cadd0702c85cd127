// Stand-in for the platform's logical entity atom; each member names its entity class (last constructor argument),
// whose persisted properties are the fields a filter on that entity may use.
package com.talbero.argo.business.atoms;

import com.talbero.framework.metafields.MetafieldIdFactory;
import com.talbero.framework.metafields.MetafieldIdList;
import com.talbero.framework.persistence.Entity;
import com.talbero.framework.util.AtomizedEnum;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

public class LogicalEntityEnum extends AtomizedEnum {
    public static final LogicalEntityEnum UNIT = member("UNIT", "com.talbero.inventory.business.units.Unit");
    public static final LogicalEntityEnum EQ = member("EQ", "com.talbero.argo.business.reference.Equipment");
    public static final LogicalEntityEnum VV = member("VV", "com.talbero.argo.business.model.VesselVisit");
    public static final LogicalEntityEnum BKG = member("BKG", "com.talbero.orders.business.eqorders.Booking");
    public static final LogicalEntityEnum AHI = member("AHI", "com.talbero.services.business.event.ApplicationHealthInstrument");

    private final String _entityClassName;

    protected LogicalEntityEnum(String inKey, String inDescriptionResKey, String inCodeResKey, String inBackgroundColor,
                                String inForegroundColor, String inIconIdPath, String inEntityClassName) {
        super(inKey, inDescriptionResKey, inCodeResKey, inBackgroundColor, inForegroundColor, inIconIdPath);
        _entityClassName = inEntityClassName;
    }

    private static LogicalEntityEnum member(String inKey, String inEntityClassName) {
        return new LogicalEntityEnum(inKey, "atom.LogicalEntityEnum." + inKey + ".description",
                "atom.LogicalEntityEnum." + inKey + ".code", "", "", "", inEntityClassName);
    }

    public String getEntityClassName() {
        return _entityClassName;
    }

    /** The persisted properties (fields named _x with a getter getX) of the entity class and its bases; empty when the class is absent. */
    public MetafieldIdList getPredicateFields() {
        MetafieldIdList fields = new MetafieldIdList();
        try {
            for (Class c = Class.forName(_entityClassName); c != null && c != Entity.class; c = c.getSuperclass()) {
                for (Field f : c.getDeclaredFields()) {
                    String name = f.getName().startsWith("_") ? f.getName().substring(1) : "";
                    if (!Modifier.isStatic(f.getModifiers()) && !name.isEmpty() && hasGetter(c, name)) {
                        fields.add(0, MetafieldIdFactory.valueOf(name));
                    }
                }
            }
        } catch (ClassNotFoundException e) {
            // an entity this module does not hold offers no fields
        }
        return fields;
    }

    private static boolean hasGetter(Class inClass, String inName) {
        try {
            inClass.getMethod("get" + Character.toUpperCase(inName.charAt(0)) + inName.substring(1));
            return true;
        } catch (NoSuchMethodException e) {
            return false;
        }
    }
}
