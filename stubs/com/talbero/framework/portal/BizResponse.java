// Stand-in for the platform's business response: the query result a biz task returns.
package com.talbero.framework.portal;

import com.talbero.framework.query.common.api.QueryResult;

import java.io.Serializable;

public class BizResponse implements Serializable {
    private QueryResult _queryResult;

    public QueryResult getQueryResult() {
        return _queryResult;
    }

    public void setQueryResult(QueryResult inQueryResult) {
        _queryResult = inQueryResult;
    }
}
