package app.config

/** Member features a shop can switch on (setting torlanix.memberFeature.<name>). */
enum class MemberFeature {
    /** Members belong to a store (location) and carry its card. */
    LocationMember,
}
