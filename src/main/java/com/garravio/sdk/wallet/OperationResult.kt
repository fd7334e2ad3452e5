package com.garravio.sdk.wallet

import app.wallet.ui.ErrorData

/** The outcome of an operation — success or failure. */
sealed interface OperationResult<out R> {
    /**
     * Represents an error during operation execution
     *
     * @property exception The exception that occurred
     */
    data class Error(val exception: Exception) : OperationResult<Nothing>

    /**
     * Represents a failed operation.
     *
     * @property errorData Operation's error data
     */
    data class Fail(val errorData: ErrorData) : OperationResult<Nothing>

    /**
     * Represents a failure described by a shared error code.
     *
     * @property sharedErrorCode the specific error detail
     */
    data class SharedFail(val sharedErrorCode: ApiErrorType) : OperationResult<Nothing>

    /**
     * Represents a successful operation.
     *
     * @property data Operation's data
     * @param R The type of data contained in the success result
     */
    data class Success<out R>(val data: R) : OperationResult<R>
}
