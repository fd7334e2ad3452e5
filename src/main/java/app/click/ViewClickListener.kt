package app.click

/** The click listener of the expandable rows: kind 1 opens or closes an OptionsCheckGroup. */
typealias ViewClickListener = app.telrinex.ViewClickListener
