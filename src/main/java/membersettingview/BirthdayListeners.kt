package membersettingview

import android.content.DialogInterface
import com.torlanix.brivanor.membersetting.BrivaNorSettingFragment
import com.torlanix.event.BrivaNorSettingDatePicker

/** The member confirmed changing their VIP birthday: it is saved. */
class ChangeBirthdayListener(private val fragment: BrivaNorSettingFragment, private val picker: BrivaNorSettingDatePicker) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        fragment.updateBirthday(picker.editText, picker.year, picker.month, picker.day, picker.isBirthday)
    }
}

/** The member read that the required birthday is kept once set, and goes on: it is saved. */
class BirthdayWarningClickListener(private val fragment: BrivaNorSettingFragment, private val picker: BrivaNorSettingDatePicker) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        fragment.updateBirthday(picker.editText, picker.year, picker.month, picker.day, picker.isBirthday)
    }
}
