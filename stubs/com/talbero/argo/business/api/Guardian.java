// Stand-in for the platform's guardian: an entity whose flags guard other entities.
package com.talbero.argo.business.api;

public interface Guardian extends LogicalEntity {
}
