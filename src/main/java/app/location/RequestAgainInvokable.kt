package app.location

/** Asks the system again for permissions the user has refused once; runs when the user agrees. */
fun interface RequestAgainInvokable {
    fun invoke()
}
