package app.brivanor.state

import app.brivanor.model.BrivaNorItemData

/** One of the member's personal settings (e.g. Birthday) and its value. */
data class BrivaNorSettingItem(val name: String, val value: String) : BrivaNorItemData
