/*
 * Serializable record of one route's code, name, type, direction and optional start and end times.
 */
package com.ralretor.gz.framework.ui.models

import java.io.Serializable

data class CircuitDiagramBaseBean (
    val direction: Int,
    val endTime: String?,
    val routeCode: String,
    val routeName: String,
    val routeType: Int,
    val startTime: String?
) : Serializable
