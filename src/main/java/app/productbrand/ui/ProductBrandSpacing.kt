package app.productbrand.ui

import androidx.compose.ui.unit.dp

/** The space above and below the brand page's sale page grid. */
internal val topSpacing = 8.dp
internal val bottomSpacing = 16.dp
