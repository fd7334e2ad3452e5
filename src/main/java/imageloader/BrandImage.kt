package imageloader

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import coil.compose.AsyncImage
import coil.compose.rememberAsyncImagePainter

/**
 * A brand's card picture loaded from [imageUrl], drawn over [backgroundImage]; [placeholder] shows
 * while it loads and when it can't be had.
 */
@Composable
fun BrandImage(
    imageUrl: String?,
    contentDescription: String?,
    modifier: Modifier = Modifier,
    placeholder: Painter? = null,
    backgroundImage: Painter? = null,
    contentScale: ContentScale = ContentScale.Fit,
) {
    Box(modifier) {
        backgroundImage?.let { Image(it, null, Modifier.matchParentSize(), contentScale = contentScale) }
        AsyncImage(
            model = imageUrl,
            contentDescription = contentDescription,
            modifier = Modifier.matchParentSize(),
            placeholder = placeholder,
            error = placeholder,
            fallback = placeholder,
            contentScale = contentScale,
        )
    }
}

/** A painter for [model] (a URL, a file or a drawable id), loaded by the image loader. */
@Composable
fun rememberModelPainter(model: Any?): Painter = rememberAsyncImagePainter(model)
