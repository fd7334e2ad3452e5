/*
 * Java Predicate that accepts fragments implementing FragmentMarker. A null input gives false,
 * because instanceof is false for null, while a non-Fragment input throws ClassCastException.
 */
package app.main;

import androidx.fragment.app.Fragment;

import com.torlanix.MainActivity;

import java.util.function.Predicate;

import link.FragmentMarker;

public final class FragmentTypePredicate implements Predicate {
    @Override
    public final boolean test(Object obj) {
        int initMarker = MainActivity.classInitMarker;
        return ((Fragment) obj) instanceof FragmentMarker;
    }
}
