package com.talbero.services.presentation;

import com.talbero.argo.business.atoms.LogicalEntityEnum;
import com.talbero.framework.business.atoms.LifeCycleStateEnum;
import com.talbero.framework.portal.Ordering;
import com.talbero.framework.portal.QueryUtils;
import com.talbero.framework.portal.query.DomainQuery;
import com.talbero.framework.presentation.lovs.key.LovKey;
import com.talbero.framework.presentation.lovs.key.LovKeyFactory;
import com.talbero.framework.portal.query.PredicateFactory;
import com.talbero.services.ServicesField;

import java.util.List;

/**
 * The event types a flag type of the logical entity may be applied or vetoed by: the active event types that apply
 * to that entity, by id.
 */
public class EventTypesForFlagTypeLovKey implements LovKey {

    public EventTypesForFlagTypeLovKey(String inLovName, LogicalEntityEnum inAppliesTo) {
        _appliesTo = inAppliesTo;
    }

    public List getChoices() {
        DomainQuery dq = QueryUtils.createDomainQuery("EventType")
                .addDqPredicate(PredicateFactory.eq(ServicesField.EVNTTYPE_LIFE_CYCLE_STATE, LifeCycleStateEnum.ACTIVE))
                .addDqPredicate(PredicateFactory.eq(ServicesField.EVNTTYPE_APPLIES_TO, _appliesTo))
                .addDqOrdering(Ordering.asc(ServicesField.EVNTTYPE_ID));
        return LovKeyFactory.valueOf(dq).getChoices();
    }

    private final LogicalEntityEnum _appliesTo;
}
