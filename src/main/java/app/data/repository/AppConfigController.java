/*
 * Saves and restores the app's global settings as a Gson JSON snapshot through AppConfigDao,
 * records network counters through DebugDao, and adds default favourite groups on first launch.
 * loadConfig copies stored values into AppConstants.globalData and keeps the stored creation time
 * in configCreateTime, which saveConfig reuses. logStats saves the config before it records and
 * logs the counters from DebugGlobalHolder.defaultGlobal.
 */
package app.data.repository;

import com.ralretor.gz.framework.config.GlobalData;
import com.ralretor.gz.framework.data.db.BusDatabase;
import com.ralretor.gz.framework.data.db.bean.AppConfigBean;
import com.ralretor.gz.framework.data.db.bean.CollectGroupBean;
import com.ralretor.gz.framework.data.db.bean.DebugBean;

import app.cache.db.dao.AppConfigDao;
import app.cache.db.dao.CollectDao;
import app.cache.db.dao.DebugDao;
import app.accessibility.TimeFormat;
import app.resource.StringResourceIds;
import app.shake.contract.ConfigSaver;
import settings.AppConstants;
import settings.BusConfigManager;
import settings.DebugGlobalHolder;

import app.util.Logger;

import com.google.gson.Gson;

import java.util.HashMap;

public final class AppConfigController implements ConfigSaver {

    public final AppConfigDao appConfigDao;
    public final CollectDao collectGroupDao;
    public final DebugDao debugDao;

    /**
     * Creation time of the record read by loadConfig. It stays 0 until a record is found, and
     * saveConfig treats 0 or less as no record.
     */
    public long configCreateTime;


    public AppConfigController() {
        appConfigDao = BusDatabase.Companion.getInstance(null).getAppConfigDao();
        debugDao = BusDatabase.Companion.getInstance(null).getDebugDao();
        collectGroupDao = BusDatabase.Companion.getInstance(null).getCollectDao();
    }

    @Override
    public void saveConfig() {
        // Keeps the first creation time. After loading a record created at 1000, a save at 5000
        // writes create time 1000 and update time 5000. With no loaded record, both times are the
        // current clock.
        if (configCreateTime > 0) {
            appConfigDao.insertAppConfig(new AppConfigBean(configCreateTime, System.currentTimeMillis(),
                    new Gson().toJson(AppConstants.globalData)));
        } else {
            appConfigDao.insertAppConfig(new AppConfigBean(System.currentTimeMillis(), System.currentTimeMillis(),
                    new Gson().toJson(AppConstants.globalData)));
        }
    }

    @Override
    public void logStats() {
        // 保存配置, 记录结束时间
        saveConfig();
        // Set before the snapshot on the next line is serialized, so the stored debug JSON carries
        // the end time.
        DebugGlobalHolder.defaultGlobal.timeEndStr = TimeFormat.currentTime();
        debugDao.saveDebug(new DebugBean(System.currentTimeMillis(), "DEBUG_NET", 2,
                new Gson().toJson(DebugGlobalHolder.defaultGlobal)));
        HashMap<String, String> paramsLine = new HashMap<>();
        paramsLine.put("run_time", DebugGlobalHolder.defaultGlobal.timeStartStr + "->" + DebugGlobalHolder.defaultGlobal.timeEndStr);
        paramsLine.put("total", String.valueOf(DebugGlobalHolder.defaultGlobal.httpPostTime));
        paramsLine.put("received", String.valueOf(DebugGlobalHolder.defaultGlobal.httpResponseTime));
        paramsLine.put("success(code:0)", String.valueOf(DebugGlobalHolder.defaultGlobal.httpSuccessTime));
        paramsLine.put("fail(code:!0)", String.valueOf(DebugGlobalHolder.defaultGlobal.httpFailTime));
        paramsLine.put("out_time(code:!0)", String.valueOf(DebugGlobalHolder.defaultGlobal.httpTimeoutTime));
        Logger.logGroup("---网络请求统计---",
                "运行：" + DebugGlobalHolder.defaultGlobal.timeStartStr + "->" + DebugGlobalHolder.defaultGlobal.timeEndStr,
                "共请求：" + DebugGlobalHolder.defaultGlobal.httpPostTime,
                "收到响应：" + DebugGlobalHolder.defaultGlobal.httpResponseTime,
                "成功(code:0)：" + DebugGlobalHolder.defaultGlobal.httpSuccessTime,
                "失败(code:非0)：" + DebugGlobalHolder.defaultGlobal.httpFailTime + ",其中超时：" + DebugGlobalHolder.defaultGlobal.httpTimeoutTime);

    }

    public void loadConfig() {
        AppConfigBean config = appConfigDao.loadConfig();
        if (config != null) {
            Logger.log("读取成功：->" + config);
            // Only the fields copied below are restored, and all other globalData fields keep
            // their in-memory values. A null parse result changes nothing.
            GlobalData tempConfig = new Gson().fromJson(config.getConfigJson(), GlobalData.class);
            if (tempConfig != null) {
                AppConstants.globalData.setCUR_THEME(tempConfig.getCUR_THEME());
                AppConstants.globalData.setDYNAMIC_REFRESH_TIME(tempConfig.getDYNAMIC_REFRESH_TIME());
                AppConstants.globalData.setOPEN_SHAKING_SOUND(tempConfig.getOPEN_SHAKING_SOUND());
                AppConstants.globalData.setOPEN_REMIND_SOUND(tempConfig.getOPEN_REMIND_SOUND());
                AppConstants.globalData.setOPEN_REMIND_VIBRATE(tempConfig.getOPEN_REMIND_VIBRATE());
                AppConstants.globalData.setOPEN_SHAKING_VIBRATE(tempConfig.getOPEN_SHAKING_VIBRATE());
                AppConstants.globalData.setFIRST_TIME_OPEN(tempConfig.getFIRST_TIME_OPEN());
                // The stored distance is applied only when it is above 100. A stored 80 keeps the
                // current default, while a stored 150 replaces it.
                if (tempConfig.getDEFAULT_QUERY_STATION_DISTANCE() > 100)
                    AppConstants.globalData.setDEFAULT_QUERY_STATION_DISTANCE(tempConfig.getDEFAULT_QUERY_STATION_DISTANCE());
            }
            // Set even if the JSON did not parse, so later saves still reuse this record's
            // creation time.
            configCreateTime = config.getCreateTime();
        }
        // 配置该APP的用户 收藏组 信息
        if (AppConstants.globalData.getFIRST_TIME_OPEN()) {
            final long timeStamp = System.currentTimeMillis();
            if (collectGroupDao.getGroups().isEmpty()) {
                // Timestamps t, t+1 and t+2 give the three default groups distinct time values.
                // The names come from string resources through BusConfigManager's context.
                collectGroupDao.insertGroups(
                        new CollectGroupBean(timeStamp, timeStamp, 0, BusConfigManager.Companion.getInstance().getContext().getString(StringResourceIds.msg_collect_workLine)),
                        new CollectGroupBean(timeStamp + 1, timeStamp + 1, 0, BusConfigManager.Companion.getInstance().getContext().getString(StringResourceIds.msg_collect_goHomeLine)),
                        new CollectGroupBean(timeStamp + 2, timeStamp + 2, -1, BusConfigManager.Companion.getInstance().getContext().getString(StringResourceIds.msg_collect_otherLine)));
            }
        }
    }
}
