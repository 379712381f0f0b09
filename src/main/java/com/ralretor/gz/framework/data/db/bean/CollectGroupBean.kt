/*
 * Room entity for a named group of collected routes, whose equality looks only at id and type.
 */
package com.ralretor.gz.framework.data.db.bean

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.google.gson.annotations.SerializedName

@Entity
data class CollectGroupBean(

    @SerializedName("id")
    @PrimaryKey
    @ColumnInfo(name = "id", index = true)
    val id: Long,
    val updateTime: Long,

    val type: Int,
    var groupName: String
) {
    // 只按 id 和 type 判断是否相同
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as CollectGroupBean

        if (id != other.id) return false
        return type == other.type
    }

    /**
     * Uses the same fields as equals, so a renamed group still hashes alike; id 2, type 1 gives
     * 2*31+1 = 63.
     */
    override fun hashCode(): Int {
        return id.hashCode() * 31 + type
    }
}
