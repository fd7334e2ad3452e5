package resources;

/** Resource ids of the app, read from its generated R. */
public final class StyleResources {
    public static final int MyTitleText = com.torlanix.R.style.MyTitleText;
}
