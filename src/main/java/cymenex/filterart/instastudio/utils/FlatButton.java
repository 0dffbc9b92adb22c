/*
 * Adds nothing to Button; its only constructor is the one layout inflation calls with the XML
 * attributes.
 */
package cymenex.filterart.instastudio.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * The rate dialog's button, styled from its layout.
 */
public class FlatButton extends Button {
    public FlatButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
