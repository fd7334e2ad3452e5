/*
 * Routes a picked date to the member settings fragment and, as an Rx source, starts a call built
 * from the target. onDatePicked saves non-birthday dates at once. For a birthday it shows a
 * confirmation dialog to non-Normal members, warns when the birthday is required but its field is
 * empty, and saves otherwise. subscribe hands the emitter's disposable and callback to wrappers
 * around that call. Each entry point casts target to its own type, so one handler instance serves
 * only one of them.
 */
package app.brivanor.picker

import androidx.appcompat.app.AlertDialog
import app.brivanor.picker.b_2
import app.brivanor.picker.c_2
import com.torlanix.base.views.dialog.ErrorDialogFragment
import com.torlanix.data.model.brivanor.VipMemberItemCommon
import com.torlanix.event.BrivaNorSettingDatePicker
import com.torlanix.brivanor.membersetting.BrivaNorSettingFragment
import com.torlanix.brivanor.v2.BrivaNorUtils
import g0.a_2
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import membersetting.DatePickedListener
import membersetting.MemberType
import membersettingview.BirthdayWarningClickListener
import membersettingview.ChangeBirthdayListener
import s0.f_2
import com.torlanix.R

/**
 * target is cast differently per entry point: a BrivaNorSettingFragment for date picks, an a_2
 * for subscribe; any other type throws ClassCastException.
 */
class BirthdayPickerHandler(val target: Any) : ObservableOnSubscribe<Any>, DatePickedListener {
    override fun onDatePicked(datePicker: BrivaNorSettingDatePicker) {
        val fragmentMemberSettingApi = target as BrivaNorSettingFragment
        if (!datePicker.isBirthday) {
            fragmentMemberSettingApi.updateBirthday(
                datePicker.editText,
                datePicker.year,
                datePicker.month,
                datePicker.day,
                datePicker.isBirthday
            )
        } else if (fragmentMemberSettingApi.viewModel.state().type != MemberType.Normal) {
            // Members of any type other than Normal get a confirmation dialog instead of an
            // immediate save. The listener is given both the fragment and the picker, so the
            // pending pick travels with the dialog.
            val activity = fragmentMemberSettingApi.activity
            val errorDialog = ErrorDialogFragment.Builder(activity)
            errorDialog.title = activity!!.getString(R.string.member_zone_birthday_change_title)
            errorDialog.message = activity.getString(R.string.member_zone_birthday_change_content)
            errorDialog.listener = ChangeBirthdayListener(fragmentMemberSettingApi, datePicker)
            errorDialog.show()
        } else if (isShowChangeBirthdayDialog(fragmentMemberSettingApi) &&
            datePicker.editText.text.let { it != null && it.isEmpty() }
        ) {
            // A required birthday left empty is not saved; the user is warned instead.
            AlertDialog.Builder(fragmentMemberSettingApi.requireContext())
                .setMessage(R.string.brivanor_setting_registration_birthday_warning_text)
                .setPositiveButton(R.string.ok, BirthdayWarningClickListener(fragmentMemberSettingApi, datePicker))
                .show()
        } else {
            // Reached by Normal members when the birthday is not required or its field is not
            // empty; a null field text also lands here.
            fragmentMemberSettingApi.updateBirthday(
                datePicker.editText,
                datePicker.year,
                datePicker.month,
                datePicker.day,
                datePicker.isBirthday
            )
        }
    }

    /**
     * True only when the member passes BrivaNorUtils.isValid and the required profile has an
     * in-use BIRTHDAY column; any null along the chain gives false.
     */
    private fun isShowChangeBirthdayDialog(
        fragmentMemberSettingApi: BrivaNorSettingFragment
    ): Boolean {
        // memberState and member may each be null, and the possibly null member goes straight to
        // isValid.
        val member = fragmentMemberSettingApi.viewModel.state().memberState?.member

        return when {
            // An invalid member gives false before the column list is read; otherwise null columns
            // are skipped and any null link in the chain turns into false.
            BrivaNorUtils.isValid(member).not() -> false
            else -> member?.registrationSettingEntity?.requiredProfile?.columnList?.any {
                it != null && it.isUsing && VipMemberItemCommon.TYPE.BIRTHDAY.toString() == it.columnName
            } ?: false
        }
    }

    override fun subscribe(emitter: ObservableEmitter<Any>) {
        val builder = (target as a_2).toBuilder()
        val call = f_2(builder)
        emitter.setDisposable(c_2(call))
        call.e(b_2(emitter))
    }
}
