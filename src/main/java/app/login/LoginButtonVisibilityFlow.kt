/*
 * Turns each remote-config query result into Facebook and Line login button flags, with one
 * emission per upstream item.
 */
package app.login

import com.torlanix.data.model.login.LoginButtonVisibilityData
import com.torlanix.graphql.api.remoteConfig.Android_remoteConfig_loginButtonVisibilityQuery
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/** Maps remote-config query data to LoginButtonVisibilityData. */
class LoginButtonVisibilityFlow(
    private val source: Flow<Android_remoteConfig_loginButtonVisibilityQuery.Data?>,
) : Flow<LoginButtonVisibilityData> {
    override suspend fun collect(collector: FlowCollector<LoginButtonVisibilityData>) {
        // A null anywhere along the chain, including a null data item, yields false, so that
        // button stays hidden rather than the flow failing.
        source.collect { data: Android_remoteConfig_loginButtonVisibilityQuery.Data? ->
            val config = data?.remoteConfig?.asAndroidRemoteConfig?.loginDisplayConfig
            collector.emit(
                LoginButtonVisibilityData(
                    config?.isEnableFaceBookLogin ?: false,
                    config?.isEnableLineLogin ?: false,
                )
            )
        }
    }
}
