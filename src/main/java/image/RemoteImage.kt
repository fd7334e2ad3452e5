package image

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import coil.compose.AsyncImage

/** A picture loaded from [url]; [placeholder] while it loads, [error] when it can't be had. */
@Composable
fun RemoteImage(
    url: String?,
    contentDescription: String?,
    modifier: Modifier,
    placeholder: Painter?,
    error: Painter?,
    contentScale: ContentScale,
) {
    AsyncImage(
        model = url, contentDescription = contentDescription, modifier = modifier, placeholder = placeholder,
        error = error, fallback = error, contentScale = contentScale,
    )
}
