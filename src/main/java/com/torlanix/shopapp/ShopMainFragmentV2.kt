package com.torlanix.shopapp

import com.torlanix.activity.PlaceholderTabFragment

/** The shop home tab (placeholder until the home screen comes into the build). */
class ShopMainFragmentV2 : PlaceholderTabFragment("Home")
