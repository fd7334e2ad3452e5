package permissionhelper

/** Asks for the permissions once more after the user turned them down. */
typealias RequestAgainInvokable = permission.RequestAgainInvokable
