package app.referee

import com.torlanix.data.model.referee.RefereeRegisterType

/**
 * The default instance reports a failed binding with register type None.
 */
data class RefereeInsertWrapper(
    val isRefereeBindingSuccess: Boolean = false,
    val locationName: String = "",
    val employeeName: String = "",
    val registerType: RefereeRegisterType = RefereeRegisterType.None,
)
