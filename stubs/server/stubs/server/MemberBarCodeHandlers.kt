// Stand-in for the shop's member barcode image: the signed-in member's store card code (the card
// GetVipInfo gives with isLocationMember; the request names only the shop and the member's token,
// and the shop's members belong to stores) drawn as a CODE_128 barcode (zxing) on a white PNG of
// the asked size. No member or card: 404.
package stubs.server

import com.google.zxing.BarcodeFormat
import com.google.zxing.MultiFormatWriter
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import javax.imageio.ImageIO

/** Registers the member card barcode image, drawn from the store card of [data]'s signed-in member. */
fun ShopServer.registerMemberBarCodeApi(data: MemberData): ShopServer = register("/webapi/Member/GetMemberCardBarCodeImage") { ex ->
    val q = ShopServer.query(ex)
    val shop = data.shop
    val code = data.locationCards[shop.signedInMemberId]?.first
    if (code == null || q["shopId"]?.toInt() != shop.shopId) {
        ShopServer.respond(ex, 404, "{}")
        return@register
    }
    val width = q["width"]!!.toInt()
    val height = q["height"]!!.toInt()
    val bars = MultiFormatWriter().encode(code, BarcodeFormat.CODE_128, minOf(q["barCodeWidth"]!!.toInt(), width), minOf(q["barCodeHeight"]!!.toInt(), height))
    val image = BufferedImage(width, height, BufferedImage.TYPE_INT_RGB)
    val left = (width - bars.width) / 2
    val top = (height - bars.height) / 2
    for (x in 0 until width) for (y in 0 until height) {
        val inBars = x - left in 0 until bars.width && y - top in 0 until bars.height && bars[x - left, y - top]
        image.setRGB(x, y, if (inBars) 0x000000 else 0xFFFFFF)
    }
    val png = ByteArrayOutputStream().also { ImageIO.write(image, "png", it) }.toByteArray()
    ex.responseHeaders.add("Content-Type", "image/png")
    ex.sendResponseHeaders(200, png.size.toLong())
    ex.responseBody.write(png)
}
