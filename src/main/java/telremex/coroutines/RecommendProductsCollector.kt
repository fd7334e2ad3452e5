/*
 * Turns each emitted page of product data into card entities with the presenter's
 * productCardAttribute, adding them to the product adapter before appending the same list to the
 * view.
 */
package telremex.coroutines

import kotlinx.coroutines.flow.FlowCollector
import product.ProductCardData
import productcard.ProductCardEntity

class RecommendProductsCollector(
    private val presenter: TelreMexPresenter
) : FlowCollector<List<ProductCardData>> {
    override suspend fun emit(telreMex: List<ProductCardData>) {
        val productCardEntities = telreMex.map { data ->
            ProductCardEntity.Factory.fromProductCardData(data, presenter.productCardAttribute)
        }
        presenter.productAdapter.addProducts(productCardEntities)
        presenter.view.appendProducts(productCardEntities)
    }
}
