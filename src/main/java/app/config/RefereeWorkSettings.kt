package app.config

/** Shop features the login page depends on, each a setting torlanix.<key>. */
enum class RefereeWorkSettings(val key: String) {
    /** Members belong to a store; the shop's own third-party login is offered. */
    LocationMember("locationMember"),
}
