/*
 * Always throws the view model's display-code exception for the CDN error source with message code
 * 003.
 */
package app.brivanor

import api.error.ErrorCode

class CustomLinkSettingsErrorHandler(private val viewModel: BrivaNorViewModel) {

    fun handle(): Nothing {
        throw viewModel.createDisplayCodeException(errorCode = ErrorCode.ErrorSource.CDN, errorMessageCode = "003")
    }
}
