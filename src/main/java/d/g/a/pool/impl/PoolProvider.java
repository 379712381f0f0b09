package d.g.a.pool.impl;

import d.g.a.pool.PoolType;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;

/**
 * Provides a reference to an {@link ExecutorService}
 *
 * 增加对多线程的管理，防止过多的重复创建线程
 */
public abstract class PoolProvider<T extends ExecutorService> {

    /**
     * Shared by every provider and keyed "<type>_<name>", so providers with the same type and name
     * get one executor.
     */
    public static Map<String, ExecutorService> POOLS = new ConcurrentHashMap<>();

    public ExecutorService current = null;
    public String poolName = "default";

    public PoolProvider<T> withName(String poolName){
        // A null or empty name keeps the current one, "default" unless set before.
        if(poolName != null && poolName.length() > 0){
            this.poolName = poolName;
        }
        return this;
    }

    public abstract T createPool();

    public abstract PoolType poolType();

    public ExecutorService getExecutor() {

        // A cached pool is returned as is, whatever this provider's own settings are. The lock
        // keeps two providers from both creating the same pool.
        synchronized (PoolProvider.class) {
            ExecutorService pool = POOLS.get(poolType()+"_"+ poolName);
            if (pool != null) {
                current = pool;
            } else {
                current = createPool();
                POOLS.put(poolType()+"_"+ poolName, current);
            }
        }
        return current;
    }
}
