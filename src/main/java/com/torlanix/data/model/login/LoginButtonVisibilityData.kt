package com.torlanix.data.model.login

/** Which third-party login buttons the login page shows. */
data class LoginButtonVisibilityData(
    val isFacebookLoginVisible: Boolean,
    val isLineLoginVisible: Boolean,
)
