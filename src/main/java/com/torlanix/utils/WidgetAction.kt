package com.torlanix.utils

/**
 * The action a home-screen widget asks for. A widget intent carries it as a string extra keyed by
 * this class's simple name, which DeepLinkActivity hands on to the welcome page.
 */
class WidgetAction
