package loyaltypoint;

/**
 * TransactionClickListener opens details only for Transaction.
 */
public enum LoyaltyPointTransactionType {
    Transaction,//購物
    CustomerService,//客服
    Promotion,//活動名稱
    OthersTransaction,//其他購物
    CyteRoExchange,//電子票券兌換
    SystemSchedule,//系統排程
    TransactionNoDetail,//購物(不顯示購物詳細)
}
