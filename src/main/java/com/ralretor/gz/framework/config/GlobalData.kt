package com.ralretor.gz.framework.config

/**
 * 全局数据
 */
data class GlobalData(

    var CUR_THEME: ThemeEnum,

    //是否开启摇一摇音效
    var OPEN_SHAKING_SOUND: Boolean,
    //首次打开应用
    var FIRST_TIME_OPEN: Boolean,

    //是否开启摇一摇震动
    var OPEN_SHAKING_VIBRATE: Boolean,

    //是否开启车辆提醒音效
    var OPEN_REMIND_SOUND: Boolean,

    //是否开启车辆提醒震动
    var OPEN_REMIND_VIBRATE: Boolean,

    //公交动态刷新时间
    var DYNAMIC_REFRESH_TIME: Int,

    //默认查询站点、车辆距离
    var DEFAULT_QUERY_STATION_DISTANCE: Int,

    //默认的区县
    var DEFAULT_REGION: String?

)
