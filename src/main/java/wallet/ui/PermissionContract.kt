package wallet.ui

import androidx.activity.result.contract.ActivityResultContracts

/** Asks for one runtime permission; the result is whether it was granted. */
typealias PermissionContract = ActivityResultContracts.RequestPermission
