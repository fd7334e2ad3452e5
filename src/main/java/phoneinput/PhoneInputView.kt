/*
 * Lays out a vertical column: a row with the country spinner and the phone field, then an alarm
 * line that stays hidden until showAlarm gets a non-empty message. setCountryList can be called
 * again with a new list; it swaps out the old spinner listener and text watcher, so callbacks from
 * an earlier list stop firing.
 */
package phoneinput

import android.content.Context
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.Spinner
import android.widget.TextView

/** A phone number field with its country code picker and a line for input alarms. */
class PhoneInputView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {
    val countrySpinner = Spinner(context, Spinner.MODE_DROPDOWN)
    val input = EditText(context).apply { inputType = InputType.TYPE_CLASS_PHONE }
    val alarm = TextView(context).apply { visibility = View.GONE }
    /**
     * Kept so the next setCountryList can remove the watcher it added; otherwise each call would
     * add another, and every earlier onInputChanged would still run.
     */
    private var watcher: TextWatcher? = null

    init {
        orientation = VERTICAL
        addView(LinearLayout(context).apply {
            addView(countrySpinner)
            // Width 0 with weight 1 gives the field all of the row's width that the spinner
            // leaves.
            addView(input, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        })
        addView(alarm)
    }

    val currentInput: String get() = input.text.toString()

    /** Shows [message] under the field; an empty one hides the line. */
    fun showAlarm(message: String) {
        alarm.text = message
        alarm.visibility = if (message.isEmpty()) View.GONE else View.VISIBLE
    }

    fun clearInput() = input.setText("")

    /**
     * Lists [countries] with the selected one shown; picking another calls [onSelected], and
     * every change of the typed text calls [onInputChanged].
     */
    fun setCountryList(countries: List<CountryCodeItem>, onSelected: (CountryCodeItem) -> Unit, onInputChanged: () -> Unit) {
        // The old listener reads the old countries by position, so it is detached before the new
        // adapter and selection go in.
        countrySpinner.onItemSelectedListener = null
        countrySpinner.adapter = ArrayAdapter(context, android.R.layout.simple_spinner_item, countries.map { it.displayCountryCode })
        // This is -1 when no item is marked selected, and then the spinner keeps its first item;
        // with [A, B(selected)] it is 1.
        val selected = countries.indexOfFirst { it.isSelected }
        if (selected >= 0) countrySpinner.setSelection(selected, false)
        countrySpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                // The spinner can report the position it already shows, such as the preselected
                // country, so items already marked selected do not call onSelected.
                if (!countries[position].isSelected) onSelected(countries[position])
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }
        watcher?.let { input.removeTextChangedListener(it) }
        watcher = object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) = onInputChanged()
        }.also { input.addTextChangedListener(it) }
    }
}
