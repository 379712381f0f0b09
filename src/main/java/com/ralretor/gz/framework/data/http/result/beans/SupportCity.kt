/*
 * Serializable pair of an optional current city and the open cities.
 */
package com.ralretor.gz.framework.data.http.result.beans

import java.io.Serializable

data class SupportCity(
    val currentCity: City?,
    val openCitys: List<City>
):Serializable
