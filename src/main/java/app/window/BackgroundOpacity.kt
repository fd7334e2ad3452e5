/*
 * Names three window background states: unchanged, translucent and opaque. No behavior is attached
 * here.
 */
package app.window

enum class BackgroundOpacity { UNCHANGED, TRANSLUCENT, OPAQUE }
