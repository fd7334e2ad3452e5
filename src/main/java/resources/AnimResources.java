package resources;

/** Resource ids of the app, read from its generated R. */
public final class AnimResources {
    public static final int enter_right = com.torlanix.R.anim.enter_right;
    public static final int none_anim = com.torlanix.R.anim.none_anim;
}
