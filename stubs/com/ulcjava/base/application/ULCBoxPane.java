// Stand-in for the ULC toolkit's box pane: a grid of columns and rows whose children are added with an alignment and
// an optional column span (kept as the tree only; nothing is laid out).
package com.ulcjava.base.application;

public class ULCBoxPane extends ULCContainer {
    public static final String BOX_LEFT_CENTER = "left-center";
    public static final String BOX_EXPAND_CENTER = "expand-center";
    public static final String BOX_EXPAND_EXPAND = "expand-expand";
    public static final String BOX_EXPAND_TOP = "expand-top";

    public ULCBoxPane(int inColumns, int inRows) {
        this(inColumns, inRows, 0, 0);
    }

    public ULCBoxPane(int inColumns, int inRows, int inHorizontalGap, int inVerticalGap) {
    }

    public void add(String inAlignment, ULCComponent inComponent) {
        add(inComponent);
    }

    public void add(int inColumnSpan, String inAlignment, ULCComponent inComponent) {
        add(inComponent);
    }
}
