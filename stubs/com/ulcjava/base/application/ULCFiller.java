// Stand-in for the ULC toolkit's filler: empty space of a preferred size.
package com.ulcjava.base.application;

import com.ulcjava.base.application.util.Dimension;

public class ULCFiller extends ULCComponent {
    public ULCFiller() {
    }

    public ULCFiller(int inWidth, int inHeight) {
        setPreferredSize(new Dimension(inWidth, inHeight));
    }
}
