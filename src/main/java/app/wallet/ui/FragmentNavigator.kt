/*
 * Value holder for one fragment navigation request; popStackName may be null and animation
 * defaults to AnimationSpec(0).
 */
package app.wallet.ui

import android.os.Bundle
import androidx.fragment.app.Fragment

internal data class FragmentNavigator(
    val contentId: Int,
    val fragment: Fragment,
    val bundle: Bundle,
    val tag: NavMode,
    val popStackName: String?,
    val animation: AnimationSpec = AnimationSpec(0),
)
