package com.torlanix.brivanor.v3.cardmanager

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import api.coroutines.ApiResponses
import app.error.ErrorHandler
import com.torlanix.data.model.brivanor.MembershipCardOperationSettings
import com.torlanix.data.model.brivanor.MembershipCardOperationType
import e4.EventLiveData
import ea.BindMemberCardCoroutine
import ea.BindSuccessEvent
import ea.DismissResult
import ea.ErrorStateEvent
import ea.LoadingStateEvent
import kotlinx.coroutines.launch

/** The member's cards and the operations the shop allows on them: bind, remove, move points. */
class MemberCardManagerViewModel : ViewModel() {
    val repository = MemberCardManagerRepository()
    val cards = MutableLiveData<List<MemberCardItem>>()
    private var operations: List<CardOperationState> = emptyList()

    private val loading = EventLiveData<LoadingStateEvent>()
    private val errors = EventLiveData<ErrorStateEvent>()
    val noCodeEvent = EventLiveData<Unit?>()
    val dismissEvent = EventLiveData<DismissResult?>()
    val bindSuccessEvent = EventLiveData<BindSuccessEvent>()
    val removeSuccessEvent = EventLiveData<MemberCardItem>()

    fun loadingEvent(): MutableLiveData<LoadingStateEvent> = loading

    fun errorEvent(): MutableLiveData<ErrorStateEvent> = errors

    /** Loads the allowed operations and the member's cards again. */
    fun reload() {
        viewModelScope.launch {
            loading.setValue(LoadingStateEvent(true))
            try {
                operations = repository.getOperations()
                cards.value = repository.getCards()
            } catch (e: Exception) {
                ErrorHandler.handleError(e)
                errors.setValue(ErrorStateEvent())
            } finally {
                loading.setValue(LoadingStateEvent(false))
            }
        }
    }

    fun findOperation(type: MembershipCardOperationType): CardOperationState? = operations.firstOrNull { it.type == type }

    /** Runs [onAllowed] with the operation's setting when the shop has it on. */
    fun requestOperation(type: MembershipCardOperationType, onAllowed: (MembershipCardOperationSettings.OperationSetting) -> Unit) {
        findOperation(type)?.takeIf { it.enabled }?.let { onAllowed(it.setting) }
    }

    /** The default card, which takes the points of the cards given up. */
    fun currentCard(): MemberCardItem? = cards.value?.firstOrNull { it.isDefault }

    fun bindCard(cardCode: String) {
        viewModelScope.launch { BindMemberCardCoroutine(true, this@MemberCardManagerViewModel, cardCode)() }
    }

    /** Moves [card]'s points to the default card, then shows the cards again. */
    fun transferPoint(card: MemberCardItem) = transferPointTo(card, null)

    /** Moves [card]'s points to the card [target] (the default card when null), then shows the cards again. */
    fun transferPointTo(card: MemberCardItem, target: String?) {
        viewModelScope.launch {
            try {
                ApiResponses.parse(repository.transferPoint(card.cardCode, target))
            } catch (e: Exception) {
                ErrorHandler.handleError(e)
                errors.setValue(ErrorStateEvent())
            }
            reload()
        }
    }
}
