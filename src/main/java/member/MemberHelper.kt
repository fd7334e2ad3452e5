package member

/** The member's data kept on the device. */
typealias MemberHelper = memberhelper.MemberHelper
