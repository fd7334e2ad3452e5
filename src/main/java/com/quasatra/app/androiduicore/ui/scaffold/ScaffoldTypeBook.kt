/*
 * Lists the kinds of scaffold element; from matches a name ignoring case and returns null when
 * nothing matches.
 */
package com.quasatra.app.androiduicore.ui.scaffold

enum class ScaffoldTypeBook {
    Dialog, Toast, Modal, Drawer, EndDrawer, AppBar, BottomBar, FixNavBar, BottomSheet;

    companion object {
        fun from(type: String) = entries.find { it.name.equals(type, true) }
    }
}
