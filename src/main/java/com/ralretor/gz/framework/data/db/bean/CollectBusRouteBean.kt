/*
 * Room entity for a bus route saved into a collect group. A row is unique per group, region, route
 * code and direction, so the same route can sit in several groups. Deleting its group deletes the
 * row too.
 */
package com.ralretor.gz.framework.data.db.bean

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.ForeignKey
import com.google.gson.annotations.SerializedName
import java.io.Serializable

@Entity(
    primaryKeys = ["groupId", "region", "routeCode", "direction"],
    //删除分组时，其下收藏的线路也将删除
    foreignKeys = [
        ForeignKey(
            entity = CollectGroupBean::class,
            parentColumns = ["id"],
            childColumns = ["groupId"],
            onDelete = ForeignKey.CASCADE
        )
    ]
)
/**
 * The id field is outside the composite key, so rows may share an id.
 */
data class CollectBusRouteBean(
    val id: Long,
    @SerializedName("groupId")
    @ColumnInfo(name = "groupId", index = true)
    var groupId: Long,

    val region: String,
    val routeCode: String,
    val routeName: String,
    val startStationName: String,
    val endStationName: String,
    val direction: Int
) : Serializable
