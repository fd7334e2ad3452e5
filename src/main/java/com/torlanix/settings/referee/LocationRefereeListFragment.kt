/*
 * Shows the shop's referees in a single-choice list and lets the user bind one to this device. On
 * view creation it loads the list without a position, then asks for fine location;
 * onLocationPermissionGranted reloads the list with the last known position. Each load replaces
 * the previous request in disposableBag, and showReferees checks the row that matches the names
 * saved in RefereeSettings. A tap checks its row at once and confirms the binding in a dialog
 * whose buttons are handled by listener classes that hold this fragment; InsertRefereeObserver
 * receives the binding's answer.
 */
package com.torlanix.settings.referee

import android.Manifest
import android.annotation.SuppressLint
import android.content.Intent
import android.location.Location
import android.location.LocationManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ListView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import api.coroutines.ReturnCode
import app.dialogs.MultiActionClickListener
import com.google.android.material.snackbar.BaseTransientBottomBar
import com.google.android.material.snackbar.Snackbar
import com.torlanix.R
import com.torlanix.base.config.AppConfigHelper
import com.torlanix.data.model.referee.LocationReferee
import com.torlanix.data.model.referee.RefereeInsertData
import com.torlanix.o2oshop.newlocation.LocationPermissionTracker
import com.torlanix.retrofit.TorlaNixApiClient
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.subscribers.DisposableSubscriber
import permissionhelper.PermissionHelper
import referee.listener.FinishActivityClickListener
import referee.listener.LocationPermissionCallback
import referee.listener.RefereeAdapterRefreshListener
import referee.listener.RefereeInsertClickListener
import referee.listener.ScrollToPositionRunnable
import rxutil.RxSchedulers

/**
 * The shop's employees by store, to choose this device's referee from. The list comes nearest
 * store first once the location permission is granted; the bound referee is checked.
 */
class LocationRefereeListFragment : Fragment() {
    /**
     * Key under which LocationPermissionTracker records that this page's snackbar was swiped away.
     */
    val fragmentName: String = "LocationRefereeListFragment"
    /**
     * Holds the current list request; onDestroyView clears it, so no answer is handled once the
     * view is gone.
     */
    val disposableBag = CompositeDisposable()
    lateinit var settings: RefereeSettings
    lateinit var listView: ListView
    lateinit var mAdapter: LocationRefereeAdapter

    /** The row of the referee bound when the list was loaded, -1 when none. */
    var originalSelection: Int = -1

    /** The last binding's answer. */
    var refereeInsert: ReturnCode<RefereeInsertData>? = null

    private val permissionHelper = PermissionHelper(this)

    /** The list request in flight; a newer one replaces it. */
    private var listRequest: Disposable? = null

    /**
     * Only a swipe marks this page in the tracker; a timeout, an action or being replaced by
     * another snackbar leaves it unmarked.
     */
    val snackbarCallback = object : BaseTransientBottomBar.BaseCallback<Snackbar>() {
        override fun onDismissed(transientBottomBar: Snackbar?, event: Int) {
            if (event == DISMISS_EVENT_SWIPE) LocationPermissionTracker.getInstance().pageStates[fragmentName] = true
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Settings and adapter are made here, before onCreateView, so the list view can take the
        // adapter at once; the adapter starts with no rows.
        settings = RefereeSettings(requireContext())
        mAdapter = LocationRefereeAdapter(requireContext(), ArrayList())
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        listView = ListView(inflater.context)
        listView.adapter = mAdapter
        // Clicks are passed on by position; the check a row shows comes from mAdapter.selection,
        // not from the list view.
        listView.setOnItemClickListener { _, _, position, _ -> onRefereeClicked(position) }
        return listView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The first load goes out without coordinates, so the list appears even if the permission
        // is refused; the permission request follows it.
        loadReferees(null)
        requestLocationPermission()
    }

    override fun onDestroyView() {
        // Disposing the requests here stops onNext or onError from building dialogs for a view
        // that no longer exists; settings and adapter are kept for the next view.
        disposableBag.clear()
        super.onDestroyView()
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Back from the app's permission settings (999) or the location settings (998).
        if (requestCode == 999 || requestCode == 998) requestLocationPermission()
    }

    private fun requestLocationPermission() {
        // The outcome goes to LocationPermissionCallback, which holds this fragment.
        permissionHelper.request(LocationPermissionCallback(this), Manifest.permission.ACCESS_FINE_LOCATION)
    }

    /** Reloads the list with the device's last known position, nearest store first. */
    @SuppressLint("MissingPermission")
    fun onLocationPermissionGranted() {
        val locationManager = requireContext().getSystemService(LocationManager::class.java)
        // Takes the first enabled provider that has a cached fix, in the order getProviders
        // returns them; no fresh fix is requested.
        val location: Location? = locationManager?.getProviders(true)?.firstNotNullOfOrNull { locationManager.getLastKnownLocation(it) }
        // With no cached fix, the list already loaded without coordinates stays as it is.
        if (location != null) loadReferees(location)
    }

    private fun loadReferees(location: Location?) {
        // remove also disposes the older request, so its late answer cannot overwrite the list
        // ordered by position.
        listRequest?.let { disposableBag.remove(it) }
        disposableBag.add(
            RxSchedulers.applySchedulers(
                TorlaNixApiClient.instance.apiService.getLocationRefereeList(AppConfigHelper.getShopId(), location?.latitude, location?.longitude)
            ).subscribeWith(object : DisposableSubscriber<ReturnCode<List<LocationReferee>>>() {
                // A null data list is shown as an empty list.
                override fun onNext(response: ReturnCode<List<LocationReferee>>) = showReferees(response.data.orEmpty())

                // Any load failure shows a non-cancellable dialog whose only button goes to
                // FinishActivityClickListener; the rows stay as they were.
                override fun onError(t: Throwable) {
                    AlertDialog.Builder(requireContext())
                        .setMessage(R.string.referee_list_load_failed)
                        .setPositiveButton(R.string.ok, FinishActivityClickListener(this@LocationRefereeListFragment))
                        .setCancelable(false)
                        .show()
                }

                override fun onComplete() {}
            }).also { listRequest = it }
        )
    }

    private fun showReferees(referees: List<LocationReferee>) {
        mAdapter.clear()
        mAdapter.addAll(referees)
        // The bound referee is matched by store and name, not by id; the first match wins, and -1
        // leaves no row checked.
        originalSelection = referees.indexOfFirst { it.name == settings.getRefereeName() && it.locationName == settings.getLocationName() }
        // originalSelection is kept apart from the adapter's selection, because a tap changes the
        // selection before the binding is confirmed.
        mAdapter.selection = originalSelection
        mAdapter.notifyDataSetChanged()
        // Scrolling is posted so that it runs after the list has laid out the new rows.
        if (originalSelection >= 0) listView.post(ScrollToPositionRunnable(this, originalSelection))
    }

    /** Checks the row and asks to bind its referee; cancelling puts the check back. */
    private fun onRefereeClicked(position: Int) {
        // Tapping the row already checked does nothing, so no second dialog asks to bind the same
        // referee.
        if (position == mAdapter.selection) return
        val referee = mAdapter.getItem(position) ?: return
        // The check moves before the user answers; the dialog cannot be cancelled, so one of its
        // two buttons always decides, and a null store or name shows as empty text in the message.
        mAdapter.selection = position
        mAdapter.notifyDataSetChanged()
        AlertDialog.Builder(requireContext())
            .setMessage(getString(R.string.referee_bind_confirm, referee.locationName.orEmpty(), referee.name.orEmpty()))
            .setPositiveButton(R.string.ok, RefereeInsertClickListener(this, referee.refereeId))
            .setNegativeButton(android.R.string.cancel, RefereeAdapterRefreshListener(this))
            .setCancelable(false)
            .show()
    }

    /** Keeps the binding's answer and tells the user; a failed binding puts the check back. */
    class InsertRefereeObserver(private val fragment: LocationRefereeListFragment) : DisposableSubscriber<ReturnCode<RefereeInsertData>>() {
        override fun onNext(response: ReturnCode<RefereeInsertData>) {
            // Any answer that arrives is kept on the fragment and then shown as the success
            // message; the non-cancellable dialog's OK goes to MultiActionClickListener with
            // action 2.
            fragment.refereeInsert = response
            AlertDialog.Builder(fragment.requireContext())
                .setMessage(R.string.referee_binding_succeed_title)
                .setPositiveButton(R.string.ok, MultiActionClickListener(fragment, 2))
                .setCancelable(false)
                .show()
        }

        /**
         * A failed request shows the error's own message; this dialog can be cancelled, and only
         * its OK runs RefereeAdapterRefreshListener.
         */
        override fun onError(t: Throwable) {
            AlertDialog.Builder(fragment.requireContext())
                .setMessage(t.message)
                .setPositiveButton(R.string.ok, RefereeAdapterRefreshListener(fragment))
                .show()
        }

        override fun onComplete() {}
    }
}
