package walletui;

/** Resource ids of the app, read from its generated R. */
public final class StringResources {
    public static final int cancel = com.torlanix.R.string.cancel;
    public static final int delete_credit_card = com.torlanix.R.string.delete_credit_card;
    public static final int delete_credit_card_confirm = com.torlanix.R.string.delete_credit_card_confirm;
    public static final int delete_default_credit_card_confirm = com.torlanix.R.string.delete_default_credit_card_confirm;
}
