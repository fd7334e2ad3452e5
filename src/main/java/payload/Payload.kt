package payload

/** What a list payload is about. */
class PayloadType(val name: String)

/** The payload kinds of the coupon streams. */
object PayloadTypes {
    @JvmField
    val DEFAULT = PayloadType("default")
}

/** A value handed down a coupon stream, with its kind. */
class Payload(val type: PayloadType, val data: Any?)
