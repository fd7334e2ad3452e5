package storage

/** Gives the id this installation was registered under. */
interface GuidProvider {
    fun getGuid(): String
}
