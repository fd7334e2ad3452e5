package com.torlanix.base.config

import android.content.Context
import api.coroutines.ApiResponse
import api.coroutines.ProductRecommendationConfigFetcher
import com.google.gson.Gson
import com.torlanix.data.model.recommendprodcut.ProductRecommendationConfig

/**
 * The recommendation settings, stored as JSON in the app's preferences. Nothing stored (or stored
 * text that does not parse) reads as an empty config, which enables no recommendation.
 */
class ProductRecommendationConfigPrefs(context: Context) {

    private val prefs = context.applicationContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)

    val config: ProductRecommendationConfig
        get() = getProductRecommendationConfig()

    fun getProductRecommendationConfig(): ProductRecommendationConfig {
        val json = prefs.getString(KEY_CONFIG, null) ?: return ProductRecommendationConfig()
        return runCatching { Gson().fromJson(json, ProductRecommendationConfig::class.java) }.getOrNull()
            ?: ProductRecommendationConfig()
    }

    fun setProductRecommendationConfig(config: ProductRecommendationConfig) {
        prefs.edit().putString(KEY_CONFIG, Gson().toJson(config)).apply()
    }

    /** Fetches the shop's settings for the member and keeps them; those kept stay when the shop refuses. */
    suspend fun fetch() {
        val answer = ProductRecommendationConfigFetcher(AppConfigHelper.getShopId(), AppConfigHelper.getMemberId().toString()).fetch()
        if (answer is ApiResponse.Success) setProductRecommendationConfig(ProductRecommendationConfig(answer.data))
    }

    companion object {
        private const val PREFS_NAME = "com.torlanix.product_recommendation_config"
        private const val KEY_CONFIG = "config"
    }
}
