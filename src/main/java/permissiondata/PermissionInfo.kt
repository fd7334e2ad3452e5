package permissiondata

/**
 * The outcome for one requested permission.
 */
data class PermissionInfo(val permission: String, val granted: Boolean)
