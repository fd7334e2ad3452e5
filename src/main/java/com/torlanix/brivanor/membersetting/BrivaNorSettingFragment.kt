/*
 * Fills the member settings page from BrivaNorSettingViewModel and lets the member change their
 * birthday. stateData fills the name, phone and birthday once the view model's load, started with
 * the app's version code, has produced a member. birthdaySaved answers each save with a toast.
 * Tapping the birthday opens a date picker, whose picked date goes through BirthdayPickerHandler.
 * updateBirthday writes a date as yyyy-MM-dd and, for a birthday, saves it through the view model.
 */
package com.torlanix.brivanor.membersetting

import android.app.DatePickerDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import app.brivanor.picker.BirthdayPickerHandler
import com.torlanix.R
import com.torlanix.event.BrivaNorSettingDatePicker
import java.util.Calendar

/**
 * The member settings page (route BrivaNorSettingFragment): the member's name and phone, and
 * their birthday, picked with a date picker and saved with the shop.
 */
class BrivaNorSettingFragment : Fragment() {
    val viewModel by lazy { ViewModelProvider(this)[BrivaNorSettingViewModel::class.java] }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.brivanor_setting_fragment, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val birthday = view.findViewById<EditText>(R.id.member_setting_birthday)!!
        // A state without a member returns early and leaves the fields as they were, which also
        // covers the initial state.
        viewModel.stateData.observe(viewLifecycleOwner) { state ->
            val member = state.memberState?.member ?: return@observe
            view.findViewById<TextView>(R.id.member_setting_name)!!.text = member.fullName
            view.findViewById<TextView>(R.id.member_setting_phone)!!.text = member.cellPhone
            birthday.setText(member.birthday.orEmpty())
        }
        viewModel.birthdaySaved.observe(viewLifecycleOwner) { saved ->
            Toast.makeText(requireContext(), if (saved != null) R.string.member_setting_birthday_saved else R.string.member_setting_birthday_failed, Toast.LENGTH_SHORT).show()
        }
        birthday.setOnClickListener { pickBirthday(birthday) }
        // versionCode is deprecated in favour of longVersionCode, but load takes an Int.
        val packageInfo = requireContext().packageManager.getPackageInfo(requireContext().packageName, 0)
        @Suppress("DEPRECATION")
        viewModel.load(packageInfo.versionCode)
    }

    /** Opens the date picker at the birthday shown (or today); the picked date goes to BirthdayPickerHandler. */
    private fun pickBirthday(field: EditText) {
        // Reads the field as year-month-day. For example, 1990-05-07 gives [1990, 5, 7], and the
        // picker is opened at month 4 because its months count from 0. Any other shape, including
        // an empty field or a part that is not a number, falls back to today.
        val shown = field.text.toString().split('-').mapNotNull { it.toIntOrNull() }
        val today = Calendar.getInstance()
        val (year, month, day) = if (shown.size == 3) Triple(shown[0], shown[1] - 1, shown[2]) else Triple(today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH))
        // The picker reports 0-based months, so 1 is added back before the date is passed on.
        DatePickerDialog(requireContext(), { _, y, m, d ->
            BirthdayPickerHandler(this).onDatePicked(BrivaNorSettingDatePicker(field, y, m + 1, d, true))
        }, year, month, day).show()
    }

    /** Shows the date in [editText]; a birthday is also saved with the shop. */
    fun updateBirthday(editText: EditText, year: Int, month: Int, day: Int, isBirthday: Boolean) {
        // Zero-padded. For example, year 1990, month 5, day 7 gives 1990-05-07, the same shape
        // that pickBirthday parses back.
        val date = "%04d-%02d-%02d".format(year, month, day)
        editText.setText(date)
        if (isBirthday) viewModel.saveBirthday(date)
    }
}
