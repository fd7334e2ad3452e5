package com.torlanix.brivanor.v3

import com.torlanix.activity.PlaceholderTabFragment

/** The member zone tab (placeholder until the member-zone area comes into the build). */
class BrivaNorFragmentV3 : PlaceholderTabFragment("Member zone")
