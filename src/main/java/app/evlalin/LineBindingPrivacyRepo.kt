package app.evlalin

import api.coroutines.ApiServiceProvider
import apicode.ReturnCode
import apiresponse.ApiResponses
import com.torlanix.data.model.brivanor.LineBindingPrivacyPolicy

/**
 * Repository for fetching the LINE binding privacy policy from the API.
 */
class LineBindingPrivacyRepo(private val version: Int) {

    /**
     * Fetches the privacy policy HTML string.
     * Returns an empty string when the API does not report success or sends no data.
     */
    suspend fun getLineBindingPrivacyPolicyHtml(): String {
        val response = ApiServiceProvider.getApiService().getLineBindingPrivacyPolicy(version, "Android")
        val body: LineBindingPrivacyPolicy = ApiResponses.unwrap(response)
        // Success is a returnCode equal to the string form of API0001. Any other code gives an
        // empty string, not an error.
        val isSuccess = body.returnCode == ReturnCode.API0001.toString()
        return if (isSuccess) body.data ?: "" else ""
    }
}
