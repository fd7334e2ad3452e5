/*
 * Wraps scan result data as a composable lambda that renders ScanResultScreen with it when
 * invoked.
 */
package com.torlanix.scan

import androidx.compose.runtime.Composable
import com.torlanix.data.model.scan.standard.ScanResultData
import fw.ScanResultScreen

/**
 * 標準掃描結果頁面的 Compose 內容。
 */
class ScanResultContentLambda(private val data: ScanResultData) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        ScanResultScreen(data)
    }
}
