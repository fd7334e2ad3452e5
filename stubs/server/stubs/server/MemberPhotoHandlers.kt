// Stand-in for the member photo upload: the shop names a signed storage URL (this server's /s3/),
// the app puts the photo there, and the stored photo becomes the member's PhotoUrl in ShopData.
package stubs.server

import com.google.gson.Gson
import com.sun.net.httpserver.HttpExchange

class MemberPhotoData(val shop: ShopData) {
    /** Stored photos by their key. */
    val photos = mutableMapOf<String, ByteArray>()
    /** Keys handed out for an upload, with the member each belongs to; a key takes one upload. */
    val pending = mutableMapOf<String, Int>()
    private var next = 0
    fun newKey(memberId: Int) = "member-photo/$memberId-${++next}.jpg".also { pending[it] = memberId }
}

private val gson = Gson()

private fun answer(exchange: HttpExchange, code: String, data: Any?) =
    ShopServer.respond(exchange, 200, gson.toJson(mapOf("ReturnCode" to code, "Message" to "", "Data" to data)))

fun ShopServer.registerMemberPhotoApi(data: MemberPhotoData): ShopServer {
    register("/webapi/MemberZone/GetMemberPhotoUploadInfo") { ex ->
        val member = data.shop.members[data.shop.signedInMemberId] ?: return@register answer(ex, "API0002", null)
        val key = data.newKey(member.id)
        answer(ex, "API0001", mapOf("FileKey" to "$baseUrl/s3/$key", "Headers" to mapOf("Content-Type" to "image/jpeg")))
    }
    register("/s3/") { ex ->
        val key = ex.requestURI.path.removePrefix("/s3/")
        val memberId = data.pending[key]
        val photo = ex.requestBody.readBytes()
        when {
            ex.requestMethod != "PUT" -> ShopServer.respond(ex, 405, "")
            memberId == null -> ShopServer.respond(ex, 403, "<Error><Code>AccessDenied</Code></Error>")
            photo.isEmpty() -> ShopServer.respond(ex, 400, "<Error><Code>EmptyBody</Code></Error>")
            else -> {
                data.pending.remove(key)
                data.photos[key] = photo
                data.shop.members[memberId]!!.photoUrl = "$baseUrl/s3/$key"
                ex.sendResponseHeaders(204, -1)
            }
        }
    }
    return this
}
