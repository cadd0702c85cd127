// Stand-in for the ULC toolkit's button: holds its text and runs its action when clicked while enabled.
package com.ulcjava.base.application;

public class ULCButton extends ULCLabel {
    private Runnable _action;

    public ULCButton(String inText) {
        super(inText);
    }

    public void setAction(Runnable inAction) {
        _action = inAction;
    }

    public void doClick() {
        if (isEnabled() && _action != null) {
            _action.run();
        }
    }
}
