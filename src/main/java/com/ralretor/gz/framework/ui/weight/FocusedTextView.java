/*
 * Skin-aware text view whose only change from its parent is reporting itself as focused at all
 * times.
 */
package com.ralretor.gz.framework.ui.weight;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;

import skin.support.widget.SkinCompatTextView;

/**
 * 始终会认为获取了焦点
 */
@SuppressLint("AppCompatCustomView")
public final class FocusedTextView extends SkinCompatTextView {

    public FocusedTextView(Context context) {
        super(context);
    }

    public FocusedTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FocusedTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Returning true whatever the real focus state lets TextView behavior that checks focus, such
     * as marquee scrolling, keep running.
     */
    @Override
    public boolean isFocused() {
        return true;
    }

}
