package com.torlanix.data.model.cytero;

import java.util.List;

/** A member's e-coupons of one status list. */
public class CyteRoMemberCyteRoStatusList {
    public List<CyteRoDetail> CyteRoList;
}
