// Stand-in for the platform's cluster node helpers: this node is the host's bean "clusterNode"; the cluster is the
// nodes that registered.
package com.talbero.framework.util;

import com.talbero.carina.diagnostic.business.ClusterService;
import com.talbero.framework.business.Roastery;
import com.talbero.framework.persistence.Entity;
import com.talbero.framework.persistence.HibernateApi;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class ClusterNodeUtils {
    public static String getUniqueNodeName() {
        return ((ClusterService) Roastery.getBean("clusterNode")).getClusterServiceName();
    }

    public static Collection<String> getAllClusterNodes() {
        List<String> names = new ArrayList<>();
        for (Entity node : HibernateApi.getInstance().findEntities(ClusterService.class)) {
            names.add(((ClusterService) node).getClusterServiceName());
        }
        return names;
    }
}
