package memberhelper

import android.content.Context
import androidx.lifecycle.MutableLiveData
import com.google.gson.Gson
import com.torlanix.data.model.brivanor.VipShopMemberCard

/** The signed-in member's VIP card, kept in the app's preferences so the barcode shows offline. */
class MemberHelper(context: Context?) {
    private val prefs = context?.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
    private val screenWidth = context?.resources?.displayMetrics?.widthPixels ?: 0

    /** The bars' width in the member barcode image: three fifths of the screen's width. */
    fun barCodeWidth(): Int = screenWidth * 3 / 5

    /** The bars' height: a quarter of their width. */
    fun barCodeHeight(): Int = barCodeWidth() / 4

    var vipCard: VipShopMemberCard?
        get() = prefs?.getString(KEY_VIP_CARD, null)?.let { Gson().fromJson(it, VipShopMemberCard::class.java) }
        set(value) {
            prefs?.edit()?.apply { if (value == null) remove(KEY_VIP_CARD) else putString(KEY_VIP_CARD, Gson().toJson(value)) }?.apply()
        }

    /** The member's full name as the VIP membership has it. */
    val fullName: String? get() = prefs?.getString(KEY_FULL_NAME, null)

    fun saveFullName(name: String?) {
        prefs?.edit()?.putString(KEY_FULL_NAME, name)?.apply()
    }

    /** Tells the screens that show the card (the barcode) that it changed. */
    fun refreshVipCard(card: VipShopMemberCard?) {
        vipCardChanged.postValue(card)
    }

    companion object {
        private const val PREFS = "com.torlanix.member"
        private const val KEY_VIP_CARD = "VipShopMemberCard"
        private const val KEY_FULL_NAME = "FullName"

        /** The last card refreshed. */
        @JvmField
        val vipCardChanged = MutableLiveData<VipShopMemberCard?>()
    }
}
