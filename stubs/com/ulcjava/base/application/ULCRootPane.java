// Stand-in for the ULC toolkit's window: a container that is hidden until shown and hidden again when closed.
package com.ulcjava.base.application;

public class ULCRootPane extends ULCContainer {
    public ULCRootPane() {
        setVisible(false);
    }
}
