package baseresources;

/** Resource ids of the app, read from its generated R. */
public final class ColorResources {
    public static final int transparent = com.torlanix.R.color.transparent;
}
