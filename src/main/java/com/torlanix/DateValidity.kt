package com.torlanix

/** What the activities' floating view shows. */
object DateValidity {
    enum class PageType {
        /** The order-progress panel (app.telrinex). */
        TelriNex,
    }
}
