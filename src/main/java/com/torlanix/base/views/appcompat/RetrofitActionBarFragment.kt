package com.torlanix.base.views.appcompat

/** Base of the app's pages that load from the shop's services and show an action bar title. */
abstract class RetrofitActionBarFragment : ActionBarFragment()
