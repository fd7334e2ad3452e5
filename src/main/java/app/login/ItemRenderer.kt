package app.login

import api.coroutines.ApiResponses
import api.coroutines.CoroutineApi
import com.torlanix.data.model.login.CheckPhoneNumberResponse
import io.reactivex.Flowable
import kotlinx.coroutines.runBlocking
import java.util.UUID

/** Checks the number in the chosen country with the shop, sending the captcha token it is given. */
class ItemRenderer(
    private val repo: LoginMainRepository,
    private val countryCode: String,
    private val countryProfileId: String,
    private val cellPhone: String,
) : (String) -> Flowable<CheckPhoneNumberResponse> {
    override fun invoke(token: String): Flowable<CheckPhoneNumberResponse> = Flowable.fromCallable {
        runBlocking {
            ApiResponses.parse(
                CoroutineApi.apiService().getPhoneNumberStatus(countryCode, countryProfileId.toInt(), cellPhone, token, UUID.randomUUID().toString())
            )
        }
    }
}
