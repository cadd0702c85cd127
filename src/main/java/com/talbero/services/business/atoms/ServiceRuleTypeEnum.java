/*
 * Declares the fixed set of service rule types as atomized enum constants. There are seven
 * members, and each uses its own name as key, with description and code resource keys formed as
 * atom.ServiceRuleTypeEnum.<key>.description and atom.ServiceRuleTypeEnum.<key>.code.
 */
package com.talbero.services.business.atoms;

import com.talbero.framework.util.AtomizedEnum;

/**
 * Atomized enum of service rule types. Members are looked up by the key string passed as the first
 * constructor argument.
 */
public class ServiceRuleTypeEnum extends AtomizedEnum
{
   /**
    * Protected, so members come only from the constants below or from a subclass; all six
    * arguments pass to AtomizedEnum unchanged and in the same order.
    */
   protected ServiceRuleTypeEnum(String inKey, String inDescriptionResKey, String inCodeResKey, String inBackgroundColor, String inForegroundColor, String inIconIdPath) {
      super(inKey, inDescriptionResKey, inCodeResKey, inBackgroundColor, inForegroundColor, inIconIdPath);
   }

   /**
    * Lookup goes by the first argument, so the key string, not the Java field name, is what must
    * stay the same if a member is renamed.
    */
   public static final ServiceRuleTypeEnum SIMPLE_HOLD = new ServiceRuleTypeEnum("SIMPLE_HOLD", "atom.ServiceRuleTypeEnum.SIMPLE_HOLD.description", "atom.ServiceRuleTypeEnum.SIMPLE_HOLD.code", "", "", "");
   public static final ServiceRuleTypeEnum SIMPLE_PERMISSION = new ServiceRuleTypeEnum("SIMPLE_PERMISSION", "atom.ServiceRuleTypeEnum.SIMPLE_PERMISSION.description", "atom.ServiceRuleTypeEnum.SIMPLE_PERMISSION.code", "", "", "");
   /**
    * The ON_GUARDED and ON_GUARDIAN members are built identically apart from their keys, so any
    * difference in meaning lies only with code that reads the key.
    */
   public static final ServiceRuleTypeEnum HOLD_ON_GUARDED = new ServiceRuleTypeEnum("HOLD_ON_GUARDED", "atom.ServiceRuleTypeEnum.HOLD_ON_GUARDED.description", "atom.ServiceRuleTypeEnum.HOLD_ON_GUARDED.code", "", "", "");
   public static final ServiceRuleTypeEnum HOLD_ON_GUARDIAN = new ServiceRuleTypeEnum("HOLD_ON_GUARDIAN", "atom.ServiceRuleTypeEnum.HOLD_ON_GUARDIAN.description", "atom.ServiceRuleTypeEnum.HOLD_ON_GUARDIAN.code", "", "", "");
   public static final ServiceRuleTypeEnum PERMISSION_ON_GUARDED = new ServiceRuleTypeEnum("PERMISSION_ON_GUARDED", "atom.ServiceRuleTypeEnum.PERMISSION_ON_GUARDED.description", "atom.ServiceRuleTypeEnum.PERMISSION_ON_GUARDED.code", "", "", "");
   public static final ServiceRuleTypeEnum PERMISSION_ON_GUARDIAN = new ServiceRuleTypeEnum("PERMISSION_ON_GUARDIAN", "atom.ServiceRuleTypeEnum.PERMISSION_ON_GUARDIAN.description", "atom.ServiceRuleTypeEnum.PERMISSION_ON_GUARDIAN.code", "", "", "");
   public static final ServiceRuleTypeEnum PREREQUISITE_SERVICE = new ServiceRuleTypeEnum("PREREQUISITE_SERVICE", "atom.ServiceRuleTypeEnum.PREREQUISITE_SERVICE.description", "atom.ServiceRuleTypeEnum.PREREQUISITE_SERVICE.code", "", "", "");
}
