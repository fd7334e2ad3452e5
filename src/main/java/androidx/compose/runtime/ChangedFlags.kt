package androidx.compose.runtime

// The runtime keeps its own updateChangedFlags internal; the brand page's compiled composable
// lambdas import it by this name. Same bit rule as the runtime's (RecomposeScopeImpl).
private const val changedLowBitMask = 0b001_001_001_001_001_001_001_001_001_001_0
private const val changedHighBitMask = changedLowBitMask shl 1
private const val changedMask = (changedLowBitMask or changedHighBitMask).inv()

/** The changed flags a restarted group passes on: static marks are taken as unchanged. */
fun updateChangedFlags(flags: Int): Int {
    val lowBits = flags and changedLowBitMask
    val highBits = flags and changedHighBitMask
    return ((flags and changedMask) or (lowBits or (highBits shr 1)) or ((lowBits shl 1) and highBits))
}
