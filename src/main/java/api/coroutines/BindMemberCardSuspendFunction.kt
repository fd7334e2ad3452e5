package api.coroutines

import com.torlanix.brivanor.v3.cardmanager.MemberCardApiService
import com.torlanix.data.model.brivanor.MemberBindCardData
import com.torlanix.data.model.brivanor.MemberBindCardRequestBody

/** Asks the shop to bind the card that [body] names; the answer's return code tells how it went. */
class BindMemberCardSuspendFunction(private val body: MemberBindCardRequestBody) : suspend () -> MemberBindCardData {
    override suspend fun invoke(): MemberBindCardData = ApiServiceProvider.create(MemberCardApiService::class.java).bindMemberCard(body)
}
