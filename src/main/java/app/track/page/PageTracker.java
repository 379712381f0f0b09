package app.track.page;

/**
 * Marks a screen whose pages are tracked; BaseActivity implements it, no member is called.
 */
public interface PageTracker {
}
