/*
 * Rx function that turns VIP member data into a follow-up Publisher. When member info is present,
 * it caches the whole data root as JSON and stores the member's full name. It then returns a new
 * Flowable created from h_2 with a fresh AppConfigHolder.
 */
package app.brivanor.binding

import androidx.media3.exoplayer.analytics.h_2
import com.torlanix.data.model.brivanor.VipMemberDataRoot
import com.torlanix.data.model.brivanor.presentvalidation.MemberPresentValidation
import com.torlanix.brivanor.memberbinding.MemberBindingFragment
import com.torlanix.brivanor.v2.BrivaNorDataSaver
import config.AppConfig
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.functions.Function
import member.MemberHelper
import org.reactivestreams.Publisher

class VipMemberDataMapper(val fragment: MemberBindingFragment) : Function<VipMemberDataRoot?, Publisher<out MemberPresentValidation>> {
    @Throws(Exception::class)
    override fun apply(dataRoot: VipMemberDataRoot): Publisher<out MemberPresentValidation> {
        // If dataRoot, datum or vipMemberInfo is null, nothing is saved, but the Flowable is still
        // returned.
        if (dataRoot?.datum?.vipMemberInfo != null) {
            BrivaNorDataSaver.save("com.torlanix.brivanor.v2.memberzonedatasaver.vipmemberdataroot", AppConfig.gson.toJson(dataRoot))
            MemberHelper(fragment.context).saveFullName(dataRoot.datum.vipMemberInfo.fullName)
        }
        val config = AppConfigHolder()
        // BUFFER keeps every emitted item until downstream requests it.
        return Flowable.create(h_2(config), BackpressureStrategy.BUFFER)
    }
}
