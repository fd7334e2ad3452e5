package product.adapter

import androidx.fragment.app.Fragment

/** A product page's parts reach the page's fragment through this. */
interface FragmentHolder {
    val fragment: Fragment
}
