package link

import app.referee.link.BackPressAware

/**
 * Marks a fragment that the main activity asks first on a back press.
 */
interface FragmentMarker : BackPressAware
