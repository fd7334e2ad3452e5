/*
 * Moshi-mapped stored-value deposit settings holding integer limits, preset amounts and an
 * optional currency; every property is mutable.
 */
package com.garravio.sdk.wallet

import com.squareup.moshi.Json

data class StoredValuesSettings(
	@field:Json(name = "depositUpperLimit")
	var depositUpperLimit: Int,

	@field:Json(name = "depositLowerLimit")
	var depositLowerLimit: Int,

	@field:Json(name = "depositTotalLimit")
	var depositTotalLimit: Int,

	@field:Json(name = "depositOptions")
	var depositOptions: MutableList<Int>,

	@field:Json(name = "currency")
	var currency: String? = null
)
