package app.config

/** Member features a shop can switch on, each a bool of the app's own settings ([setting]). */
enum class MemberFeature(val setting: Int) {
    /** Members belong to a store (location) and carry its card. */
    LocationMember(com.torlanix.R.bool.shop_location_member),
}
