// Stand-in for the platform's ordered list of metafield ids.
package com.talbero.framework.metafields;

import java.util.ArrayList;

public class MetafieldIdList extends ArrayList<MetafieldId> {
}
