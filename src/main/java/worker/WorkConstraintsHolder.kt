package worker

import android.content.Context
import androidx.work.Constraints
import androidx.work.NetworkType

/** The constraints of the app's background work: it runs once the device is online. */
class WorkConstraintsHolder(context: Context) {
    val constraints: Constraints = Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build()
}
