/*
 * The configdelegate package's name for prefs.ConfigPrefsHolder, same T.
 */
package configdelegate

typealias ConfigPrefsDelegate<T> = prefs.ConfigPrefsHolder<T>
