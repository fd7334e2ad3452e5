/*
 * Pauses and resumes card image loading around RecyclerView scrolling, then forwards every
 * callback to an optional delegate listener. Loading pauses when one scroll step moves more than
 * 100 pixels vertically. It resumes on slower steps or when scrolling stops.
 */
package ui;

import android.content.Context;
import android.os.Handler;

import androidx.recyclerview.widget.RecyclerView;

import app.referee.link.CardImageLoader;

public final class ScrollListenerWrapper extends RecyclerView.OnScrollListener {

    public final RecyclerView.OnScrollListener delegate;

    public ScrollListenerWrapper(RecyclerView.OnScrollListener delegate) {
        this.delegate = delegate;
    }

    @Override
    public final void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        CardImageLoader imageLoader = CardImageLoader.getInstance(recyclerView.getContext());
        // State 0 is SCROLL_STATE_IDLE, so loading resumes as soon as the list stops.
        if (newState == 0)
            imageLoader.resume();
        if (delegate != null)
            delegate.onScrollStateChanged(recyclerView, newState);
    }

    @Override
    public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        CardImageLoader imageLoader = CardImageLoader.getInstance(recyclerView.getContext());
        // For example, a dy of -150 pauses loading and a dy of 40 resumes it; the sign is ignored,
        // so both directions count.
        if (Math.abs(dy) > 100) {
            com.squareup.picasso.Picasso picasso = imageLoader.picasso;
            Context context = imageLoader.tag;
            if (context == null) {
                throw new IllegalArgumentException("tag == null");
            } else {
                // Pause image requests tagged with this context while scrolling fast
                picasso.pauseTag(context);
            }
        } else {
            imageLoader.resume();
        }

        if (delegate != null)
            delegate.onScrolled(recyclerView, dx, dy);
    }
}
