/*
 * Maps a fetched push-profile response to the Flowable that saves it, adjusting switches first
 * according to fromIndex and toIndex fixed at construction. A fromIndex at or below zero turns
 * every profile on. A positive fromIndex not below toIndex yields an empty Flowable and saves
 * nothing. Otherwise MainActivity.switchProfilesInRange changes the list for that range before it
 * is saved.
 */
package app.main;

import com.torlanix.MainActivity;
import com.torlanix.data.model.notify.NotifyProfile;
import com.torlanix.data.model.notify.NotifyProfileReturnCode;
import com.torlanix.retrofit.TorlaNixApiClient;

import io.reactivex.Flowable;
import io.reactivex.functions.Function;

import java.util.List;

public final class PushProfileSwitchMapper implements Function {
    public final MainActivity activity;
    public final int fromIndex;
    public final int toIndex;

    public PushProfileSwitchMapper(MainActivity activity, int fromIndex, int toIndex) {
        this.activity = activity;
        this.fromIndex = fromIndex;
        this.toIndex = toIndex;
    }

    @Override
    public final Object apply(Object obj) {
        NotifyProfileReturnCode notifyProfileReturnCode = (NotifyProfileReturnCode) obj;
        int initMarker = MainActivity.classInitMarker;
        this.activity.getClass();
        int from = this.fromIndex;
        // toIndex is not consulted on this path, so from 0 with to 0 still switches everything on
        // and saves.
        if (from <= 0) {
            // A non-positive start index switches every push profile on
            for (NotifyProfile notifyProfile : notifyProfileReturnCode.Data.APPPushProfileList) {
                notifyProfile.switchValue = true;
            }
            return TorlaNixApiClient.updatePushProfiles(notifyProfileReturnCode);
        } else if (from >= this.toIndex) {
            return Flowable.empty();
        } else {
            List<NotifyProfile> list = notifyProfileReturnCode.Data.APPPushProfileList;
            int to = this.toIndex;
            MainActivity.switchProfilesInRange(list, from, to);
            return TorlaNixApiClient.updatePushProfiles(notifyProfileReturnCode);
        }
    }
}
