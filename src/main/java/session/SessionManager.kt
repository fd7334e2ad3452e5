package session

/** The login session, as the verify-code login reaches it. */
typealias SessionManager = app.session.SessionManager
