package security

/**
 * The device check at launch: USB debugging on, device rooted; passed when neither.
 */
class SecurityCheckResult(
    @JvmField val usbDebugging: Boolean,
    @JvmField val rooted: Boolean,
) {
    @JvmField
    val passed: Boolean = !usbDebugging && !rooted
}
