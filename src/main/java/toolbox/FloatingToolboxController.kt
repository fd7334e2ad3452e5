package toolbox

/** A page that shows the floating toolbox and can take it away. */
interface FloatingToolboxController {
    fun hideFloatingToolbox()
}
