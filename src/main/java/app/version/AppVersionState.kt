package app.version

/** Whether a newer app version is out, as the member zone shows it. */
interface AppVersionState
