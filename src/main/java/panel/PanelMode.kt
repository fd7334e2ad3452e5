package panel

/** The shop's member panel modes; LocationMember shows the member card of a store (location) membership. */
enum class PanelMode {
    LocationMember,
}
