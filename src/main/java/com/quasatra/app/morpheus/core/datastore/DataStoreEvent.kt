package com.quasatra.app.morpheus.core.datastore

/**
 * support data operation on dataStore.
 *
 * @property SET_DATA    the data operate.
 * @property DELETE_DATA the data operate.
 * @property EMPTY_DATA  the data operate.
 * @property INSERT_ARRAY_DATA   the data operate.
 * @property PUSH_ARRAY_DATA     the data operate.
 */

enum class DataStoreEvent {

  /**Change or set a value to be applied in the dataStore.*/
  SET_DATA,

  /**Delete a value in the dataStore.*/
  DELETE_DATA,

  /**Empty a value in the dataStore.*/
  EMPTY_DATA,

  /**Insert a value at the specified index of the array in the dataStore.*/
  INSERT_ARRAY_DATA,

  /**Add a value at the end of the array in the dataStore.*/
  PUSH_ARRAY_DATA;

  companion object {
    /**
     * Convert this string to [DataStoreEvent].
     *
     * @return the data operate. If this is illegal, return null
     */
    fun from(errorCode: String?): DataStoreEvent? {
      // Matching ignores case, so "push_array_data" gives PUSH_ARRAY_DATA. A null or unmatched
      // string returns null and never throws.
      for (dataStoreEvent in values()) {
        if (dataStoreEvent.name.equals(errorCode, ignoreCase = true)) {
          return dataStoreEvent
        }
      }
      return null
    }
  }
}
