package app.locale

/** A locale a component can be shown in; value is its BCP 47 tag. */
interface LocaleSetting {
    val value: String
}
