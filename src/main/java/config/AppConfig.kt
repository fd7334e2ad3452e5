package config

import com.google.gson.Gson

object AppConfig {
    /** The Gson the app stores and restores its saved models with. */
    @JvmField
    val gson: Gson = Gson()
}
