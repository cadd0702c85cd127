// Stand-in for the platform's biz task: a named bean that CrudDelegate.executeBizRequest runs.
package com.talbero.framework.portal;

public interface IBizTask {
    void execute(BizRequest inRequest, BizResponse inOutResponse);
}
