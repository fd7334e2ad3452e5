package app.main

import androidx.lifecycle.MutableLiveData
import com.torlanix.utils.MemberAction

class ShopClosedEvent

class BlurNotifyEvent

class MemberActionEvent(@JvmField val action: MemberAction)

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
}
