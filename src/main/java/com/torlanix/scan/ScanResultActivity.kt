/*
 * Reads the ScanResultData extra once in onCreate and renders it with Compose through
 * ScanResultContentLambda.
 */
package com.torlanix.scan

import android.os.Bundle
import androidx.activity.compose.setContent
import com.torlanix.activity.TorlanixActivity
import com.torlanix.data.model.scan.standard.ScanResultData

/** The standard scan result page (route ScanResultActivity, argument "data": ScanResultData). */
class ScanResultActivity : TorlanixActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        @Suppress("DEPRECATION")
        val data = ActivityExtrasGetter(this)().getSerializable("data") as ScanResultData
        val content = ScanResultContentLambda(data)
        setContent { content() }
    }
}
