package permission

/**
 * Asks for the permissions once more after the user turned them down.
 */
fun interface RequestAgainInvokable {
    fun invoke()
}
