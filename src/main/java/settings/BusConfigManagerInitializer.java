/*
 * Factory for BusConfigManager's lazy singleton: lazy calls invoke on this shared INSTANCE, and
 * each call builds a new manager.
 */
package settings;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class BusConfigManagerInitializer extends Lambda<BusConfigManager> implements Function0<BusConfigManager> {
    public static final BusConfigManagerInitializer INSTANCE = new BusConfigManagerInitializer();

    public BusConfigManagerInitializer() {
        // Arity 0 matches Function0, whose invoke takes no arguments.
        super(0);
    }

    @Override
    public BusConfigManager invoke() {
        return new BusConfigManager();
    }
}
