package permission

/** One permission and whether it was granted. */
typealias PermissionInfo = permissiondata.PermissionInfo
