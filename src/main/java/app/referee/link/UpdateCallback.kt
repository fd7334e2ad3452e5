package app.referee.link

/** What the update prompt runs when it was opened by an update check. */
fun interface UpdateCallback {
    fun onUpdate()
}
