// Stand-in for the platform's table controller of reference data screens.
package com.talbero.argo.ulc.server.application.controller.table;

public class ReferenceVariformTableViewController extends ArgoDefaultVariformTableViewController {
    public ReferenceVariformTableViewController(String inTableVariformId, String inFormVariformId) {
        super(inTableVariformId, inFormVariformId);
    }
}
