package app.cms

/** Drives a CMS page: the modules it loads and updates go to its [view]. */
class CmsPresenter(val view: CmsPageView)
