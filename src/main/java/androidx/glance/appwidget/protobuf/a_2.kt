package androidx.glance.appwidget.protobuf

/** Share arithmetic the CMS rows use for their paddings. */
object a_2 {
    /** [value] parts of [total] in [parts], rounded down: b(10, 1080, 100) is 108. */
    @JvmStatic
    fun b(value: Int, total: Int, parts: Int): Int = value * total / parts
}
