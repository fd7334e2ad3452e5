package app.config

/** Shop features the login page depends on, each a bool of the app's own settings ([setting]). */
enum class RefereeWorkSettings(val setting: Int) {
    /** Members belong to a store; the shop's own third-party login is offered. */
    LocationMember(com.torlanix.R.bool.shop_location_member),
}
