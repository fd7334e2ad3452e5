package ui

/** Pixel sizes from dp and dimension resources. */
typealias DisplayUtils = display.DisplayUtils
