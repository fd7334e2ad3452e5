package com.google.android.material.color.utilities;

import app.referee.link.BackPressAware;

import java.util.function.Function;

/**
 * Maps a marked fragment to the back-press handler it is.
 */
public final class a3_2 implements Function {
    public final int id;

    public a3_2(int id) {
        this.id = id;
    }

    @Override
    public final Object apply(Object obj) {
        return (BackPressAware) obj;
    }
}
