// Stand-in for an outside library that no registry serves (the app's obfuscated skin library,
// view inflater `n.a.d.b`), written from the app's calls (settings/BusConfigManager:75).
package n.a.d;

import skin.support.app.SkinTagInflater;
import skin.support.widget.SkinCompatTextView;

/** Inflates the plain "TextView" tag as a skin text view. */
public final class b extends SkinTagInflater {
    public b() {
        register("TextView", SkinCompatTextView::new);
    }
}
