package com.torlanix.data.model.salepage;

/** One of a sale page's main pictures. */
public class SalePageImage {
    public String PicUrl;
}
