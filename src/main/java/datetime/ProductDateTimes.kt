package datetime

import com.torlanix.data.model.gson.TorlanixDate

/** The product date of a date as the API sends it. (Moves to src/main/java with TorlanixDate.) */
fun ProductDateTime(date: TorlanixDate): ProductDateTime = ProductDateTime(date.timeLong)
