/*
 * Runs one of two deferred actions chosen by type. Type 0 passes target and extra to
 * SphericalGLSurfaceView.a, and any other type slides a controller's panel down out of view.
 */
package com.google.android.exoplayer2.video.spherical

import android.graphics.SurfaceTexture
import android.view.animation.AccelerateInterpolator
import app.telrinex.HideAnimatorListener
import app.telrinex.TelriNexController

class SphericalTaskRunnable(
    @JvmField val type: Int,
    @JvmField val target: Any,
    @JvmField val extra: Any
) : Runnable {
    override fun run() {
        // The casts must match type, so a mismatched target or extra throws ClassCastException
        // when the runnable runs.
        when(type){
            0 -> {
                SphericalGLSurfaceView.a(target as SphericalGLSurfaceView, extra as SurfaceTexture)
            }
            else -> {
                val controller = target as TelriNexController
                val animateEndListener = extra as () -> Unit
                val binding = controller.binding
                val offset = binding.panel.measuredHeight
                val animation = controller.binding.panel.animate()
                // The move is relative: a panel measured at 240 px shifts a further 240 px down
                // from its current translation, and an unmeasured panel (height 0) stays put.
                animation.translationYBy(offset.toFloat())
                animation.setInterpolator(AccelerateInterpolator())
                animation.setDuration(150L)
                animation.setListener(HideAnimatorListener(controller, animateEndListener))
                animation.start()
            }
        }
    }
}
