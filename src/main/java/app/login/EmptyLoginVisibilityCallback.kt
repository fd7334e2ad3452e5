package app.login

import com.torlanix.data.model.login.LoginButtonVisibilityData
import com.torlanix.graphql.api.remoteConfig.Android_remoteConfig_loginButtonVisibilityQuery

/** Creates a LoginButtonVisibilityData with both buttons hidden; the value is not used. */
object EmptyLoginVisibilityCallback : (List<*>, Android_remoteConfig_loginButtonVisibilityQuery.Data?) -> Unit {
    override fun invoke(unused: List<*>, data: Android_remoteConfig_loginButtonVisibilityQuery.Data?) {
        // Both arguments are ignored and the new object is discarded, so invoking changes nothing.
        LoginButtonVisibilityData(false, false)
    }
}
