/*
 * Reads and writes SharedPreferences through a SharedPrefsHelper built from the context of
 * AppHolder's provider. Every accessor rebuilds the helper when prefs is null, so clearing the
 * public field does not break later calls. Missing keys give fixed defaults: an empty string for
 * strings and -1 for longs.
 */
package app.main;

import android.content.Context;
import android.content.SharedPreferences;

import core.AppHolder;

import prefs.SharedPrefsHelper;

import storage.GuidProvider;

public final class SharedPrefsStore implements GuidProvider {
    public SharedPrefsHelper prefs;

    public SharedPrefsStore() {
        initPrefs();
    }

    public final String getStringPref(String str) {
        if (this.prefs == null) {
            initPrefs();
        }
        // Checking contains first returns "" for a missing key; a key that holds a non-string
        // value would make getString throw ClassCastException.
        return this.prefs.sharedPreferences.contains(str) ? this.prefs.sharedPreferences.getString(str, "") : "";
    }

    @Override // storage.GuidProvider
    public final String getGuid() {
        return getStringPref("com.torlanix.app.guid");
    }

    public final long getLongPref(String str) {
        if (this.prefs == null) {
            initPrefs();
        }
        return this.prefs.sharedPreferences.contains(str) ? this.prefs.sharedPreferences.getLong(str, -1L) : -1L;
    }

    public final Long getCardId() {
        // A missing card id comes back as -1, not null.
        return Long.valueOf(getLongPref("com.login.member.member.cardid"));
    }

    public final String getMemberCode() {
        if (this.prefs == null) {
            initPrefs();
        }
        return this.prefs.sharedPreferences.contains("com.login.member.member.code") ? this.prefs.sharedPreferences.getString("com.login.member.member.code", "") : "";
    }

    public final void initPrefs() {
        Context context = AppHolder.getInstance().provider.getContext();
        this.prefs = new SharedPrefsHelper(context);
    }

    public final void removePref(String str) {
        if (this.prefs == null) {
            initPrefs();
        }
        SharedPreferences.Editor editor = this.prefs.sharedPreferences.edit();
        editor.remove(str);
        editor.apply();
    }

    public final void putPref(String str, String str2) {
        if (this.prefs == null) {
            initPrefs();
        }
        SharedPreferences.Editor editor = this.prefs.sharedPreferences.edit();
        editor.putString(str, str2);
        // commit writes synchronously and blocks the caller, unlike the asynchronous apply used in
        // removePref.
        editor.commit();
    }
}
