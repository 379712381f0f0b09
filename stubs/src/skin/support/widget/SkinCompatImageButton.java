// Stand-in for an outside library that no registry serves (the app's skin library,
// skin.support.widget.SkinCompatImageButton), written from the app's calls (SupportBackImageButton extends it).
package skin.support.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageButton;

/** An image button whose background and image resources follow the loaded skin. */
public class SkinCompatImageButton extends AppCompatImageButton implements SkinSupportable {
    // No initialisers: the super constructor may call the setters below before they would run.
    private int backgroundId;
    private int imageId;

    public SkinCompatImageButton(Context context) {
        super(context);
        init(context, null, 0);
    }

    public SkinCompatImageButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public SkinCompatImageButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    /** Only resources named in the tag (or its defStyleAttr style) are tracked for skinning. */
    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        backgroundId = SkinCompatTextView.readResourceId(context, attrs, defStyleAttr, android.R.attr.background);
        // Only android:src is read as the skinned image here, unlike the library's
        // SkinCompatImageButton, which also takes app:srcCompat.
        imageId = SkinCompatTextView.readResourceId(context, attrs, defStyleAttr, android.R.attr.src);
        applySkin();
    }

    @Override
    public void setBackgroundResource(int resId) {
        backgroundId = resId;
        super.setBackgroundResource(n.a.b.resolveShared(getContext(), resId));
    }

    @Override
    public void setImageResource(int resId) {
        imageId = resId;
        super.setImageResource(n.a.b.resolveShared(getContext(), resId));
    }

    @Override
    public void applySkin() {
        Context ctx = getContext();
        if (backgroundId != 0) {
            super.setBackgroundResource(n.a.b.resolveShared(ctx, backgroundId));
        }
        if (imageId != 0) {
            super.setImageResource(n.a.b.resolveShared(ctx, imageId));
        }
    }
}
