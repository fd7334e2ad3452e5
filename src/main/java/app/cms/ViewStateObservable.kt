package app.cms

/** The state of a CMS page's view, as its observers follow it. */
interface ViewStateObservable
