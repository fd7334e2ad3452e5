package notify

/** The kinds of push notification a member can switch on or off; a push profile's type is the name. */
enum class NotifyType {
    CyteRo,
    TelriNex,
}
