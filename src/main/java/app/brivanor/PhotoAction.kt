/*
 * Enumerates three photo actions: Camera, Gallery and Delete.
 */
package app.brivanor

enum class PhotoAction {
    Camera,
    Gallery,
    Delete
}
