// Stand-in for the platform's table controller of the argo screens.
package com.talbero.argo.ulc.server.application.controller.table;

import com.talbero.framework.ulc.server.application.controller.table.DefaultVariformTableViewController;

public class ArgoDefaultVariformTableViewController extends DefaultVariformTableViewController {
    public ArgoDefaultVariformTableViewController(String inTableVariformId) {
        super(inTableVariformId);
    }

    public ArgoDefaultVariformTableViewController(String inTableVariformId, String inFormVariformId) {
        super(inTableVariformId, inFormVariformId);
    }
}
