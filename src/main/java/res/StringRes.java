package res;

/** Resource ids of the app, read from its generated R. */
public final class StringRes {
    public static final int cancel = com.torlanix.R.string.cancel;
    public static final int dialog_i_know = com.torlanix.R.string.dialog_i_know;
    public static final int fa_cms_product_a = com.torlanix.R.string.fa_cms_product_a;
    public static final int fa_cms_product_b = com.torlanix.R.string.fa_cms_product_b;
    public static final int fa_cms_product_c = com.torlanix.R.string.fa_cms_product_c;
    public static final int fa_custom_page = com.torlanix.R.string.fa_custom_page;
    public static final int fa_hidden_page = com.torlanix.R.string.fa_hidden_page;
    public static final int fa_home = com.torlanix.R.string.fa_home;
    public static final int fa_share_button = com.torlanix.R.string.fa_share_button;
    public static final int ga_data_action_favorite_add_trace = com.torlanix.R.string.ga_data_action_favorite_add_trace;
    public static final int ga_data_action_favorite_remove_trace = com.torlanix.R.string.ga_data_action_favorite_remove_trace;
    public static final int ok = com.torlanix.R.string.ok;
    public static final int toast_favorite_add_success = com.torlanix.R.string.toast_favorite_add_success;
    public static final int toast_favorite_cancel = com.torlanix.R.string.toast_favorite_cancel;
}
