/*
 * Holds ready-made composable lambdas for the toast, drawer, modal, dialog and bottom sheet UI.
 * Each is built once through the Compose runtime's composableLambdaInstance and kept as a val, so
 * every use shares one instance. Nested objects group them by the UI they serve, and each is cast
 * to a plain composable function type, or a RowScope extension, so it can be passed as ordinary
 * content.
 */
package com.quasatra.app.androiduicore.ui.scaffold

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

internal object ComposableSingletons {
    object DCToastKt {
        /**
         * Empty content: invoking it emits no UI. The integer argument is the key the runtime gets
         * for this lambda, and false is its tracked flag.
         */
        internal val lambda_1 = composableLambdaInstance(
            1978599266,
            false,
            @Composable { }
        ) as @Composable () -> Unit
        internal val lambda_2 = composableLambdaInstance(
            -92114257,
            false,
            @Composable {
                // Modifier order matters here. fillMaxHeight takes the full height, and
                // wrapContentSize then centers the text at its own size. Because background comes
                // last, yellow covers only the text plus its 12dp padding; a 100dp-wide line gives
                // a 124dp-wide block.
                Box(
                    modifier = Modifier.fillMaxHeight().wrapContentSize()
                        .background(Color.Yellow),
                    content = { Text(
                        text = "info.msg",
                        modifier = Modifier.padding(12.dp),
                        fontSize = 14.sp,
                        lineHeight = 20.sp,
                    ) },
                )
            }
        ) as @Composable () -> Unit
    }
    object DCDrawerKt {
        internal val lambda_1 = composableLambdaInstance(
            -489150403,
            false,
            @Composable {
                // Wraps Drawer so it can be handed over as no-argument content.
                Drawer()
            }
        ) as @Composable () -> Unit
        /**
         * The unused RowScope receiver lets this label, like the next three, fill slots typed
         * RowScope.() -> Unit.
         */
        internal val lambda_2 = composableLambdaInstance(
            982240135,
            false,
            @Composable { _: RowScope -> Text("navigate DC Page \u5546\u54c1\u9801") }
        ) as @Composable RowScope.() -> Unit
        internal val lambda_3 = composableLambdaInstance(
            233225022,
            false,
            @Composable { _: RowScope -> Text("Go to DC Page A") }
        ) as @Composable RowScope.() -> Unit
        internal val lambda_4 = composableLambdaInstance(
            -603569921,
            false,
            @Composable { _: RowScope -> Text("Go to Old Page A") }
        ) as @Composable RowScope.() -> Unit
        internal val lambda_5 = composableLambdaInstance(
            -1440364864,
            false,
            @Composable { _: RowScope -> Text("close drawer") }
        ) as @Composable RowScope.() -> Unit
    }
    object DCModalKt {
        /**
         * Emits nothing, like the toast's empty lambda.
         */
        internal val lambda_1 = composableLambdaInstance(
            1269187874,
            false,
            @Composable { }
        ) as @Composable () -> Unit
    }
    object DCDialogKt {
        internal val lambda_1 = composableLambdaInstance(
            -63322034,
            false,
            @Composable { }
        ) as @Composable () -> Unit
    }
    object DCBottomSheetKt {
        /**
         * Four empty lambdas, each with its own key; they act the same but are distinct instances.
         */
        internal val lambda_1 = composableLambdaInstance(
            477571202,
            false,
            @Composable { }
        ) as @Composable () -> Unit
        internal val lambda_2 = composableLambdaInstance(
            761748467,
            false,
            @Composable { }
        ) as @Composable () -> Unit
        internal val lambda_3 = composableLambdaInstance(
            -1886686471,
            false,
            @Composable { }
        ) as @Composable () -> Unit
        internal val lambda_4 = composableLambdaInstance(
            1012297081,
            false,
            @Composable { }
        ) as @Composable () -> Unit
    }
}
