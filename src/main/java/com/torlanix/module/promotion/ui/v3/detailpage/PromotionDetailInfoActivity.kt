package com.torlanix.module.promotion.ui.v3.detailpage

import androidx.appcompat.app.AppCompatActivity

/** The page with a promotion's detail information; its back button goes back. */
class PromotionDetailInfoActivity : AppCompatActivity()
