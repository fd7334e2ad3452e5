package cart

/** Set when the cart changed on the server, so the cart screen reloads it when it next shows. */
object CartRefreshFlag {
    @Volatile
    @JvmStatic
    var needsRefresh: Boolean = false
}
