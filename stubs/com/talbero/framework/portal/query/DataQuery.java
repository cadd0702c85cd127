// Stand-in for the platform's base query type.
package com.talbero.framework.portal.query;

import java.io.Serializable;

public abstract class DataQuery implements Serializable {
}
