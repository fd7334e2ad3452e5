package app.ui.forgetcard

import com.torlanix.brivanor.v3.cardmanager.forgetcard.ForgetMemberCardViewModel

/**
 * Binds the forgotten cards [cardCodes] under the shop's suffix rule, where a card is known by the
 * last [length] characters of its code: a code shorter than that is refused with message type 1.
 */
suspend fun BindMemberCardsCoroutine(viewModel: ForgetMemberCardViewModel, cardCodes: List<String>, length: Int) {
    if (cardCodes.all { it.length >= length }) viewModel.bind(cardCodes)
    else viewModel.messageLiveData().postValue(ForgetCardMessage(true, 1))
}
