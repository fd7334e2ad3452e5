package app.permission

/** A runtime permission, by its manifest name (android.permission.X). */
data class PermissionInfo(val name: String)
