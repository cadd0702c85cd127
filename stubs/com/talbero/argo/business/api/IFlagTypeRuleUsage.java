// Stand-in for the platform's view of how a rule uses a flag type.
package com.talbero.argo.business.api;

public interface IFlagTypeRuleUsage extends Comparable {
}
