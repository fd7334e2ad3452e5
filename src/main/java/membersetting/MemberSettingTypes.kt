package membersetting

import com.torlanix.event.BrivaNorSettingDatePicker

/** Told the date the member picked on the settings page. */
fun interface DatePickedListener {
    fun onDatePicked(datePicker: BrivaNorSettingDatePicker)
}

/** The kind of membership: a VIP member's birthday is the shop's record, changed only when confirmed. */
enum class MemberType {
    Normal,
    Vip,
}
