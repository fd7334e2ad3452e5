package com.torlanix.base.config

/** How the member is logging in: with a phone number or with a third-party account. */
enum class LoginType {
    CellPhone,
    ThirdParty,
}
