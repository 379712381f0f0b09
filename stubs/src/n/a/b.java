// Stand-in for an outside library that no registry serves (the app's obfuscated skin library,
// its skin manager `n.a.b`), written from the app's calls (settings/BusConfigManager:53-87,173).
package n.a;

import android.content.Context;
import android.content.res.Resources;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import skin.support.app.SkinTagInflater;

/**
 * Skin manager: holds the loaded skin name and strategy, the view inflaters, and resolves a
 * resource id to the loaded skin's variant of it.
 */
public final class b {
    /** Look a resource "x" up as "skinname_x" (the prefix form), then as "x_skinname". */
    public static final int STRATEGY_BUILT_IN = 2;

    /** The shared manager; BusConfigManager.init creates it. */
    public static volatile b k;

    /** While true, the skin delegate swaps inflated tags for skin views through the inflaters. */
    public volatile boolean i;

    public final Context context;
    private final List<SkinTagInflater> inflaters = new CopyOnWriteArrayList<>();
    private volatile String skinName = "";
    private volatile int strategy = -1;
    private volatile int generation;

    /** Told the outcome of {@link #c}. */
    public interface Listener {
        void onLoaded(String skinName);

        void onFailed(String skinName, String reason);
    }

    public b(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /** Adds a view inflater. */
    public void b(SkinTagInflater inflater) {
        if (inflater != null && !inflaters.contains(inflater)) {
            inflaters.add(inflater);
        }
    }

    /**
     * Loads the skin {@code name} with {@code strategy} (an empty name goes back to the default
     * resources), stores the choice and re-skins the open activities.
     */
    public void c(String name, Listener listener, int strategy) {
        String skin = name == null ? "" : name;
        if (!skin.isEmpty() && strategy != STRATEGY_BUILT_IN) {
            n.a.m.c.log("unknown skin strategy " + strategy + " for " + skin);
            if (listener != null) {
                listener.onFailed(skin, "unknown strategy " + strategy);
            }
            return;
        }
        int newStrategy = skin.isEmpty() ? -1 : strategy;
        boolean changed = !skin.equals(this.skinName) || newStrategy != this.strategy;
        this.skinName = skin;
        this.strategy = newStrategy;
        if (n.a.m.b.d != null) {
            n.a.m.b.d.save(skin, newStrategy);
        }
        n.a.m.c.log("skin loaded: '" + skin + "' strategy " + newStrategy);
        // Loading the skin already shown (BaseActivity does so on every create) re-skins nothing.
        if (changed) {
            this.generation++;
            if (n.a.d.a.d_3 != null) {
                n.a.d.a.d_3.applyToOpenActivities();
            }
        }
        if (listener != null) {
            listener.onLoaded(skin);
        }
    }

    public String getSkinName() {
        return skinName;
    }

    /** Goes up by one on every load, so a screen can tell whether it shows the current skin. */
    public int getGeneration() {
        return generation;
    }

    public List<SkinTagInflater> getInflaters() {
        return inflaters;
    }

    /** The loaded skin's variant of {@code resId} if the app has one, else {@code resId}. */
    public int resolve(Context ctx, int resId) {
        String skin = skinName;
        if (resId == 0 || skin.isEmpty()) {
            return resId;
        }
        Resources res = ctx.getResources();
        try {
            String entry = res.getResourceEntryName(resId);
            String type = res.getResourceTypeName(resId);
            String pkg = res.getResourcePackageName(resId);
            int id = res.getIdentifier(skin + "_" + entry, type, pkg);
            if (id == 0) {
                id = res.getIdentifier(entry + "_" + skin, type, pkg);
            }
            return id != 0 ? id : resId;
        } catch (Resources.NotFoundException e) {
            return resId;
        }
    }

    /** {@link #resolve} through the shared manager, or {@code resId} before it exists. */
    public static int resolveShared(Context ctx, int resId) {
        b manager = k;
        return manager == null ? resId : manager.resolve(ctx, resId);
    }
}
