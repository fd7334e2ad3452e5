/*
 * Lets a bottom sheet subclass build its content in onCreateContentView, which onCreateView calls
 * with the inflater and container; savedInstanceState is not passed on to it.
 */
package com.torlanix.base.views.custom

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/** A bottom sheet whose content the subclass builds. */
abstract class NyBottomSheetDialogFragment : BottomSheetDialogFragment() {
    abstract fun onCreateContentView(inflater: LayoutInflater, container: ViewGroup?): View

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        onCreateContentView(inflater, container)
}
