package wallet.ui

/** The wallet page a coupon list was opened from, named by a redirect's exitPage. */
enum class ExitPage {
    Manage,
    PayOffline,
}
