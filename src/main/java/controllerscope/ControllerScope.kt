package controllerscope

import java.lang.ref.WeakReference
import webcontroller.VideoPlayer

/** The web layout's way to its controller, held weakly: a controller gone runs nothing. */
class ControllerScope(controller: VideoPlayer) {
    private val reference = WeakReference(controller)

    fun <T> run(block: VideoPlayer.() -> T): T? = reference.get()?.block()
}
