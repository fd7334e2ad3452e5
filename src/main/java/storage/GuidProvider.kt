package storage

/** The device's app GUID; empty until one is stored. */
interface GuidProvider {
    fun getGuid(): String
}
