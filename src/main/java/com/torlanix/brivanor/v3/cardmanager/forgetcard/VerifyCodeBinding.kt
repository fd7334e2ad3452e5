package com.torlanix.brivanor.v3.cardmanager.forgetcard

import android.view.View
import android.widget.EditText
import com.torlanix.R

/** The views of forget_card_verify_code_fragment: the code entry, and the error shown in its place after a wrong code. */
class VerifyCodeBinding(val root: View) {
    val verifyCodeInput: EditText = root.findViewById(R.id.verify_code_field)!!
    val inputLayout: View = root.findViewById(R.id.verify_code_input_layout)!!
    val errorLayout: View = root.findViewById(R.id.verify_code_error)!!
}
