package com.torlanix.base.config

import android.content.Context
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

    companion object {
        private const val PREFS_NAME = "com.torlanix.product_recommendation_config"
        private const val KEY_CONFIG = "config"
    }
}
