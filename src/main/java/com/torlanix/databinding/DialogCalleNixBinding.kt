/*
 * Binds the popup-ad layout's views to typed fields, so callers reach them without lookups of
 * their own. inflate builds the layout and passes its root to bind. bind finds each view by id and
 * fails at once when one is missing or of another type. getRoot hands back the outer FrameLayout
 * for the dialog to show.
 */
package com.torlanix.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.torlanix.R

/** View binding of R.layout.dialog_calle_nix, the popup ad. */
class DialogCalleNixBinding private constructor(
    val parentLayout: FrameLayout,
    val contentLayout: FrameLayout,
    val imageView: ImageView,
    val adImage: ImageView,
    val countDownLayout: LinearLayout,
    val countDownText: TextView,
    val countDownUnitText: TextView,
    val closeButton: ImageView,
) : ViewBinding {

    /**
     * This is the same view bind received as its root, cast to FrameLayout.
     */
    override fun getRoot(): View = parentLayout

    companion object {
        /**
         * A true attachToParent needs a non-null parent, because the parent!! below throws
         * otherwise.
         */
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): DialogCalleNixBinding {
            val root = inflater.inflate(R.layout.dialog_calle_nix, parent, attachToParent)
            // With attachToParent true, inflate returns the parent rather than the new view, so
            // the view just added is read back as the parent's last child.
            return bind(if (attachToParent) parent!!.getChildAt(parent.childCount - 1) else root)
        }

        /**
         * A root that is not a FrameLayout throws ClassCastException, and any id missing from the
         * layout throws through !!, so the layout file and these ids must change together.
         */
        fun bind(root: View): DialogCalleNixBinding = DialogCalleNixBinding(
            root as FrameLayout,
            root.findViewById<FrameLayout>(R.id.contentLayout)!!,
            root.findViewById<ImageView>(R.id.imageView)!!,
            root.findViewById<ImageView>(R.id.adImage)!!,
            root.findViewById<LinearLayout>(R.id.countDownLayout)!!,
            root.findViewById<TextView>(R.id.countDownText)!!,
            root.findViewById<TextView>(R.id.countDownUnitText)!!,
            root.findViewById<ImageView>(R.id.closeButton)!!,
        )
    }
}
