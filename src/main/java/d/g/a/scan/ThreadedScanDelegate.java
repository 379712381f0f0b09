/*
 * Adds the worker pool and current filter to ScanDelegate; the constructor takes the fixed pool
 * stored as FIXED_default, so later delegates reuse it whatever threadCount they ask for.
 */
package d.g.a.scan;

import d.g.a.filter.DeviceFilter;
import d.g.a.pool.impl.FixedPoolProvider;

import java.util.concurrent.ExecutorService;

public class ThreadedScanDelegate extends ScanDelegate {

    public static ThreadedScanDelegate instance;
    public ExecutorService executor;
    public DeviceFilter filter;

    public ThreadedScanDelegate() {
        super();
        FixedPoolProvider threadedPool = new FixedPoolProvider();
        threadedPool.threadCount = 4;
        threadedPool.withName(null);
        executor = threadedPool.getExecutor();
    }
}
