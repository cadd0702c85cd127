/*
 * Answers a biz request for one event. It reads the EVNT_GKEY parameter, queries Event rows with
 * that gkey, and returns the chosen columns as a query result of values rather than entities.
 */
package com.talbero.services.business.api;

import com.talbero.framework.metafields.MetafieldId;
import com.talbero.framework.persistence.HibernateApi;
import com.talbero.framework.portal.BizRequest;
import com.talbero.framework.portal.BizResponse;
import com.talbero.framework.portal.IBizTask;
import com.talbero.framework.portal.QueryUtils;
import com.talbero.framework.portal.query.DomainQuery;
import com.talbero.framework.portal.query.PredicateFactory;
import com.talbero.services.ServicesField;

/**
 * The biz task "srvGetAnEvent": the event whose gkey is the EVNT_GKEY parameter, as a one-row query result.
 */
public class GetAnEventBizTask implements IBizTask {

    /**
     * These are the columns returned, in this order; a field added here becomes a column of every
     * response.
     */
    public static final MetafieldId[] EVENT_FIELDS = {ServicesField.EVNT_GKEY, ServicesField.EVNT_EVENT_TYPE, ServicesField.EVNT_APPLIED_DATE,
            ServicesField.EVNT_APPLIED_BY, ServicesField.EVNT_NOTE, ServicesField.EVNT_APPLIED_TO_CLASS, ServicesField.EVNT_APPLIED_TO_NATURAL_KEY,
            ServicesField.EVNT_ACKNOWLEDGED, ServicesField.EVNT_ACKNOWLEDGED_BY};

    public void execute(BizRequest inRequest, BizResponse inOutResponse) {
        // The parameter is read under the field id string of EVNT_GKEY, so callers must pass the
        // gkey under that name; a gkey matching no event yields a result with no rows.
        DomainQuery dq = QueryUtils.createDomainQuery("Event")
                .addDqPredicate(PredicateFactory.eq(ServicesField.EVNT_GKEY, inRequest.getParameter(ServicesField.EVNT_GKEY.getFieldId())));
        for (MetafieldId field : EVENT_FIELDS) {
            dq.addDqField(field);
        }
        inOutResponse.setQueryResult(HibernateApi.getInstance().findValuesByDomainQuery(dq));
    }
}
