package com.torlanix.data.model.cytero;

/** Asks for a member's e-coupons of one type, count of them after lastId. */
public class CyteRoStatusListBody {
    public String Code;
    public long ShopId;
    public String Status;
    public int Count;
    public String Type;
    public long LastId;

    public CyteRoStatusListBody(String code, long shopId, String status, int count, String type, long lastId) {
        Code = code;
        ShopId = shopId;
        Status = status;
        Count = count;
        Type = type;
        LastId = lastId;
    }
}
