// Stand-in for the shop's login APIs: the phone-number check, the verification code sent to a
// member's number, the phone login with that code, the shop's own third-party login (accounts by access token, bound to
// members on login), LINE login (the shop's LINE channel; a LINE account signs in the member who bound it),
// the registration settings, the login page's layout template and its remote-config login buttons,
// and registration by phone.
package stubs.server

import com.google.gson.Gson
import com.sun.net.httpserver.HttpExchange
import java.util.WeakHashMap

/** A phone-number check the app made: the number, with its captcha token and request id. */
class PhoneCheck(val countryCode: String, val cellPhone: String, val recaptchaToken: String, val requestId: String)

class LoginCountry(val id: Int, val code: String, val name: String, val mobile: Regex)

/** The login side of the shop: checks made, codes issued, third-party accounts and page settings. */
class LoginData(val shop: ShopData) {
    /** The countries whose numbers members log in with: id, calling code, name and mobile number pattern. */
    val countries = mutableListOf(
        LoginCountry(1, "886", "Taiwan", Regex("09\\d{8}")),
        LoginCountry(2, "852", "Hong Kong", Regex("[5-9]\\d{7}")),
        LoginCountry(3, "60", "Malaysia", Regex("01\\d{8,9}")),
    )
    val phoneChecks = mutableListOf<PhoneCheck>()
    /** Verification codes sent, by phone number. */
    val verificationCodes = mutableMapOf<String, String>()
    /** Third-party accounts by access token: the member each is bound to, null while unbound. */
    val thirdPartyAccounts = mutableMapOf<String, Int?>("tp-new" to null)
    /** Session tokens handed out for third-party logins, to the member each signs in. */
    val sessions = mutableMapOf<String, Int>()
    var thirdPartyLoginUrl: String? = "https://auth.example.test/login"
    var registrationToggle = true
    /** What each member registered in the app sent, by member id. */
    val registrations = mutableMapOf<Int, Map<String, String>>()
    val registrationFields = mutableListOf(Triple("Birthday", "Birthday", true), Triple("Email", "Email", false))
    /** The login page's banner target (type, value); none when null. */
    var loginBanner: Pair<String, String>? = "Url" to "https://shop.example.test/benefits"
    var facebookLogin = true
    var lineLogin = true
    /** The shop's LINE channel, whose login page LINE's login opens. */
    var lineChannelId = "1650000001"
    /** Registration toggles asked for; while [toggleHold] is set, each answer waits (up to 20 s) for it to open. */
    @Volatile var toggleRequests = 0
    @Volatile var toggleHold: java.util.concurrent.CountDownLatch? = null
}

private val gson = Gson()
private val loginData = WeakHashMap<ShopData, LoginData>()

private fun answer(exchange: HttpExchange, code: String, message: String, data: Any?) =
    ShopServer.respond(exchange, 200, gson.toJson(mapOf("ReturnCode" to code, "Message" to message, "Data" to data)))

private fun form(exchange: HttpExchange): Map<String, String> =
    ShopServer.body(exchange).split('&').filter { it.contains('=') }.associate {
        val (k, v) = it.split('=', limit = 2)
        java.net.URLDecoder.decode(k, "UTF-8") to java.net.URLDecoder.decode(v, "UTF-8")
    }

/** The remote config's Android login buttons, for the GraphQL stand-in. */
internal fun loginRemoteConfig(shop: ShopData): Map<String, Any?> {
    val data = loginData[shop]
    return mapOf(
        "__typename" to "AndroidRemoteConfig",
        "loginDisplayConfig" to mapOf("isEnableFaceBookLogin" to (data?.facebookLogin ?: false), "isEnableLineLogin" to (data?.lineLogin ?: false)),
    )
}

/** Registers the login calls, answering from [data]. */
fun ShopServer.registerLoginApi(data: LoginData): ShopServer {
    val shop = data.shop
    loginData[shop] = data
    register("/webapi/Login/GetPhoneNumberStatus") { ex ->
        val q = ShopServer.query(ex)
        val check = PhoneCheck(q["countryCode"].orEmpty(), q["cellPhone"].orEmpty(), q["recaptchaToken"].orEmpty(), q["requestId"].orEmpty())
        data.phoneChecks += check
        val country = data.countries.firstOrNull { it.id.toString() == q["countryProfileId"] && it.code == check.countryCode }
        val valid = country != null && country.mobile.matches(check.cellPhone)
        val registered = valid && shop.members.values.any { it.cellPhone == check.cellPhone }
        answer(ex, "API0001", "", mapOf("IsValid" to valid, "IsRegistered" to registered))
    }
    // A code for a member's number (the app asks once the member agrees to it being sent).
    register("/webapi/Login/SendVerifyCode") { ex ->
        val f = form(ex)
        val cellPhone = f["cellPhone"].orEmpty()
        if (shop.members.values.none { it.cellPhone == cellPhone }) answer(ex, "API0002", "This number is not a member", null)
        else {
            data.verificationCodes[cellPhone] = (100000 + data.verificationCodes.size + data.phoneChecks.size).toString()
            answer(ex, "API0001", "", true)
        }
    }
    register("/webapi/Login/GetCountryProfileList") { ex ->
        if (ShopServer.query(ex)["shopId"]?.toInt() != shop.shopId) answer(ex, "API0002", "shop not found", null)
        else answer(ex, "API0001", "", data.countries.map { mapOf("Id" to it.id, "CountryCode" to it.code, "Name" to it.name) })
    }
    register("/webapi/Login/GetShopThirdpartyAuthInfo") { ex ->
        val q = ShopServer.query(ex)
        val url = data.thirdPartyLoginUrl
        if (url == null || q["shopId"]?.toInt() != shop.shopId) answer(ex, "API0002", "no third-party login", null)
        else answer(ex, "API0001", "", mapOf("ProviderName" to "Shop account", "LoginUrl" to "$url?scheme=${q["scheme"]}"))
    }
    register("/webapi/Login/GetThirdpartyMemberRegisterStatus") { ex ->
        val token = ShopServer.query(ex)["token"]
        when {
            token == null || token !in data.thirdPartyAccounts -> answer(ex, "API3243", "Please log in to your account again", null)
            else -> {
                val memberId = data.thirdPartyAccounts[token]
                // An unbound account becomes a new member, bound at once.
                val member = memberId?.let { shop.members[it] } ?: Member((shop.members.keys.maxOrNull() ?: 0) + 1, "New member", "", "token-$token").also {
                    shop.members[it.id] = it
                    data.thirdPartyAccounts[token] = it.id
                }
                val session = "session-${member.id}-${data.sessions.size + 1}"
                data.sessions[session] = member.id
                answer(ex, "API3241", "", mapOf("IsThirdPartyNewRegistered" to (memberId == null), "Token" to session))
            }
        }
    }
    register("/webapi/Login/LoginThirdpartyMember") { ex ->
        val memberId = data.sessions.remove(form(ex)["token"])
        val member = memberId?.let { shop.members[it] }
        if (member == null) ShopServer.respond(ex, 200, gson.toJson(mapOf("ReturnCode" to "API0002", "Message" to "The login session has expired")))
        else {
            answer(ex, "API0001", "", member.token)
        }
    }
    register("/webapi/Login/LoginCellPhoneMember") { ex ->
        val f = form(ex)
        val cellPhone = f["cellPhone"].orEmpty()
        val member = shop.members.values.firstOrNull { it.cellPhone == cellPhone }
        // A code signs its member in once.
        if (member == null || f["verifyCode"].isNullOrEmpty() || data.verificationCodes[cellPhone] != f["verifyCode"]) {
            ShopServer.respond(ex, 200, gson.toJson(mapOf("ReturnCode" to "API0002", "Message" to "The verification code is incorrect")))
        } else {
            data.verificationCodes.remove(cellPhone)
            answer(ex, "API0001", "", member.token)
        }
    }
    // Registration: a valid number that is not a member's yet becomes a new member, signed in by the token answered.
    register("/webapi/Login/RegisterCellPhoneMember") { ex ->
        val f = form(ex)
        val cellPhone = f["cellPhone"].orEmpty()
        val country = data.countries.firstOrNull { it.id.toString() == f["countryProfileId"] && it.code == f["countryCode"] }
        when {
            country == null || !country.mobile.matches(cellPhone) -> answer(ex, "API0002", "$cellPhone is not a valid mobile number", null)
            shop.members.values.any { it.cellPhone == cellPhone } -> answer(ex, "API0003", "This number is a member already", null)
            f["password"].isNullOrEmpty() -> answer(ex, "API0004", "A password is needed", null)
            else -> {
                val id = (shop.members.keys.maxOrNull() ?: 0) + 1
                shop.members[id] = Member(id, "", cellPhone, "token-$id")
                data.registrations[id] = f
                answer(ex, "API0001", "", "token-$id")
            }
        }
    }
    register("/webapi/Line/GetLineOAChannelInfo") { ex -> answer(ex, "API0001", "", data.lineChannelId) }
    // LINE's login page is not served: its code stands for the LINE account, which signs in the member who bound it.
    register("/webapi/Login/LoginLineMember") { ex ->
        val code = form(ex)["lineToken"].orEmpty()
        val member = shop.members.values.firstOrNull { code.isNotEmpty() && it.lineAccount == code }
        if (member == null) answer(ex, "API0002", "This LINE account is not bound to a member", null) else answer(ex, "API0001", "", member.token)
    }
    register("/webapi/Member/GetRegistrationSettingToggle") { ex ->
        data.toggleRequests++
        data.toggleHold?.await(20, java.util.concurrent.TimeUnit.SECONDS)
        answer(ex, "API0001", "", data.registrationToggle)
    }
    register("/webapi/Member/GetVIPMemberItemForRegistrationSetting") { ex ->
        answer(ex, "API0001", "", mapOf("RegistrationSettingMember" to data.registrationFields.map { (column, name, required) ->
            mapOf("ColumnName" to column, "DisplayName" to name, "IsRequired" to required)
        }))
    }
    register("/webapi/Layout/GetLayoutTemplateData") { ex ->
        val banner = data.loginBanner
        val list = if (ShopServer.query(ex)["pageType"] == "Login" && banner != null) listOf(mapOf("TargetInfo" to mapOf("TargetType" to banner.first, "TargetProperty" to banner.second))) else emptyList()
        answer(ex, "API0001", "", list)
    }
    return this
}
