package com.torlanix.category.ui

/** A tag the page is filtered by, shown as a chip. */
data class SmartTag(val name: String)
