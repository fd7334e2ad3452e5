package com.torlanix.data.model.shoppingcart;

/** The add-to-cart answer: ReturnCode API5101 when added, else the reason in Message. */
public class AddToShoppingCartResponse {
    public String ReturnCode;
    public String Message;
}
