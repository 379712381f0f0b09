/*
 * Room entity keyed by creation time, holding a typed config JSON and version code.
 */
package com.ralretor.gz.framework.data.db.bean

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity
data class DebugBean(
    @PrimaryKey
    val createTime: Long,
    //类型
    val type: String,
    //版本号
    val versionCode: Int,
    //配置json
    val configJson: String
)
