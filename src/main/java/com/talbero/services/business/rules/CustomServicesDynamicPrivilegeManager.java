/*
 * Builds per-instance privileges for event types that are not built in, which are the ones
 * getDomainQuery selects. Each event type gets a privilege key made of "CustomService." followed
 * by its id in upper case. The two supports checks claim only keys with that prefix and only
 * EventType entities. For the APPLY action, preProcessInsert fills in name and description text.
 * When the event type's scope has an operator, it also scopes the privilege to that operator.
 * RECORD_ANY_SERVICE_EVENT serves as the privilege covering all instances.
 */
package com.talbero.services.business.rules;

import com.talbero.argo.business.model.Operator;
import com.talbero.argo.business.reference.EntitySet;
import com.talbero.argo.security.ArgoPrivs;
import com.talbero.framework.FrameworkPropertyKeys;
import com.talbero.framework.persistence.Entity;
import com.talbero.framework.portal.QueryUtils;
import com.talbero.framework.portal.query.DomainQuery;
import com.talbero.framework.portal.query.PredicateFactory;
import com.talbero.framework.util.internationalization.PropertyKey;
import com.talbero.framework.util.internationalization.PropertyKeyFactory;
import com.talbero.framework.util.scope.ScopeCoordinates;
import com.talbero.security.authorization.IMutablePrivilege;
import com.talbero.security.authorization.IPrivilege;
import com.talbero.security.authorization.entity.AbstractQueryBasedPrivilegeManager;
import com.talbero.security.authorization.privilege.IPrivilegeId;
import com.talbero.security.business.entity.ISecurableEntity;
import com.talbero.services.ServicesField;

import java.io.Serializable;

import org.jetbrains.annotations.Nullable;

public class CustomServicesDynamicPrivilegeManager extends AbstractQueryBasedPrivilegeManager {

    /**
     * Claims a privilege id only when its key starts with the prefix that getPrivilegeName adds.
     */
    protected boolean supports(final IPrivilegeId inPrivilege) {
        String priv = inPrivilege.getKey();
        return priv.startsWith(PRIVILEGE_PREFIX);
    }

    protected boolean supports(final ISecurableEntity inEntity) {
        return (inEntity.getEntity() instanceof EventType);
    }

    protected DomainQuery getDomainQuery() {

        DomainQuery dq = QueryUtils.createDomainQuery("EventType");
        dq.addDqPredicate(PredicateFactory.eq(ServicesField.EVNTTYPE_IS_BUILT_IN_EVENT, Boolean.FALSE));
        return dq;
    }

    @Nullable
    protected String getPrivilegeName(final Entity inEntity, final String inAction) {
        if (inEntity instanceof EventType){
            EventType eventType = (EventType)inEntity;
            // The id is upper-cased after the prefix, so id wash gives CustomService.WASH, and ids
            // that differ only in case map to the same key.
            return PRIVILEGE_PREFIX + eventType.getEvnttypeId().toUpperCase();
        }
        return null;
    }

    protected void preProcessInsert(final IMutablePrivilege inPrivilege, final Entity inEntity, final String inAction) {
        // The cast relies on the entity being an EventType, the only kind the entity supports
        // check accepts.
        EventType eventType = (EventType)inEntity;
        String applyVerb = "APPLY";

        if (applyVerb.equals(inAction)){
            // The literal text is passed as the parameter of the null-message key, so the same
            // text serves as both name and description.
            PropertyKey desc = PropertyKeyFactory.valueOf(FrameworkPropertyKeys.ERROR__NULL_MESSAGE,
                    new String[] {"Services: Apply " + eventType.getEvnttypeId() + " Service"});
            inPrivilege.setNameKey(desc);
            inPrivilege.setDescriptionKey(desc);

            EntitySet entitySet = eventType.getEvnttypeScope();
            Operator op = entitySet.getEnsetOperator();

            // Without an operator on the scope entity set, the privilege gets no scope
            // coordinates.
            if(op != null) {
                inPrivilege.setScopeCoordinates(new ScopeCoordinates(new Serializable[]{op.getPrimaryKey()}));
            }
        }
    }

    protected IPrivilege getAllInstancePrivilege(final String inAction) {
        return ArgoPrivs.RECORD_ANY_SERVICE_EVENT;
    }

    /**
     * Shared by supports and getPrivilegeName; the two must agree for generated privileges to be
     * recognised.
     */
    private static String PRIVILEGE_PREFIX = "CustomService.";
}
