/*
 * Shows a popup ad whose settings come through the arguments. newInstance packs a CalleNixWrapper
 * into a bundle, and onCreate rebuilds it into the fragment-scoped view model. onViewCreated hooks
 * that view model's content, dismiss, countdown text and size LiveData to lambda observers. A
 * CountDown ad starts its countdown and shows its content when completion fires; other types show
 * it at once. The close button also acts through the view model's LiveData.
 */
package com.torlanix.callenix

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import app.referee.link.CardImageLoader
import callenix.countdown.CalleNixViewModel
import callenix.countdown.CountDownEvent
import callenix.countdown.DismissEvent
import callenix.countdown.DismissLambda
import callenix.countdown.SetTextSizeLambda
import callenix.countdown.SetTitleLambda
import callenix.countdown.ShowContentEvent
import callenix.countdown.ShowContentLambda
import callenix.countdown.ShowCountDownLambda
import callenix.countdown.TimerMode
import com.torlanix.databinding.DialogCalleNixBinding

/** The popup ad: its image, and a countdown (CountDown ads) or a close button. */
class CalleNix : DialogFragment() {

    lateinit var binding: DialogCalleNixBinding

    /**
     * viewModels() scopes it to this fragment, so it outlives a configuration change along with
     * the fragment.
     */
    internal val viewModel: CalleNixViewModel by viewModels()

    fun requireBinding(): DialogCalleNixBinding = binding

    internal fun requireViewModel(): CalleNixViewModel = viewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val args = requireArguments()
        // Rebuilt from the arguments on every create; missing keys give an empty type, zero sizes
        // and seconds, and a null image.
        viewModel.calleNixWrapper = CalleNixWrapper(
            args.getString(KEY_TYPE).orEmpty(),
            args.getDouble(KEY_WIDTH),
            args.getDouble(KEY_HEIGHT),
            args.getInt(KEY_SECONDS),
            args.getString(KEY_IMAGE),
        )
        // Only a fresh popup starts its count at the ad's seconds; after recreation the view model
        // keeps the remaining seconds it already holds.
        if (savedInstanceState == null) viewModel.remainingSeconds = viewModel.calleNixWrapper.seconds
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DialogCalleNixBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val owner = viewLifecycleOwner
        viewModel.contentLiveData.observe(owner, ShowContentLambda(this))
        viewModel.dismissLiveData.observe(owner, DismissLambda(this))
        viewModel.countDownTextLiveData.observe(owner, SetTitleLambda(this))
        viewModel.sizeLiveData.observe(owner, SetTextSizeLambda(this))
        viewModel.textSizeLiveData.observe(owner, SetTextSizeLambda(this))
        // When the countdown ends, the content shows with its close button.
        viewModel.completionLiveData.observe(owner, Observer<Any?> { viewModel.contentLiveData.setValue(ShowContentEvent()) })
        // Closing goes through dismissLiveData, so DismissLambda handles it like any other
        // dismiss.
        binding.closeButton.setOnClickListener { viewModel.dismissLiveData.setValue(DismissEvent()) }
        CardImageLoader.getInstance(requireContext()).load(viewModel.calleNixWrapper.imageUrl, binding.adImage, 0, null)
        // Only a type that TimerMode.fromValue maps to CountDown starts the countdown; any other
        // type shows the content straight away.
        if (TimerMode.fromValue(viewModel.calleNixWrapper.type) == TimerMode.CountDown) {
            ShowCountDownLambda(this).invoke(CountDownEvent())
        } else {
            viewModel.contentLiveData.setValue(ShowContentEvent())
        }
    }

    /** Checks whether the popup was taken away while [adId]'s check waited; if so, closes it. */
    fun checkAdDeletes(adId: String) {
        if (context == null && isAdded) {
            dismissAllowingStateLoss()
        }
    }

    companion object {
        private const val KEY_TYPE = "type"
        private const val KEY_WIDTH = "width"
        private const val KEY_HEIGHT = "height"
        private const val KEY_SECONDS = "seconds"
        private const val KEY_IMAGE = "imageUrl"

        /**
         * bundleOf keeps each field with its own type, so onCreate reads each back with the
         * matching getter.
         */
        fun newInstance(wrapper: CalleNixWrapper): CalleNix = CalleNix().apply {
            arguments = bundleOf(
                KEY_TYPE to wrapper.type, KEY_WIDTH to wrapper.width, KEY_HEIGHT to wrapper.height,
                KEY_SECONDS to wrapper.seconds, KEY_IMAGE to wrapper.imageUrl,
            )
        }
    }
}
