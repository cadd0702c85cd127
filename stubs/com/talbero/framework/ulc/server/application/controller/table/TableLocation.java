// Stand-in for the platform's places of a table where an action is offered; a list names several.
package com.talbero.framework.ulc.server.application.controller.table;

import java.util.ArrayList;
import java.util.List;

public class TableLocation {
    public static final TableLocation CONTEXT_MENU = new TableLocation();
    public static final TableLocation DROP_DOWN_BUTTON_PANE = new TableLocation();
    public static final TableLocation DOUBLE_CLICK = new TableLocation();

    /** The single locations this one stands for. */
    public List<TableLocation> getLocations() {
        return List.of(this);
    }

    public static class TableLocationList extends TableLocation {
        private final List<TableLocation> _locations = new ArrayList<>();

        public TableLocationList add(TableLocation inLocation) {
            _locations.add(inLocation);
            return this;
        }

        public List<TableLocation> getLocations() {
            return _locations;
        }
    }
}
