package com.torlanix.data.model.gson

/**
 * A date as the API sends it, in milliseconds since the epoch; a new one is the current time.
 */
class TorlanixDate(val timeLong: Long) {
    constructor() : this(System.currentTimeMillis())
}
