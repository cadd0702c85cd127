package com.talbero.services.presentation;

import com.talbero.argo.business.atoms.FlagPurposeEnum;
import com.talbero.argo.business.atoms.LogicalEntityEnum;
import com.talbero.framework.business.atoms.LifeCycleStateEnum;
import com.talbero.framework.portal.Ordering;
import com.talbero.framework.portal.QueryUtils;
import com.talbero.framework.portal.query.DomainQuery;
import com.talbero.framework.portal.query.PredicateFactory;
import com.talbero.framework.presentation.lovs.key.LovKey;
import com.talbero.framework.presentation.lovs.key.LovKeyFactory;
import com.talbero.services.ServicesField;

import java.util.List;

/**
 * The flag types a rule on the logical entity may use: those that apply to that entity in the life cycle state
 * (active when none is given), of the purpose when one is given, by id.
 */
public class FlagTypesForRuleLovKey implements LovKey {

    public FlagTypesForRuleLovKey(String inLovName, FlagPurposeEnum inPurpose, LogicalEntityEnum inAppliesTo,
                                  LifeCycleStateEnum inLifeCycleState) {
        _purpose = inPurpose;
        _appliesTo = inAppliesTo;
        _lifeCycleState = inLifeCycleState == null ? LifeCycleStateEnum.ACTIVE : inLifeCycleState;
    }

    public List getChoices() {
        DomainQuery dq = QueryUtils.createDomainQuery("FlagType")
                .addDqPredicate(PredicateFactory.eq(ServicesField.FLGTYP_LIFE_CYCLE_STATE, _lifeCycleState))
                .addDqPredicate(PredicateFactory.eq(ServicesField.FLGTYP_APPLIES_TO, _appliesTo))
                .addDqOrdering(Ordering.asc(ServicesField.FLGTYP_ID));
        if (_purpose != null) {
            dq.addDqPredicate(PredicateFactory.eq(ServicesField.FLGTYP_PURPOSE, _purpose));
        }
        return LovKeyFactory.valueOf(dq).getChoices();
    }

    private final FlagPurposeEnum _purpose;
    private final LogicalEntityEnum _appliesTo;
    private final LifeCycleStateEnum _lifeCycleState;
}
