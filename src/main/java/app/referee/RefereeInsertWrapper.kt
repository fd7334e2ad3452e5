/*
 * Immutable referee-binding result whose defaults describe an unsuccessful binding; @JvmField
 * exposes each property to Java as a plain field.
 */
package app.referee

import com.torlanix.data.model.referee.RefereeRegisterType

data class RefereeInsertWrapper(
    @JvmField val isRefereeBindingSuccess: Boolean = false,
    @JvmField val locationName: String = "",
    @JvmField val employeeName: String = "",
    @JvmField val registerType: RefereeRegisterType = RefereeRegisterType.None,
)
