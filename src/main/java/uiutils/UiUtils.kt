package uiutils

typealias ColorHelper = theme.ThemeColorHelper
typealias ProductCardDisplay = app.util.DimensionUtils
typealias ToastUtils = app.referee.link.ToastNotifier

/** The shop theme's colours, by the names the theme gives them. */
enum class ColorKey { regularColor }
