// Stand-in for the platform's table view.
package com.talbero.framework.ulc.server.application.view.table;

public interface IMetafieldTableView {
    ULCMetafieldTable getTable();
}
