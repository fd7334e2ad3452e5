/*
 * Draws the offline stored-value payment screen in Compose: a QR code area, a refresh row, a row
 * of selectable card thumbnails and the current card. OfflineStoredValueScreen receives the card
 * list, the current index and a StoredValueOfflineState. It passes the state's cardSelection down
 * to StoredValueCards, where both pager swipes and taps report the chosen index back through
 * onSelect. PayCodeRefresh sends refresh taps to the state's onRefresh when refreshEnabled is
 * true.
 */
package app.wallet.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.painter.BitmapPainter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

@Composable
fun EmptyPayCode() {
	// The Box centres the alert icon and message on top of the 180dp empty QR image, so they
	// overlay it rather than stacking below it.
	Box(contentAlignment = Alignment.Center) {
		Image(
			painter = painterResource(R.drawable.empty_qrcode),
			contentDescription = "",
			modifier = Modifier
						   .width(180.dp)
						   .height(180.dp),
			contentScale = ContentScale.FillBounds,
		)
		Column(
			verticalArrangement = Arrangement.Top,
			horizontalAlignment = Alignment.CenterHorizontally
		) {
			Image(
				painter = painterResource(R.drawable.icon_alert),
				contentDescription = "",
				modifier = Modifier
							   .width(24.dp)
							   .height(24.dp),
				contentScale = ContentScale.FillBounds,
				colorFilter = ColorFilter.tint(colorResource(R.color.black_900))
			)

			Text(
				text = stringResource(R.string.empty_stored_value_code),
				color = colorResource(R.color.black_900),
				fontSize = 12.dp.dpToSp(),
				textAlign = TextAlign.Center,
				lineHeight = 18.dp.dpToSp()
			)
		}
	}
}

@Composable
fun StoredValueCards(
	cardList: List<StoredCardCode>?,
	currentCardIndex: Int?,
	cardSelection: CardSelection?
) {
	// All three inputs must be non-null; if any is null nothing is drawn, and the caller's 98dp
	// box stays blank.
	if (cardList != null && cardSelection != null && currentCardIndex != null) {
		CardPager(
			itemList = cardList,
			listState = cardSelection.listState,
			initialIndex = currentCardIndex,
			onIndexChanged = { cardSelection.onSelect(it) }
		) { index, stored ->
			val isCurrent = (currentCardIndex != null && (index == currentCardIndex))
			// An item is highlighted only when its index equals currentCardIndex. A tap sends that
			// index to the same onSelect that pager swipes use.
			StoredValueCardItem(
				stored,
				selected = isCurrent,
				{ cardSelection.onSelect(index) }
			)
		}
	}
}

/**
 * 離線付款使用儲值卡
 */
@Composable
fun OfflineStoredValueScreen(
	cardList: List<StoredCardCode>?,
	currentCardIndex: Int?,
	offlinePayInfo: StoredValueOfflineState?,
) {

	val modifier = withBackground(
		4f,
		Modifier
			.fillMaxWidth()
			.verticalScroll(rememberScrollState())
			.padding(12.dp),
		color = colorResource(R.color.black_100)
	)

	// The current-card section depends only on the list and the index, not on offlinePayInfo.
	// getOrNull hides it when the index is out of range: index 3 in a three-card list shows
	// nothing.
	Column(
		modifier = modifier,
		verticalArrangement = Arrangement.Top,
	) {
		// QR-Code
		Column(
			modifier = Modifier
				.fillMaxWidth()
				.height(310.dp),
			verticalArrangement = Arrangement.Center,
			horizontalAlignment = Alignment.CenterHorizontally
		) {
			// The 180dp height is fixed, so the slot stays the same size even when neither branch
			// below draws anything.
			Box(
				modifier = Modifier
					.fillMaxWidth()
					.height(180.dp),
				contentAlignment = Alignment.Center
			) {
				// A rendered image takes priority. The empty placeholder shows only when there is
				// no image and qrCode is an empty string. A null or non-empty qrCode without an
				// image leaves the slot blank.
				if (offlinePayInfo?.qrImage != null) {
					Image(
						painter = BitmapPainter(offlinePayInfo.qrImage),
						contentDescription = "",
						modifier = Modifier
							.width(180.dp)
							.height(180.dp),
						contentScale = ContentScale.FillBounds,
					)
				} else if (offlinePayInfo?.qrCode?.isEmpty() == true) {
					// when offline pay code is empty, show empty stored value code
					EmptyPayCode()
				}
			}

			// Without state there is no refresh row, so a 24dp spacer takes its place under the QR
			// slot.
			if (offlinePayInfo == null) {
				Spacer(modifier = Modifier.height(24.dp))
			} else {
				PayCodeRefresh(offlinePayInfo)
			}
		}

		// cards of stored value
		if (offlinePayInfo != null) {
			// The card row needs offlinePayInfo, because the selection callbacks come from its
			// cardSelection.
			Box(
				Modifier
					.fillMaxWidth()
					.height(98.dp),
				contentAlignment = Alignment.Center
			) {
				StoredValueCards(
					cardList,
					currentCardIndex,
					offlinePayInfo.cardSelection
				)
			}
		}
		// current stored card
		(currentCardIndex?.let { cardList?.getOrNull(it) })?.let { card ->
			StoredValueCurrentCard(card, colorResource(R.color.black_200))
		}
	}

}

@Composable
fun StoredValueCardItem(
	storedValue: StoredCardCode,
	selected: Boolean,
	selectAction: () -> Unit
) {
	// A selected card is drawn 66dp tall, fully opaque, with 5dp corners and a primary-colour
	// border. Other cards are 56dp tall, half transparent, with 3dp corners and a grey border.
	val height = if (selected) 66.dp else 56.dp
	val alpha = if (selected) 1f else 0.5f
	val roundCorner = if (selected) 5.dp else 3.dp
	val gradientColor = if (selected) MaterialTheme.colors.primary else
		colorResource(R.color.black_300)
	Surface(
		shape = RoundedCornerShape(roundCorner),
		border = BorderStroke(1.dp, gradientColor),
		modifier = Modifier.alpha(alpha),
	) {
		// Clicks are disabled on the selected card, so only unselected cards can call
		// selectAction.
		BrandImage(
			url = storedValue.imageUrl,
			modifier = Modifier
				.height(height)
				.clickable(enabled = !selected, onClick = { selectAction() }),
			placeholder = painterResource(R.drawable.member_card_default),
			errorImage = painterResource(R.drawable.member_card_default),
			contentScale = ContentScale.FillHeight,
		)
	}
}

@Composable
fun PayCodeRefresh(offlinePayInfo: StoredValueOfflineState) {
	// The whole row is the tap target, and it responds only while refreshEnabled is true.
	Row(
		modifier = Modifier
			.fillMaxWidth()
			.padding(top = 8.dp)
			.clickable(
				enabled = offlinePayInfo.refreshEnabled,
				onClick = { offlinePayInfo.onRefresh() }
			),
		horizontalArrangement = Arrangement.Center,
		verticalAlignment = Alignment.CenterVertically
	) {
		val refreshCode = offlinePayInfo.refreshCode

		// When refreshCode is null, a 16dp spacer matches the icon height, so the row keeps its
		// size.
		if (refreshCode == null) {
			Spacer(modifier = Modifier.height(16.dp))
		} else {
			Image(
				painter = painterResource(R.drawable.icon_reload),
				contentDescription = "",
				modifier = Modifier
					.padding(end = 6.dp)
					.height(16.dp)
					.width(16.dp),
				contentScale = ContentScale.FillHeight,
				colorFilter = ColorFilter.tint(
					colorResource(R.color.black_500)
				)
			)
			// refreshCode is passed as the format argument of the string resource.
			Text(
				text = stringResource(R.string.pay_offline_refresh_code, refreshCode),
				color = colorResource(R.color.black_600),
				fontSize = 11.dp.dpToSp(),
				textAlign = TextAlign.Center,
				lineHeight = 16.dp.dpToSp()
			)
		}
	}
}
