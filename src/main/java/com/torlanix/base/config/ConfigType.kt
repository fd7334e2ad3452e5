package com.torlanix.base.config

/** Whose settings a login runs under: the shop's own (Torlanix) account system. */
enum class ConfigType {
    Torlanix,
}
