// Stand-in for an outside library that no registry serves (the app's obfuscated skin library,
// view inflater `n.a.g.a.a`), written from the app's calls (settings/BusConfigManager:77).
package n.a.g.a;

import skin.support.app.SkinTagInflater;
import skin.support.widget.SkinCompatImageButton;
import skin.support.widget.SkinCompatTextView;

/** Inflates the framework widget tags written out in full as skin views. */
public final class a extends SkinTagInflater {
    public a() {
        register("android.widget.TextView", SkinCompatTextView::new);
        register("android.widget.ImageButton", SkinCompatImageButton::new);
    }
}
