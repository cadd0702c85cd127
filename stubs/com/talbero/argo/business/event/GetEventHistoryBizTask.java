// Stand-in for the platform's biz task "argGetEventHistory": the events recorded on one entity (its key and entity
// name in the request), newest first, with the viewable fields of the request and the event's gkey.
package com.talbero.argo.business.event;

import com.talbero.argo.ArgoBizMetafield;
import com.talbero.argo.business.atoms.LogicalEntityEnum;
import com.talbero.framework.metafields.MetafieldId;
import com.talbero.framework.metafields.MetafieldIdFactory;
import com.talbero.framework.persistence.HibernateApi;
import com.talbero.framework.portal.BizRequest;
import com.talbero.framework.portal.BizResponse;
import com.talbero.framework.portal.IBizTask;
import com.talbero.framework.portal.Ordering;
import com.talbero.framework.portal.QueryUtils;
import com.talbero.framework.portal.query.DomainQuery;
import com.talbero.framework.portal.query.PredicateFactory;

import java.util.List;

public class GetEventHistoryBizTask implements IBizTask {
    private static final MetafieldId APPLIED_TO_KEY = MetafieldIdFactory.valueOf("evntAppliedToPrimaryKey");
    private static final MetafieldId APPLIED_TO_CLASS = MetafieldIdFactory.valueOf("evntAppliedToClass");

    public void execute(BizRequest inRequest, BizResponse inOutResponse) {
        String entityName = (String) inRequest.getParameter(ArgoBizMetafield.EVENT_AFFECTED_ENTITY_CLASS.getFieldId());
        DomainQuery dq = QueryUtils.createDomainQuery("Event")
                .addDqPredicate(PredicateFactory.eq(APPLIED_TO_KEY, inRequest.getParameter(ArgoBizMetafield.EVENT_AFFECTED_ENTITY_KEY.getFieldId())))
                .addDqPredicate((c, o) -> {
                    LogicalEntityEnum type = (LogicalEntityEnum) QueryUtils.readField(c, APPLIED_TO_CLASS);
                    return type != null && type.getEntityClassName().endsWith("." + entityName);
                })
                .addDqOrdering(Ordering.desc(MetafieldIdFactory.valueOf("evntAppliedDate")));
        dq.addDqField(MetafieldIdFactory.valueOf("evntGkey"));
        for (MetafieldId field : (List<MetafieldId>) inRequest.getParameter(ArgoBizMetafield.EVENT_VIEWABLE_FIELDS.getFieldId())) {
            dq.addDqField(field);
        }
        inOutResponse.setQueryResult(HibernateApi.getInstance().findValuesByDomainQuery(dq));
    }
}
