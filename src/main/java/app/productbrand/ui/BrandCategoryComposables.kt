/*
 * Draws a full-width brand image banner whose height and opacity both follow one caller-owned
 * collapse factor. As the factor rises, the banner shrinks toward endHeight, and the image and its
 * gradient overlay fade out together.
 */
package app.productbrand.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.lerp
import image.BrandImage
import theme.BrandColors

@Composable
fun CollapsingBrandImage(
    modifier: Modifier = Modifier,
    imageUrl: String?,
    startHeight: Dp,
    endHeight: Dp,
    collapsingFactor: State<Float>
) {
    // Height moves from startHeight to endHeight as the factor goes from 0 to 1.
    val imageHeight = remember(collapsingFactor.value) {
        derivedStateOf {
            // For example, startHeight 200.dp, endHeight 56.dp and factor 0.5 give 200 + (56 -
            // 200) × 0.5 = 128.dp, with an image alpha of 1 - 0.5 = 0.5.
            lerp(startHeight, endHeight, collapsingFactor.value)
        }
    }

    // With no image URL the banner is plain white; otherwise the brand background colour shows
    // around the cropped image.
    val spaceFiller = if (imageUrl.isNullOrEmpty()) Color.White else BrandColors.imageBackground

    Box(
        modifier = modifier
            .height(imageHeight.value)
            .fillMaxWidth()
            .background(spaceFiller),
        contentAlignment = Alignment.BottomCenter
    ) {
        if (!imageUrl.isNullOrEmpty()) {
            BrandImage(
                imageUrl = imageUrl,
                contentDescription = "brandImage",
                modifier = Modifier.fillMaxSize().alpha(1f - collapsingFactor.value),
                contentScale = ContentScale.Crop
            )
            // This is drawn after the image, so it sits on top: a vertical gradient from
            // transparent to imageGradientEnd, faded with the same alpha as the image.
            Box(
                modifier = Modifier.fillMaxSize().alpha(1f - collapsingFactor.value).background(
                    Brush.verticalGradient(listOf(Color.Transparent, BrandColors.imageGradientEnd))
                )
            )
        }
    }
}
