package com.torlanix.search.result.orderv2

import android.content.Context
import android.widget.RadioButton
import sorting.SortMode

/** One sort mode on the order sheet. */
class OrderRadioButton(context: Context, val data: SortMode) : RadioButton(context)
