package webcontroller

import android.content.Intent
import android.net.Uri
import controllerscope.DownloadListener

/** Passes the page's title on to the controller. */
class TitleChangeHandler(private val controller: VideoPlayer) : (String) -> Unit {
    override fun invoke(title: String) {
        controller.title.value = title
    }
}

/** Passes the page's loading progress (0 to 100) on to the controller. */
class ProgressChangeHandler(private val controller: VideoPlayer) : (Int) -> Unit {
    override fun invoke(newProgress: Int) {
        controller.progress.value = newProgress
    }
}

/** Passes the url the page moved to on to the controller. */
class UrlChangeHandler(private val controller: VideoPlayer) : (String) -> Unit {
    override fun invoke(url: String) {
        controller.url.value = url
    }
}

/** The controller's download handling, or else the browser opening the file's url. */
class DownloadProvider(private val controller: VideoPlayer) : () -> DownloadListener {
    override fun invoke(): DownloadListener = controller.downloadListener ?: DownloadListener { url, _, _, _, _ ->
        controller.currentWebView()?.context?.startActivity(
            Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK),
        )
    }
}
