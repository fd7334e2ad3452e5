package debug

import com.torlanix.activity.TorlanixActivity

/**
 * The debug screen for arranging the shop home page, opened from the debug menu. What it shows is
 * not known from the code that opens it.
 */
class ShopHomePageArrangeActivty : TorlanixActivity()
