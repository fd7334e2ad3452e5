package app.login

import com.torlanix.data.model.login.ShopThirdPartyAuthInfo

/** Keeps the page that starts the shop's third-party login, for when the member chooses it. */
internal class ProductBrandCard(private val presenter: LoginPresenter) : (ShopThirdPartyAuthInfo) -> Unit {
    override fun invoke(info: ShopThirdPartyAuthInfo) {
        presenter.pendingRedirectUrl = info.loginUrl
    }
}
