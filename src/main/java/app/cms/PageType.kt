package app.cms

/** The kinds of page a CMS layout is shown on. */
enum class PageType {
    MainPage,
    HiddenPage,
    CustomPage,
}
