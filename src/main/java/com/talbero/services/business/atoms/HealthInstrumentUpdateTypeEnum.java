/*
 * Defines two typed constants of the inherited AtomizedEnum kind. Each is built from a key,
 * resource keys for its description and code, and three more display strings. Every static lookup
 * passes this class to the inherited helper, so each lookup works on the constants of this type.
 * getMappingClassName names a persistence-side class by string.
 */
package com.talbero.services.business.atoms;

import com.talbero.framework.util.AtomizedEnum;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class HealthInstrumentUpdateTypeEnum  extends AtomizedEnum
{
   protected HealthInstrumentUpdateTypeEnum(String inKey, String inDescriptionResKey, String inCodeResKey, String inBackgroundColor, String inForegroundColor, String inIconIdPath) {
      super(inKey, inDescriptionResKey, inCodeResKey, inBackgroundColor, inForegroundColor, inIconIdPath);
   }

   /**
    * The cast assumes that the inherited lookup, given this class, returns one of this class's
    * constants or null.
    */
   public static HealthInstrumentUpdateTypeEnum getEnum(String inName) {
      return (HealthInstrumentUpdateTypeEnum)getEnum(HealthInstrumentUpdateTypeEnum.class, inName);
   }

   public static Map getEnumMap() {
      return getEnumMap(HealthInstrumentUpdateTypeEnum.class);
   }

   public static List getEnumList() {
      return getEnumList(HealthInstrumentUpdateTypeEnum.class);
   }

   /**
    * Gives the same result as getEnumList, only declared as a Collection.
    */
   public static Collection getList() {
      return getEnumList(HealthInstrumentUpdateTypeEnum.class);
   }

   public static Iterator iterator() {
      return iterator(HealthInstrumentUpdateTypeEnum.class);
   }

   public String getMappingClassName() {
      return "com.talbero.services.persistence.atoms.UserTypeHealthInstrumentUpdateTypeEnum";
   }

   /**
    * Declaring these last does not affect lookups. Any call to a static method above first
    * initializes the class, and that creates these constants.
    */
   public static final HealthInstrumentUpdateTypeEnum LOCAL_NODE = new HealthInstrumentUpdateTypeEnum("LOCAL_NODE", "atom.HealthInstrumentUpdateTypeEnum.LOCAL_NODE.description", "atom.HealthInstrumentUpdateTypeEnum.LOCAL_NODE.code", "", "", "");
   public static final HealthInstrumentUpdateTypeEnum ALL_NODES = new HealthInstrumentUpdateTypeEnum("ALL_NODES", "atom.HealthInstrumentUpdateTypeEnum.ALL_NODES.description", "atom.HealthInstrumentUpdateTypeEnum.ALL_NODES.code", "", "", "");
}
