package app.main

import androidx.lifecycle.MutableLiveData
import app.referee.RefereeInsertWrapper
import app.referee.link.UpdateCallback
import com.torlanix.utils.MemberAction
import state.LoadResult
import java.util.concurrent.atomic.AtomicBoolean

/**
 * An event for MainActivity: handled once, so a recreated activity does not see it again.
 */
abstract class MainEvent {
    private val taken = AtomicBoolean(false)

    /** True the first time only. */
    fun take(): Boolean = taken.compareAndSet(false, true)
}

class ShopClosedEvent : MainEvent()

class BlurNotifyEvent : MainEvent()

/** An error the shop's API answered with: [code] picks the dialog MainActivity shows. */
class ApiError(@JvmField val code: Int, @JvmField val message: String?) : MainEvent()

/** The shop ended the member's sign-in: [message] says why. */
class ForceLogoutEvent(@JvmField val message: String?) : MainEvent()

class MemberActionEvent(@JvmField val action: MemberAction) : MainEvent()

/** A membership card the member tapped: its page opens in the wallet. */
class MembershipCardEvent(@JvmField val code: String) : MainEvent()

/** The outcome of binding the member to a referee (an employee's referral code). */
class RefereeBindingResult(@JvmField val wrapper: RefereeInsertWrapper) : MainEvent()

/**
 * The push profile version moves from [from] to [to]: the profile types that came with the
 * versions between are switched on, all of them when [from] is 0 (a first start).
 */
class PushProfileSwitchEvent(@JvmField val from: Int, @JvmField val to: Int) : MainEvent()

/**
 * A newer version of the app: the prompt opens [packageName]'s store page, or runs [callback] when
 * it was opened by an update check.
 */
class AppUpdateEvent(@JvmField val packageName: String, @JvmField val isUpdateCheck: Boolean = false, @JvmField val callback: UpdateCallback? = null) : MainEvent()

/**
 * What the app posts for MainActivity to show, whichever screen is in front: MainActivity
 * observes each while it is started.
 */
object MainEvents {
    @JvmField
    val shopClosed = MutableLiveData<ShopClosedEvent>()

    /** A page needs a logged-in member: the login prompt over the blurred page. */
    @JvmField
    val blurNotify = MutableLiveData<BlurNotifyEvent>()

    @JvmField
    val memberAction = MutableLiveData<MemberActionEvent>()

    @JvmField
    val apiError = MutableLiveData<ApiError>()

    @JvmField
    val forceLogout = MutableLiveData<ForceLogoutEvent>()

    @JvmField
    val refereeBinding = MutableLiveData<RefereeBindingResult>()

    @JvmField
    val membershipCard = MutableLiveData<MembershipCardEvent>()

    @JvmField
    val appUpdate = MutableLiveData<AppUpdateEvent>()

    @JvmField
    val pushProfileSwitch = MutableLiveData<PushProfileSwitchEvent>()

    /** What went wrong while the welcome page loads; the welcome page shows it. */
    @JvmField
    val welcomeLoad = MutableLiveData<LoadResult>()
}
