package com.torlanix.shopapp.theme

import com.torlanix.activity.PlaceholderTabFragment

/** The shop's themed home page (placeholder until the home screen comes into the build). */
class ShopHomePageFragmentV3 : PlaceholderTabFragment("Home")
