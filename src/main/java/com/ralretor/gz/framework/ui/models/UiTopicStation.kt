/*
 * Pairs a current station with a topic station; distance defaults to -1.
 */
package com.ralretor.gz.framework.ui.models

import com.ralretor.gz.framework.data.http.result.beans.RouteStation

data class UiTopicStation(
    val curStation: UiStation,
    val topicStation: RouteStation,
    val station_distance: Int = -1
)
