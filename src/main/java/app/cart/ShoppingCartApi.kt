/*
 * Exposes shopping-cart requests as RxJava Flowable streams over a Retrofit service that
 * ShoppingCartServiceInit builds on first use. Each call forwards its arguments to the service and
 * passes the returned stream through RxComposer.compose with a fixed label. The service is lazy,
 * so it is built only after this object's fields are set, and timeoutInterceptor already exists
 * when the builder reads it.
 */
package app.cart

import com.torlanix.data.model.shoppingcart.AddToShoppingCartRequest
import com.torlanix.retrofit.shoppingcart.NyShoppingCartApiService

import io.reactivex.Flowable

import kotlin.jvm.JvmOverloads
import kotlin.jvm.JvmStatic

import common.RxComposer

object ShoppingCartApi {

    /**
     * lazy with only an initializer uses synchronized mode, so concurrent first calls still build
     * the service just once.
     */
    private val serviceLazy = lazy(ShoppingCartServiceInit)

    internal val timeoutInterceptor = TimeoutInterceptor()

    private val service: NyShoppingCartApiService
        get() = serviceLazy.value

    /**
     * Java callers see this getter as cartService().
     */
    @JvmName("cartService")
    fun getService(): NyShoppingCartApiService = service

    @JvmStatic
    @JvmOverloads
    fun addToCart(
        shopId: Int,
        productId: Long,
        skuId: Long,
        amount: Int,
        optionalTypeDef: String,
        optionSetDataTypeId: Int,
        isMixSku: Boolean,
    ): Flowable<String> {
        return RxComposer.compose(
            service
                .getAddToShoppingCartRx(
                    AddToShoppingCartRequest(
                        shopId,
                        productId,
                        skuId,
                        amount,
                        optionalTypeDef,
                        optionSetDataTypeId,
                        isMixSku,
                        null,
                    ),
                ),
            "compose(...)",
        )
    }

    @JvmStatic
    fun getShoppingCart2(
        shopId: Int,
        appVer: String,
        cartType: String?,
        promoCode: String,
        promoCodePoolGroupId: String,
        appSiteId: Int,
    ): Flowable<String> {
        return RxComposer.compose(
            service.getShoppingCart(
                shopId,
                appVer,
                cartType,
                promoCode,
                promoCodePoolGroupId,
                appSiteId,
            ),
            "compose(...)",
        )
    }
}
