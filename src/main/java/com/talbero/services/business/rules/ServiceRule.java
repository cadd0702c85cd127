/*
 * Persistent rule that ties a rule type to a flag type and carries a life cycle state, which a new
 * instance sets to ACTIVE. The static finder builds a domain query on the ServiceRule entity with
 * a predicate on the given flag type and a predicate on the ACTIVE state. It hands that query to
 * the Hibernate API. A rule whose state has been moved away from ACTIVE therefore drops out of the
 * finder's result even though it still names the flag type.
 */
package com.talbero.services.business.rules;

import com.talbero.argo.business.api.IFlagType;
import com.talbero.framework.business.atoms.LifeCycleStateEnum;
import com.talbero.framework.persistence.Entity;
import com.talbero.framework.persistence.HibernateApi;
import com.talbero.framework.portal.QueryUtils;
import com.talbero.framework.portal.query.DomainQuery;
import com.talbero.framework.portal.query.PredicateFactory;
import com.talbero.services.ServicesField;
import com.talbero.services.business.atoms.ServiceRuleTypeEnum;
import java.util.Collection;

/**
 * A rule that puts a flag type to use: a simple, guarded or guardian hold or permission, or a prerequisite.
 */
public class ServiceRule extends Entity {
    private ServiceRuleTypeEnum _srvrulRuleType;
    private FlagType _srvrulFlagType;
    private LifeCycleStateEnum _srvrulLifeCycleState;

    public ServiceRuleTypeEnum getSrvrulRuleType() {
        return _srvrulRuleType;
    }

    public void setSrvrulRuleType(ServiceRuleTypeEnum inSrvrulRuleType) {
        _srvrulRuleType = inSrvrulRuleType;
    }

    public FlagType getSrvrulFlagType() {
        return _srvrulFlagType;
    }

    public void setSrvrulFlagType(FlagType inSrvrulFlagType) {
        _srvrulFlagType = inSrvrulFlagType;
    }

    public LifeCycleStateEnum getSrvrulLifeCycleState() {
        return _srvrulLifeCycleState;
    }

    public void setSrvrulLifeCycleState(LifeCycleStateEnum inSrvrulLifeCycleState) {
        _srvrulLifeCycleState = inSrvrulLifeCycleState;
    }

    /**
     * Starting in ACTIVE means a rule saved without an explicit state is already found by
     * findActiveServiceRuleForFlagType.
     */
    public ServiceRule() {
        setSrvrulLifeCycleState(LifeCycleStateEnum.ACTIVE);
    }

    /**
     * The active rules that use the flag type.
     */
    public static Collection findActiveServiceRuleForFlagType(IFlagType inFlagType) {
        // The flag type predicate compares the field with the IFlagType passed in, and the second
        // predicate restricts the result to ACTIVE rules. A caller gets an empty collection rather
        // than inactive rules when only inactive ones use the flag type.
        DomainQuery dq = QueryUtils.createDomainQuery("ServiceRule")
                .addDqPredicate(PredicateFactory.eq(ServicesField.SRVRUL_FLAG_TYPE, inFlagType))
                .addDqPredicate(PredicateFactory.eq(ServicesField.SRVRUL_LIFE_CYCLE_STATE, LifeCycleStateEnum.ACTIVE));
        return HibernateApi.getInstance().findEntitiesByDomainQuery(dq);
    }
}
