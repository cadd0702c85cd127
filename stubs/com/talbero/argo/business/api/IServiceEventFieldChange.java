// Stand-in for the platform's view of one field change recorded with an event.
package com.talbero.argo.business.api;

public interface IServiceEventFieldChange {
    String getMetafieldId();

    String getPrevVal();

    String getNewVal();
}
