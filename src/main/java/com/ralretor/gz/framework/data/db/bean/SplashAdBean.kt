/*
 * Defines a Room table row holding a splash ad's version and url, keyed by its creation time.
 */
package com.ralretor.gz.framework.data.db.bean

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * With no tableName given, Room names the table SplashAdBean, and two rows with the same
 * createTime clash on the primary key.
 */
@Entity
data class SplashAdBean(@PrimaryKey val createTime: Long, val version: String, val url: String)
