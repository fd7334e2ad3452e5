/*
 * Joins the member to VIP under the full name typed in. The submit button checks the name. bind
 * runs the blocking API call on an RxJava io thread and maps the answer through
 * VipMemberDataMapper into a MemberPresentValidation. The result dialog is then shown on the main
 * thread. The subscription is kept in disposables and cleared with the view, so a late answer
 * never reaches a destroyed view.
 */
package com.torlanix.brivanor.memberbinding

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import api.coroutines.ApiServiceProvider
import app.brivanor.BrivaNorApiService
import app.brivanor.binding.DialogClickHandler
import app.brivanor.binding.VipMemberDataMapper
import com.torlanix.R
import com.torlanix.base.config.AppConfigHelper
import com.torlanix.data.model.brivanor.presentvalidation.MemberPresentValidation
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.runBlocking

/**
 * Member binding page (route MemberBindingFragment): the member joins the VIP membership under
 * their full name; the shop's open-card present is then shown, and its dialog
 * (app.brivanor.binding.DialogClickHandler, callback 0) closes the hosting activity.
 */
class MemberBindingFragment : Fragment() {
    /**
     * Holds the bind subscriptions. clear, not dispose, is used in onDestroyView, so new binds can
     * still be added if the view is created again.
     */
    private val disposables = CompositeDisposable()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.member_binding_fragment, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val name = view.findViewById<EditText>(R.id.member_binding_name)!!
        view.findViewById<View>(R.id.member_binding_submit)!!.setOnClickListener {
            val fullName = name.text.toString().trim()
            // A name that is empty or only blanks just sets the field's error, and no request is
            // sent.
            if (fullName.isEmpty()) name.error = getString(R.string.member_binding_name_empty) else bind(fullName)
        }
    }

    private fun bind(fullName: String) {
        disposables.add(
            Flowable.fromCallable {
                // runBlocking blocks only the io thread chosen by subscribeOn below, never the
                // main thread.
                val root = runBlocking { ApiServiceProvider.create(BrivaNorApiService::class.java).bindVipMember(AppConfigHelper.getShopId(), fullName) }
                // Any returnCode other than API0001 throws IllegalStateException carrying the
                // shop's message (empty when null). That error skips the mapper and ends in the
                // failure toast.
                check(root.returnCode == "API0001") { root.message.orEmpty() }
                root
            }
                .subscribeOn(Schedulers.io())
                .flatMap(VipMemberDataMapper(this))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ showPresent(it) }, { Toast.makeText(requireContext(), R.string.member_binding_failed, Toast.LENGTH_SHORT).show() }),
        )
    }

    /** The member joined: the open-card present they get, if the shop still has one for them. */
    private fun showPresent(present: MemberPresentValidation) {
        // Not cancellable, so the member can leave only through the positive button's
        // DialogClickHandler.
        AlertDialog.Builder(requireContext())
            .setMessage(if (present.isValid) getString(R.string.member_binding_present, present.presentName) else getString(R.string.member_binding_done))
            .setPositiveButton(R.string.login_main_ok, DialogClickHandler(this, 0))
            .setCancelable(false)
            .show()
    }

    override fun onDestroyView() {
        disposables.clear()
        super.onDestroyView()
    }
}
