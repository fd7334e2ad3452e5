package com.torlanix.data.model.salepagev2info

/** A sale page's kind: a normal one, or a hidden one reached only by its code. */
enum class SalePageKindDef {
    Normal,
    Hidden;

    companion object {
        @JvmStatic
        fun from(value: String?): SalePageKindDef = entries.firstOrNull { it.name.equals(value, ignoreCase = true) } ?: Normal
    }
}
