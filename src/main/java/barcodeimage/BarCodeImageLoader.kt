package barcodeimage

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Handler
import android.os.Looper
import api.coroutines.ApiServiceProvider
import com.torlanix.base.config.AppConfigHelper
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Callback as RetrofitCallback
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * Loads the signed-in member's card barcode as an image that the shop draws: an image of the
 * given size with the barcode's bars at the given size inside, in the given JPEG quality.
 */
class BarCodeImageLoader {
    interface Callback {
        fun onSuccess(bitmap: Bitmap?)
        fun onFailure()
    }

    interface BarCodeImageService {
        @GET("webapi/Member/GetMemberCardBarCodeImage")
        fun getMemberCardBarCodeImage(
            @Query("shopId") shopId: Int,
            @Query("width") width: Int,
            @Query("height") height: Int,
            @Query("barCodeWidth") barCodeWidth: Int,
            @Query("barCodeHeight") barCodeHeight: Int,
            @Query("quality") quality: Int,
        ): Call<ResponseBody>
    }

    /** The result comes to [callback] on the main thread; an image that does not decode is a null bitmap. */
    fun load(callback: Callback, width: Int, height: Int, barCodeWidth: Int, barCodeHeight: Int, quality: Int) {
        val main = Handler(Looper.getMainLooper())
        ApiServiceProvider.create(BarCodeImageService::class.java)
            .getMemberCardBarCodeImage(AppConfigHelper.getShopId(), width, height, barCodeWidth, barCodeHeight, quality)
            .enqueue(object : RetrofitCallback<ResponseBody> {
                override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                    val body = response.body()
                    if (!response.isSuccessful || body == null) {
                        main.post { callback.onFailure() }
                        return
                    }
                    val bytes = body.bytes()
                    val bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
                    main.post { callback.onSuccess(bitmap) }
                }

                override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                    main.post { callback.onFailure() }
                }
            })
    }

    companion object {
        /** The barcode image's side: the screen's narrower side less a margin of a sixth each way. */
        @JvmStatic
        fun calculateSize(activity: Activity): Int {
            val metrics = activity.resources.displayMetrics
            return minOf(metrics.widthPixels, metrics.heightPixels) * 2 / 3
        }
    }
}
