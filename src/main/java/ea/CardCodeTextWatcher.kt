/*
 * Text watcher for the card code field that acts only in onTextChanged. When the typed length
 * equals the expected length in operationState, it hides a visible error view and restores the
 * field's normal background.
 */
package ea

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.core.content.ContextCompat
import com.torlanix.brivanor.v3.cardmanager.CardOperationState
import com.torlanix.brivanor.v3.cardmanager.MemberBindCardFragment

class CardCodeTextWatcher(
    private val operationState: CardOperationState,
    private val fragment: MemberBindCardFragment
) : TextWatcher {
    override fun afterTextChanged(p0: Editable?) {

    }

    override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

    }

    override fun onTextChanged(char: CharSequence?, p1: Int, p2: Int, p3: Int) {
        // If cardCodeLength does not parse as an Int, the watcher returns and changes nothing.
        val codeLength = operationState.cardCodeLength.toIntOrNull() ?: return
        val currentLength = char.toString().length
        // Clear the error state once a code of the expected length has been entered
        if (currentLength == codeLength && fragment.binding.codeErrorView.visibility == View.VISIBLE) {
            // With a cardCodeLength of "10", typing the tenth character clears the error, while 9
            // or 11 characters leave it shown.
            fragment.binding.codeErrorView.visibility = View.GONE
            fragment.binding.codeField.background = ContextCompat.getDrawable(
                fragment.requireContext(),
                app.main.R.drawable.bg_member_card_code_field
            )
        }
    }
}
