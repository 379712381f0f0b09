/*
 * Names a route and direction whose waiting state is requested; the optional station fields ride
 * along but play no part in equality or hashing.
 */
package com.ralretor.gz.framework.data.http.request.bean

data class RequestWaitingItem(
    val routeCode: String,
    val dir: Int,
    val stationID: String? = null,
    val stationName: String? = null
) {
    override fun equals(other: Any?): Boolean {
        // Items with the same routeCode and dir are equal even when their station fields differ;
        // null or any other type falls to identity and compares unequal.
        return if (other?.javaClass == RequestWaitingItem::class.java) {
            val request = other as RequestWaitingItem
            this.routeCode == request.routeCode && this.dir == request.dir
        } else {
            super.equals(other)
        }
    }

    override fun hashCode(): Int {
        // Hashes only the fields equals uses, so equal items collide, e.g. a dir of 1 gives 31 *
        // routeCode.hashCode() + 1.
        var result = routeCode.hashCode()
        result = 31 * result + dir
        return result
    }
}
