package com.torlanix.event

import android.widget.EditText

/** A date picked for a member setting's field [editText]; [isBirthday] when the field is the birthday. */
class BrivaNorSettingDatePicker(val editText: EditText, val year: Int, val month: Int, val day: Int, val isBirthday: Boolean)
