/*
 * Lists the slot element kinds; from matches a type string to an entry name ignoring case, and
 * returns null for null or unknown strings.
 */
package com.quasatra.app.androiduicore.ui.element.slot

/**
 * Slot要素の種別
 */
enum class SlotElementBook {
    Dropdown,
    Carousel;

    companion object {
        fun from(type : String?): SlotElementBook? {
            return SlotElementBook.entries.firstOrNull { it.name.equals(type,ignoreCase = true) }
        }
    }
}
