/*
 * Puts the related-category screen in a surface with rounded top corners for a bottom sheet
 * fragment. It reads the list from that fragment and routes taps back to it. Picking a category
 * notifies the fragment's optional listener, navigates to a category route, then dismisses the
 * sheet.
 */
package product.relatedcategory

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.rememberNestedScrollInteropConnection
import androidx.compose.ui.unit.dp
import com.torlanix.data.bffmodel.salepage.RelatedCategory
import com.torlanix.product.relatedcategory.ProductRelatedCategoryBottomSheetFragment
import router.Router

class RelatedCategorySurfaceContent(
    private val fragment: ProductRelatedCategoryBottomSheetFragment,
) {
    @Composable
    operator fun invoke() {
        // The nested scroll interop connection lets scrolling in the inner lazy list cooperate
        // with the hosting view-based sheet.
        Surface(
            modifier = Modifier.nestedScroll(rememberNestedScrollInteropConnection()),
            shape = RoundedCornerShape(topStart = 5.dp, topEnd = 5.dp),
        ) {
            // A category tap runs in order: the optional onRelatedCategoryClick (skipped when
            // null), route creation with the category id, navigation with the fragment's context,
            // then dismiss. The close glyph only dismisses.
            RelatedCategoryScreen(
                list = fragment.relatedCategories,
                onClickRelatedCategory = { relatedCategory: RelatedCategory ->
                    fragment.onRelatedCategoryClick?.invoke(relatedCategory)

                    Router
                        .createRoute(
                            routeName = "com.torlanix.base.router.args.TelreMexFragment",
                            arguments = Router.telreMexArgs(
                                categoryId = relatedCategory.id,
                            ),
                        )
                        .navigate(fragment.context, null)

                    fragment.dismiss()
                },
                onDismissDialog = { fragment.dismiss() },
            )
        }
    }
}
