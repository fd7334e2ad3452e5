package com.torlanix.data.model.cms

/** The kinds of CMS page modules. */
enum class CmsModuleEnum {
    ProductA,
    ProductB,
    ProductC,
    CateringReservationOrders,
    MemberCard,
}
