// Stand-in for the platform's kinds of events sent to every node of the cluster (only those the services code names).
package com.talbero.framework.events.cluster;

public enum ClusterableEvents {
    CLUSTERABLE_INSTRUMENT_REFRESH
}
