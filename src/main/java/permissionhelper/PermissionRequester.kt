package permissionhelper

object PermissionRequester {
    /** The permissions about to be asked for in the system dialog. */
    class PermissionRequest(val permissions: Array<out String>)
}
