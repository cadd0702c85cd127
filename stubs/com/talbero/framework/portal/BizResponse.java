// Stand-in for the platform's business response: the query result a biz task returns and the messages it raised.
package com.talbero.framework.portal;

import com.talbero.framework.query.common.api.QueryResult;
import com.talbero.framework.util.message.MessageCollector;

import java.io.Serializable;

public class BizResponse implements Serializable {
    private QueryResult _queryResult;
    private MessageCollector _messageCollector = new MessageCollector();

    public QueryResult getQueryResult() {
        return _queryResult;
    }

    public void setQueryResult(QueryResult inQueryResult) {
        _queryResult = inQueryResult;
    }

    void setMessageCollector(MessageCollector inMessageCollector) {
        _messageCollector = inMessageCollector;
    }
}
