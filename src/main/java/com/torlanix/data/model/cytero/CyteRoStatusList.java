package com.torlanix.data.model.cytero;

import java.util.List;

/** The e-coupons of one status (taken, used, expired). */
public class CyteRoStatusList {
    public List<CyteRoDetail> CyteRoList;
}
