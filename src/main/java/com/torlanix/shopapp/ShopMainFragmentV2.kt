package com.torlanix.shopapp

import com.torlanix.cms.CustomPageFragment

/** The shop home tab: the shop's CMS home page (a CMS page without a page code). */
class ShopMainFragmentV2 : CustomPageFragment()
