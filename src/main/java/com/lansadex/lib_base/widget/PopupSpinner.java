/*
 * An AppCompat spinner whose popup background can be set through a setter named after a
 * popupBackground property; the setter hands the drawable to setPopupBackgroundDrawable.
 */
package com.lansadex.lib_base.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatSpinner;

/** A spinner whose popup background is a property (popupBackground). */
public class PopupSpinner extends AppCompatSpinner {
    public PopupSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPopupBackground(Drawable background) {
        setPopupBackgroundDrawable(background);
    }
}
