package d.g.a.pool;

/**
 * Enumerates the types of {@link java.util.concurrent.ExecutorService}s
 * a pool provider can create.
 *
 */
public enum PoolType {
    /**
     * The type's name starts the pool map key, for example "FIXED_default".
     */
    CACHED,
    FIXED,
    SCHEDULED,
    SINGLE,
    CUSTOM
}
