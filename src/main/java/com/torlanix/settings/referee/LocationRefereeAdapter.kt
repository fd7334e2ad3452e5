/*
 * Shows referees as single-choice rows and checks only the row whose position equals selection, so
 * callers must change selection and then notify the adapter to redraw.
 */
package com.torlanix.settings.referee

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.CheckedTextView
import com.torlanix.data.model.referee.LocationReferee

/** The referees, each row its store and name, the row at [selection] checked (-1: none). */
class LocationRefereeAdapter(context: Context, referees: List<LocationReferee>) :
    ArrayAdapter<LocationReferee>(context, android.R.layout.simple_list_item_single_choice, referees) {
    var selection: Int = -1

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val row = super.getView(position, convertView, parent) as CheckedTextView
        val referee = getItem(position)!!
        // Null parts are dropped: with both present the row reads "store name", with one present
        // just that part, and with neither an empty row.
        row.text = listOfNotNull(referee.locationName, referee.name).joinToString(" ")
        row.isChecked = position == selection
        return row
    }
}
