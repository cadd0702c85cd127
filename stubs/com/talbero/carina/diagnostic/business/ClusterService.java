// Stand-in for the platform's record of a cluster node: its name and network address. The host registers this node
// at boot (bean "clusterNode") from the settings in services-beans.xml.
package com.talbero.carina.diagnostic.business;

import com.talbero.framework.metafields.MetafieldIdFactory;
import com.talbero.framework.persistence.HibernateApi;
import com.talbero.framework.persistence.Entity;
import com.talbero.framework.portal.QueryUtils;
import com.talbero.framework.portal.query.PredicateFactory;

public class ClusterService extends Entity {
    private String _clusterServiceName;
    private String _clusterServiceIPAddress;

    public static ClusterService registerNode(String inName, String inAddress) {
        ClusterService node = new ClusterService();
        node.setClusterServiceName(inName);
        node.setClusterServiceIPAddress(inAddress);
        HibernateApi.getInstance().save(node);
        return node;
    }

    public static ClusterService findClusterNode(String inName) {
        return (ClusterService) HibernateApi.getInstance().getUniqueEntityByDomainQuery(QueryUtils.createDomainQuery("ClusterService")
                .addDqPredicate(PredicateFactory.eq(MetafieldIdFactory.valueOf("clusterServiceName"), inName)));
    }

    public String getClusterServiceName() {
        return _clusterServiceName;
    }

    public void setClusterServiceName(String inClusterServiceName) {
        _clusterServiceName = inClusterServiceName;
    }

    public String getClusterServiceIPAddress() {
        return _clusterServiceIPAddress;
    }

    public void setClusterServiceIPAddress(String inClusterServiceIPAddress) {
        _clusterServiceIPAddress = inClusterServiceIPAddress;
    }
}
