package baseres;

/** Resource ids of the app, read from its generated R. */
public final class DimensionResources {
    public static final int bottom_navigation_view_height = com.torlanix.R.dimen.bottom_navigation_view_height;
}
