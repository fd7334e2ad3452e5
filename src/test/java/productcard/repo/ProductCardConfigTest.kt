/*
 * Checks that the product-card config reads its flags from shared preferences, using a default
 * when a key is unset and the stored value once one is written. It also checks that the extra-buy
 * switch keeps what it is set to.
 */
package productcard.repo

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import productcard3.CartExtraBuySwitch

@RunWith(RobolectricTestRunner::class)
class ProductCardConfigTest {
    private val context: Context = ApplicationProvider.getApplicationContext()

    @Test
    fun unsetFlagsTakeTheirDefaultsAndStoredOnesWin() {
        // Nothing is stored yet, so coming soon defaults to true and price-first defaults to
        // false.
        assertTrue(ProductCardConfig(context).isShopEnableComingSoon)
        assertFalse(ProductCardConfig(context).isPriceFirst)
        context.getSharedPreferences("com.torlanix.productcard.Config", Context.MODE_PRIVATE).edit()
            .putBoolean("com.torlanix.productcard.Config.isEnableComingSoon", false)
            .putString("com.torlanix.productcard.Config.salePageGroupShowType", "Tag").commit()
        // A new config is built after the write so that it reads the stored values; the icon
        // style, which was never written, keeps its default.
        val config = ProductCardConfig(context)
        assertFalse(config.isShopEnableComingSoon)
        assertEquals("Tag", config.salePageGroupShowType)
        assertEquals("", config.salePageGroupIconStyle)
    }

    @Test
    fun extraBuySwitchKeepsWhatIsWritten() {
        assertFalse(CartExtraBuySwitch(context).isNewVersionShoppingCartExtraBuyEnable)
        CartExtraBuySwitch(context).isNewVersionShoppingCartExtraBuyEnable = true
        assertTrue(CartExtraBuySwitch(context).isNewVersionShoppingCartExtraBuyEnable)
    }
}
