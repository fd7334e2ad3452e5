package r

import coil.ImageLoader
import coil.decode.BitmapFactoryDecoder
import coil.decode.Decoder
import coil.fetch.SourceResult
import coil.request.Options

class q_2 {
    /** Decodes the loaded image (a GIF's first frame) for the image loader. */
    class a_2 : Decoder.Factory {
        private val bitmaps = BitmapFactoryDecoder.Factory()

        override fun create(result: SourceResult, options: Options, imageLoader: ImageLoader): Decoder? =
            bitmaps.create(result, options, imageLoader)
    }
}
