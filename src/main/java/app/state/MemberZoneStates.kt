package app.state

/** A one-off event of the member zone (loading shown or hidden). */
interface EventState

/** A message the member zone shows once. */
interface MessageState

/** The member's info as the member zone shows it. */
interface MemberInfoState

/** The member's tier as the member zone shows it. */
interface MemberTierState

/** The member's points as the member zone shows them. */
interface MemberPointsState

/** Whether the member's LINE account is bound. */
interface BindingState

/** The member's coupons as the member zone shows them. */
interface CouponState

/** The member's card as the member zone shows it. */
interface MemberCardState

/** Whether the member still has to finish registration. */
interface RegistrationState

/** The member card data the member zone keeps. */
interface MemberCardStateData

/** Whether the member zone is loading. */
typealias LoadingState = app.brivanor.state.LoadingState
