// Stand-in for the ULC toolkit's dimension.
package com.ulcjava.base.application.util;

public class Dimension {
    public Dimension(int inWidth, int inHeight) {
    }
}
