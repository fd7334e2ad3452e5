/*
 * Lets store code name kotlinx JSON elements StoreData.
 */
package store

typealias StoreData = kotlinx.serialization.json.JsonElement
