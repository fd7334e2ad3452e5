package com.quasatra.app.androiduicore.ui.scaffold

/** What a scaffold slot's renderer draws from. */
interface DCScaffoldUIInfo
