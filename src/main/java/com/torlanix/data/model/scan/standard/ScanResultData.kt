package com.torlanix.data.model.scan.standard

import java.io.Serializable

/** What the standard scan result page shows: the code that was read and what it stands for. */
data class ScanResultData(val code: String, val message: String) : Serializable
