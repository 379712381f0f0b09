// Stand-in for an outside library that no registry serves (the app's skin library,
// skin.support.*), written from the app's calls (its skin views FocusedTextView, SupportBackImageButton).
package skin.support.widget;

/** A view that can redraw itself with the loaded skin's resources. */
public interface SkinSupportable {
    void applySkin();
}
