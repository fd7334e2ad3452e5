package iv

typealias j_2 = kotlinx.serialization.json.JsonElement
