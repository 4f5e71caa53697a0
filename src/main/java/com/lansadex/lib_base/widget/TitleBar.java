/*
 * Builds a horizontal title bar in code from three text views: a back label, a title that takes
 * the free width, and a right-hand text. Callers read and change the title and right text through
 * getters and setters, and can replace the back action.
 */
package com.lansadex.lib_base.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/** A title bar: back on the left (finishes the activity unless set otherwise), title, right text. */
public class TitleBar extends LinearLayout {
    private final TextView left;
    private final TextView title;
    private final TextView right;

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL);
        // Converts 12 density-independent pixels to pixels, truncated, so a density of 3 gives 36
        // and 1.5 gives 18.
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        left = new TextView(context);
        left.setText("返回");
        left.setPadding(pad, pad, pad, pad);
        title = new TextView(context);
        title.setGravity(Gravity.CENTER);
        title.setTextSize(18);
        right = new TextView(context);
        right.setPadding(pad, pad, pad, pad);
        addView(left);
        addView(title, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        addView(right);
        left.setOnClickListener(v -> {
            // Only an Activity context is finished; with any other context the default back tap
            // does nothing.
            if (context instanceof android.app.Activity) ((android.app.Activity) context).finish();
        });
    }

    public CharSequence getTitle() {
        return title.getText();
    }

    public void setTitle(CharSequence text) {
        title.setText(text);
    }

    public CharSequence getRightText() {
        return right.getText();
    }

    public void setRightText(CharSequence text) {
        right.setText(text);
    }

    public void setLeftIconClick(Function0<Unit> click) {
        // Replaces the default listener, so the back label no longer finishes the activity.
        left.setOnClickListener(v -> click.invoke());
    }
}
