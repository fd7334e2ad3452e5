package product.adapter

import androidx.fragment.app.Fragment
import productholder.ProductDetailView

/** The product page's answers to its detail row, given by the [fragment] showing it. */
abstract class FragmentHolder(val fragment: Fragment) : ProductDetailView.ProductDetailCallbacks
