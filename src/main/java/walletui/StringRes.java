package walletui;

/** Resource ids of the app, read from its generated R. */
public final class StringRes {
    public static final int credit_card_expired = com.torlanix.R.string.credit_card_expired;
    public static final int credit_card_installment_entry = com.torlanix.R.string.credit_card_installment_entry;
    public static final int default_credit_card = com.torlanix.R.string.default_credit_card;
}
