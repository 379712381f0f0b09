// Stand-in for an outside library that no registry serves (the app's skin library: the type of the
// view inflaters BusConfigManager:75-78 hands to n.a.b.b), written from the app's calls.
package skin.support.app;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import java.util.HashMap;
import java.util.Map;

/** Builds a skin view for the layout tags it knows, or returns null for the others. */
public abstract class SkinTagInflater {
    /** Builds a view from the inflating context and the tag's attributes. */
    public interface Builder {
        View build(Context context, AttributeSet attrs);
    }

    private final Map<String, Builder> builders = new HashMap<>();

    protected final void register(String tag, Builder builder) {
        builders.put(tag, builder);
    }

    public View createView(Context context, String name, AttributeSet attrs) {
        Builder builder = builders.get(name);
        return builder == null ? null : builder.build(context, attrs);
    }
}
