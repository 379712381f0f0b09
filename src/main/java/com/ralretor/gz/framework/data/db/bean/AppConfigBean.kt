/*
 * Room entity storing one config JSON string, keyed by creation time.
 */
package com.ralretor.gz.framework.data.db.bean

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity
data class AppConfigBean(
    @PrimaryKey
    val createTime: Long,
    val updateTime: Long,
    val configJson: String
)
