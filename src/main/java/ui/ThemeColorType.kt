package ui

/** The shop theme's colours by role. */
enum class ThemeColorType {
    primaryColor,
    subThemeColor,
}
