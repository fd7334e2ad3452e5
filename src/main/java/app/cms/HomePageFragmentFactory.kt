package app.cms

/**
 * Makes the shop's home page fragments; AppContextHolder keeps the app's one.
 */
class HomePageFragmentFactory
