package d.g.a.pool.impl;

import d.g.a.pool.PoolType;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Provides a reference to an {@link ExecutorService} of type {@link PoolType#FIXED}
 *
 */
public class FixedPoolProvider extends PoolProvider<ExecutorService> {

    public int threadCount = 1;

    @Override public ExecutorService createPool() {
        // threadCount is read only here; a pool already cached under the same key keeps its size.
        return Executors.newFixedThreadPool(threadCount);
    }

    @Override public PoolType poolType() {
        return PoolType.FIXED;
    }
}
