// Stand-in for an outside library that no registry serves (the app's skin library,
// skin.support.widget.SkinCompatTextView), written from the app's calls (FocusedTextView extends it).
package skin.support.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

/** A text view whose background and text colour resources follow the loaded skin. */
public class SkinCompatTextView extends AppCompatTextView implements SkinSupportable {
    // No initialisers: the super constructor may call the setters below before they would run.
    private int backgroundId;
    private int textColorId;

    public SkinCompatTextView(Context context) {
        super(context);
        init(context, null, 0);
    }

    public SkinCompatTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public SkinCompatTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        backgroundId = readResourceId(context, attrs, defStyleAttr, android.R.attr.background);
        // Only background and textColor are followed here, unlike the library's
        // SkinCompatTextView, which also re-skins textColorHint and the compound drawables
        // (drawableLeft, drawableTop and the like) when the skin changes.
        textColorId = readResourceId(context, attrs, defStyleAttr, android.R.attr.textColor);
        applySkin();
    }

    static int readResourceId(Context context, AttributeSet attrs, int defStyleAttr, int attr) {
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{attr}, defStyleAttr, 0);
        try {
            return a.getResourceId(0, 0);
        } finally {
            a.recycle();
        }
    }

    @Override
    public void setBackgroundResource(int resId) {
        backgroundId = resId;
        super.setBackgroundResource(n.a.b.resolveShared(getContext(), resId));
    }

    @Override
    public void applySkin() {
        Context ctx = getContext();
        if (backgroundId != 0) {
            super.setBackgroundResource(n.a.b.resolveShared(ctx, backgroundId));
        }
        if (textColorId != 0) {
            setTextColor(ContextCompat.getColorStateList(ctx, n.a.b.resolveShared(ctx, textColorId)));
        }
    }
}
