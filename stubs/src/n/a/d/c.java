// Stand-in for an outside library that no registry serves (the app's obfuscated skin library,
// view inflater `n.a.d.c`), written from the app's calls (settings/BusConfigManager:78).
package n.a.d;

import skin.support.app.SkinTagInflater;
import skin.support.widget.SkinCompatImageButton;

/** Inflates the plain "ImageButton" tag as a skin image button. */
public final class c extends SkinTagInflater {
    public c() {
        register("ImageButton", SkinCompatImageButton::new);
    }
}
