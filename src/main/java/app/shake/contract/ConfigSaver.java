package app.shake.contract;

/**
 * 提供把当前配置更新到本地数据库的方法。
 */
public interface ConfigSaver {
    /**
     * 向db保存数据
     */
    void saveConfig();

    /**
     * 输出此次请求统计信息
     */
    void logStats();

}
