package com.torlanix.module.login.fragments

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.viewModels
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.afterlogin.AfterLoginHelper
import app.ui.forgetcard.DialogClickListener
import com.torlanix.R
import com.torlanix.data.model.login.RegexNumbers
import hv.MemberRegistrationSettingHolder

/**
 * The registration page (route LoginRegisterFragment) that the login page opens for a number that is
 * not a member's yet: the member picks a password and the consents, and registering signs them in.
 */
class LoginRegisterFragment : AbstractLoginFragment() {
    /** The number being registered, as the login page hands it on. */
    class Args(val countryCode: String, val areaCode: Int, val cellPhone: String, val isPhoneVerified: Boolean, val isEmailRequired: Boolean)

    /** The page's consents: the shop's notifications and its partners'. */
    class OptionsStatus(val agreeNotification: Boolean, val agreePartnerNotification: Boolean)

    class OptionsCheckGroup(private val shop: CheckBox, private val partner: CheckBox) {
        val optionsStatus get() = OptionsStatus(shop.isChecked, partner.isChecked)
    }

    /** The password lengths the shop allows; the default while none is given. */
    class RegisterViewModel : ViewModel() {
        val passwordRules = MutableLiveData<RegexNumbers>()
    }

    lateinit var args: Args
    lateinit var mEtInputPassword: EditText
    lateinit var mLoginRegisterPresenter: LoginRegisterPresenter
    var optionsCheckGroup: OptionsCheckGroup? = null
    val viewModel: RegisterViewModel by viewModels()
    val hostActivity: Activity get() = requireActivity()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.login_register_fragment, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val a = requireArguments()
        args = Args(a.getString(COUNTRY_CODE).orEmpty(), a.getInt(AREA_CODE), a.getString(CELL_PHONE).orEmpty(), a.getBoolean(PHONE_VERIFIED), a.getBoolean(EMAIL_REQUIRED))
        @Suppress("DEPRECATION")
        mLoginRegisterPresenter = LoginRegisterPresenter(this, hostActivity.packageManager.getPackageInfo(hostActivity.packageName, 0).versionCode)
        view.findViewById<TextView>(R.id.login_register_phone)!!.text = getString(R.string.login_register_phone, args.countryCode, args.cellPhone)
        mEtInputPassword = view.findViewById(R.id.login_register_password)!!
        // The VIP fields the shop asks new members for (fetched by the login page), one input each.
        val vipFields = view.findViewById<LinearLayout>(R.id.login_register_vip_fields)!!
        MemberRegistrationSettingHolder.value.orEmpty().forEach { item ->
            vipFields.addView(EditText(requireContext()).apply { tag = item.columnName; hint = item.displayName ?: item.columnName })
        }
        optionsCheckGroup = OptionsCheckGroup(view.findViewById(R.id.login_register_agree_notification)!!, view.findViewById(R.id.login_register_agree_partner)!!)
        view.findViewById<View>(R.id.login_register_submit)!!.setOnClickListener(DialogClickListener(this, 2))
    }

    override fun onDestroyView() {
        mLoginRegisterPresenter.job.cancel()
        super.onDestroyView()
    }

    /** What the member filled in of the VIP fields, by their column names. */
    fun vipFieldValues(): Map<String, String> {
        val fields = view?.findViewById<LinearLayout>(R.id.login_register_vip_fields) ?: return emptyMap()
        return (0 until fields.childCount).map { fields.getChildAt(it) as EditText }.associate { it.tag as String to it.text.toString().trim() }
    }

    fun showLoading() {
        view?.findViewById<View>(R.id.login_register_error)?.visibility = View.GONE
        view?.findViewById<View>(R.id.login_register_progress)?.visibility = View.VISIBLE
    }

    fun hideLoading() {
        view?.findViewById<View>(R.id.login_register_progress)?.visibility = View.GONE
    }

    fun showPasswordLengthError(lengths: RegexNumbers) = showError(getString(R.string.login_register_password_length, lengths.min, lengths.max))

    fun showError(message: String?) {
        val error = view?.findViewById<TextView>(R.id.login_register_error) ?: return
        error.text = if (message.isNullOrBlank()) getString(R.string.login_register_failed) else message
        error.visibility = View.VISIBLE
    }

    /** The new member is signed in; the login page, told by the result, goes on from there. */
    fun onRegistered(token: String) = AfterLoginHelper(hostActivity, null).onLoginSucceeded(token)

    companion object {
        const val ROUTE = "com.torlanix.base.router.args.LoginRegisterFragment"
        const val REQUEST_CODE = 0x4c52
        const val COUNTRY_CODE = "countryCode"
        const val AREA_CODE = "areaCode"
        const val CELL_PHONE = "cellPhone"
        const val PHONE_VERIFIED = "isPhoneVerified"
        const val EMAIL_REQUIRED = "isEmailRequired"
    }
}
