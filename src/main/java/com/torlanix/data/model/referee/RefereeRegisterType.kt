package com.torlanix.data.model.referee

/** How a referee binding was registered: not at all, or as a new binding. */
enum class RefereeRegisterType {
    None,
    New,
}
