/*
 * Layout that inflates line_bus_status into itself when constructed and then shows or hides four
 * parts of it: a root container and bus, voice and wheelchair icons. Each constructor rejects a
 * null context and then calls inflateLayout, which stores the inflated result in the public view
 * field. setStatusVisibility is static: it settles each flag, using defaults picked by a bit mask,
 * and then finds each child through that field. The field must therefore be set before the call,
 * or a Kotlin uninitialized-property exception is thrown.
 */
package com.ralretor.gz.framework.ui.weight;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import app.resource.IdRes;
import app.resource.LayoutIds;

import kotlin.jvm.internal.Intrinsics;

public final class LineBusStatusView extends LinearLayout {

    /**
     * Root of the inflated layout; every child lookup in setStatusVisibility goes through it, and
     * getView throws while it is still null.
     */
    public View view;

    public LineBusStatusView(Context context) {
        super(context);
        // The null check comes after super, so a null context fails here, before any layout is
        // inflated.
        if (context == null) {
            throw new NullPointerException("context");
        }
        inflateLayout();
    }

    public LineBusStatusView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (context == null) {
            throw new NullPointerException("context");
        }
        inflateLayout();
    }

    // each set bit of defaultMask puts the matching argument back to its default value
    public static void setStatusVisibility(LineBusStatusView lineBusStatusView, boolean showRoot, boolean showBus, boolean showVoice, boolean showWheelchair, int defaultMask) {
        // The defaults are root hidden, bus shown, voice hidden and wheelchair hidden. For
        // example, mask 2 with showBus false still shows the bus icon, and mask 15 ignores all
        // four booleans.
        if ((defaultMask & 1) != 0) {
            showRoot = false;
        }
        if ((defaultMask & 2) != 0) {
            showBus = true;
        }
        if ((defaultMask & 4) != 0) {
            showVoice = false;
        }
        if ((defaultMask & 8) != 0) {
            showWheelchair = false;
        }
        // Hidden parts use INVISIBLE rather than GONE, so they keep their space and the row does
        // not shift when indicators toggle.
        if (showRoot) {
            View view = lineBusStatusView.view;
            if (view == null) {
                Intrinsics.throwUninitializedPropertyAccessException("view");
            }
            View findViewById = view.findViewById(IdRes.line_bus_ll_root);
            Intrinsics.checkExpressionValueIsNotNull(findViewById, "view.findViewById<Linear\u2026t>(R.id.line_bus_ll_root)");
            ((LinearLayout) findViewById).setVisibility(View.VISIBLE);
        } else {
            View view = lineBusStatusView.view;
            if (view == null) {
                Intrinsics.throwUninitializedPropertyAccessException("view");
            }
            View findViewById = view.findViewById(IdRes.line_bus_ll_root);
            Intrinsics.checkExpressionValueIsNotNull(findViewById, "view.findViewById<Linear\u2026t>(R.id.line_bus_ll_root)");
            ((LinearLayout) findViewById).setVisibility(View.INVISIBLE);
        }
        if (showBus) {
            View view = lineBusStatusView.view;
            if (view == null) {
                Intrinsics.throwUninitializedPropertyAccessException("view");
            }
            View findViewById = view.findViewById(IdRes.line_bus_iv_bus);
            Intrinsics.checkExpressionValueIsNotNull(findViewById, "view.findViewById<ImageView>(R.id.line_bus_iv_bus)");
            ((ImageView) findViewById).setVisibility(View.VISIBLE);
        } else {
            View view = lineBusStatusView.view;
            if (view == null) {
                Intrinsics.throwUninitializedPropertyAccessException("view");
            }
            View findViewById = view.findViewById(IdRes.line_bus_iv_bus);
            Intrinsics.checkExpressionValueIsNotNull(findViewById, "view.findViewById<ImageView>(R.id.line_bus_iv_bus)");
            ((ImageView) findViewById).setVisibility(View.INVISIBLE);
        }
        if (showVoice) {
            View view = lineBusStatusView.view;
            if (view == null) {
                Intrinsics.throwUninitializedPropertyAccessException("view");
            }
            View findViewById = view.findViewById(IdRes.line_bus_iv_voice);
            Intrinsics.checkExpressionValueIsNotNull(findViewById, "view.findViewById<ImageV\u2026>(R.id.line_bus_iv_voice)");
            ((ImageView) findViewById).setVisibility(View.VISIBLE);
        } else {
            View view = lineBusStatusView.view;
            if (view == null) {
                Intrinsics.throwUninitializedPropertyAccessException("view");
            }
            View findViewById = view.findViewById(IdRes.line_bus_iv_voice);
            Intrinsics.checkExpressionValueIsNotNull(findViewById, "view.findViewById<ImageV\u2026>(R.id.line_bus_iv_voice)");
            ((ImageView) findViewById).setVisibility(View.INVISIBLE);
        }
        if (showWheelchair) {
            View view = lineBusStatusView.view;
            if (view == null) {
                Intrinsics.throwUninitializedPropertyAccessException("view");
            }
            View findViewById = view.findViewById(IdRes.line_bus_iv_wheelchair);
            Intrinsics.checkExpressionValueIsNotNull(findViewById, "view.findViewById<ImageV\u2026d.line_bus_iv_wheelchair)");
            ((ImageView) findViewById).setVisibility(View.VISIBLE);
            // Returning here skips the INVISIBLE branch below, which runs only when the wheelchair
            // icon is off.
            return;
        }
        View view = lineBusStatusView.view;
        if (view == null) {
            Intrinsics.throwUninitializedPropertyAccessException("view");
        }
        View findViewById = view.findViewById(IdRes.line_bus_iv_wheelchair);
        Intrinsics.checkExpressionValueIsNotNull(findViewById, "view.findViewById<ImageV\u2026d.line_bus_iv_wheelchair)");
        ((ImageView) findViewById).setVisibility(View.INVISIBLE);
    }

    /**
     * Fails fast with the Kotlin uninitialized-property error instead of returning null.
     */
    public final View getView() {
        View view = this.view;
        if (view == null) {
            Intrinsics.throwUninitializedPropertyAccessException("view");
        }
        return view;
    }

    public final void inflateLayout() {
        // With this view passed as root, the layout's children are attached to this view, and the
        // returned view is this view itself, so the field ends up pointing at the container that
        // holds the status children.
        View inflate = LinearLayout.inflate(getContext(), LayoutIds.line_bus_status, this);
        Intrinsics.checkExpressionValueIsNotNull(inflate, "inflate(getContext(), R.\u2026ut.line_bus_status, this)");
        this.view = inflate;
    }

    /**
     * Rejects null so the lookups in setStatusVisibility never read a null field after
     * construction.
     */
    public final void setView(View view) {
        if (view == null) {
            throw new NullPointerException("<set-?>");
        }
        this.view = view;
    }

    /**
     * Same sequence as the other constructors, with a default style attribute passed through to
     * LinearLayout.
     */
    public LineBusStatusView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (context == null) {
            throw new NullPointerException("context");
        }
        inflateLayout();
    }
}
