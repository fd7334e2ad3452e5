package com.torlanix.base.api

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request

/** Files the shop keeps on its file storage (S3), fetched by their public url. */
object AwsS3ApiClient {
    private val client by lazy { OkHttpClient() }

    /** The file's text; null when the storage answers no file. A failed request throws. */
    suspend fun fetchContent(url: String): String? = withContext(Dispatchers.IO) {
        client.newCall(Request.Builder().url(url).build()).execute().use { response ->
            if (response.isSuccessful) response.body?.string() else null
        }
    }
}
