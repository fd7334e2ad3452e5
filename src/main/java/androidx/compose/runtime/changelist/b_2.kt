package androidx.compose.runtime.changelist

import android.os.Bundle
import androidx.core.os.bundleOf

/** The project's one-entry arguments bundle, which the obfuscator placed in this package. */
object b_2 {
    @JvmStatic
    fun a(key: String, value: String): Bundle = bundleOf(key to value)
}
