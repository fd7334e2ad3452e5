package com.torlanix.utils

/**
 * What the home screen asks of the member: show the member barcode, or set the invoice carrier.
 */
enum class MemberAction {
    ShowSelriNor,
    SetInvoiceCarrier,
}
