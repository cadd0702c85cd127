/*
 * Defines two typed constants, PAYMENT and GUARENTEE, of the inherited AtomizedEnum kind. The
 * static helpers all delegate to superclass helpers keyed by this class. The persistence mapping
 * class is named only by string.
 */
package com.talbero.services.business.atoms;

import com.talbero.framework.util.AtomizedEnum;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class HoldReleaseTypeEnum extends AtomizedEnum
{
   protected HoldReleaseTypeEnum(String inKey, String inDescriptionResKey, String inCodeResKey, String inBackgroundColor, String inForegroundColor, String inIconIdPath) {
      super(inKey, inDescriptionResKey, inCodeResKey, inBackgroundColor, inForegroundColor, inIconIdPath);
   }

   /**
    * Casts the inherited result to this type. The name must match a constant's key exactly.
    */
   public static HoldReleaseTypeEnum getEnum(String inName) {
      return (HoldReleaseTypeEnum)getEnum(HoldReleaseTypeEnum.class, inName);
   }

   public static Map getEnumMap() {
      return getEnumMap(HoldReleaseTypeEnum.class);
   }

   public static List getEnumList() {
      return getEnumList(HoldReleaseTypeEnum.class);
   }

   /**
    * Same call as getEnumList, exposed under the Collection type.
    */
   public static Collection getList() {
      return getEnumList(HoldReleaseTypeEnum.class);
   }

   public static Iterator iterator() {
      return iterator(HoldReleaseTypeEnum.class);
   }

   public String getMappingClassName() {
      return "com.talbero.services.persistence.atoms.UserTypeHoldReleaseTypeEnum";
   }

   public static final HoldReleaseTypeEnum PAYMENT = new HoldReleaseTypeEnum("PAYMENT", "atom.HoldReleaseTypeEnum.PAYMENT.description", "atom.HoldReleaseTypeEnum.PAYMENT.code", "", "", "");
   /**
    * The key and both resource keys use the spelling GUARENTEE. Lookups by name and resource
    * bundle entries must use it too.
    */
   public static final HoldReleaseTypeEnum GUARENTEE = new HoldReleaseTypeEnum("GUARENTEE", "atom.HoldReleaseTypeEnum.GUARENTEE.description", "atom.HoldReleaseTypeEnum.GUARENTEE.code", "", "", "");
}
