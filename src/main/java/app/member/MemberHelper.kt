package app.member

/** The member's card, kept on the device. */
typealias MemberHelper = memberhelper.MemberHelper
