// Stand-in for the ULC toolkit's label: holds its text.
package com.ulcjava.base.application;

public class ULCLabel extends ULCComponent {
    private final String _text;

    public ULCLabel(String inText) {
        _text = inText;
    }

    public String getText() {
        return _text;
    }
}
