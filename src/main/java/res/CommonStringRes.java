package res;

/** Resource ids of the app, read from its generated R. */
public final class CommonStringRes {
    public static final int data_error = com.torlanix.R.string.data_error;
}
