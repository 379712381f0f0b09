// Stand-in for an outside library that no registry serves (the app's obfuscated skin library,
// view inflater `n.a.i.e.a`), written from the app's calls (settings/BusConfigManager:76).
package n.a.i.e;

import skin.support.app.SkinTagInflater;
import skin.support.widget.SkinCompatImageButton;
import skin.support.widget.SkinCompatTextView;

/** Inflates the AppCompat widget tags written out in full as skin views. */
public final class a extends SkinTagInflater {
    public a() {
        register("androidx.appcompat.widget.AppCompatTextView", SkinCompatTextView::new);
        register("androidx.appcompat.widget.AppCompatImageButton", SkinCompatImageButton::new);
    }
}
