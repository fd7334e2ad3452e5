package com.torlanix.data.model.displaytag

/** A group of tags shown on a product (e.g. "new", "hot"): the group's name and its tag keys. */
data class DisplayTagGroup(val group: String, val keys: List<String>)
