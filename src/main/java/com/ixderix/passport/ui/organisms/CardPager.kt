/*
 * Shows the user's cards in a horizontal pager and reports swipes and taps through callbacks. The
 * pager's page count comes from the size of cardList. One effect reports the card type and index
 * whenever the current page changes. A second effect jumps to a start page picked from defaultCard
 * each time cardList changes. Each page draws its face based on that entry's cardType.
 */
package com.ixderix.passport.ui.organisms

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerScope
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.unit.dp

import com.ixderix.passport.extensions.digitsOnly
import com.ixderix.passport.models.CardFaceModel
import com.ixderix.passport.ui.templates.passport.CardFaceType

/**
 * All state comes from the parameters except the pager state. isSelectable is passed to every face
 * as its locked or disabled flag, and isSelected only sets whether the point card is revealed.
 */
@Composable
fun CardPager(
	cardList: List<CardFaceModel>,
	defaultCard: CardFaceType,
	isSelected: Boolean,
	isEnabled: Boolean,
	isSelectable: Boolean,
	isVvipEnabled: Boolean,
	onSwipeCardFace: (type: CardFaceType, position: Int) -> Unit = { _, _ -> },
	onPointCardAction: () -> Unit = {},
	onCardTypeClick: (CardFaceType) -> Unit = {},
	onCardNumberClick: (String) -> Unit = {},
	onCardTypeLongClick: (CardFaceType) -> Unit = {},
	onUnregisteredClick: () -> Unit = {},
) {
	// pageCount is a lambda, so the pager reads the current cardList size instead of keeping a
	// fixed count.
	val pagerState = rememberPagerState(
		pageCount = {
			cardList.size
		},
	)

	// swipe event
	LaunchedEffect(pagerState.currentPage) {
		// This effect also runs on first composition, so page 0 is reported before any swipe. The
		// emptiness check stops cardList[0] from being read when the list is empty.
		if (cardList.isNotEmpty()) {
			val currentPage = pagerState.currentPage
			onSwipeCardFace(cardList[currentPage].cardType, currentPage)
		}
	}

	// default page
	LaunchedEffect(cardList) {
		// The start index is fixed per type, so it depends on the list's order. A point card is
		// page 0, and a credit or gold card is page 1. When the scroll changes currentPage, the
		// swipe effect above also reports the default card. Any other type leaves the page
		// unchanged.
		if (cardList.isNotEmpty()) {
			when (defaultCard) {
				CardFaceType.POINT_CARD -> {
					pagerState.scrollToPage(0)
				}

				CardFaceType.CREDIT_CARD -> {
					pagerState.scrollToPage(1)
				}

				CardFaceType.GOLD_CARD -> {
					pagerState.scrollToPage(1)
				}

				CardFaceType.LOYAL_CARD -> {
					// A loyal card is page 2 when there are three or more cards, otherwise page 1.
					// For example, with two cards a loyal default scrolls to page 1.
					if (cardList.size > 2) {
						pagerState.scrollToPage(2)
					} else {
						pagerState.scrollToPage(1)
					}
				}

				else -> {}
			}
		}
	}

	// With reverseLayout, page 0 sits at the far end and the swipe direction is mirrored. The 32dp
	// padding lets neighbouring cards show at the sides, and one extra page on each side stays
	// composed.
	HorizontalPager(
		state = pagerState,
		contentPadding = PaddingValues(horizontal = 32.dp),
		beyondViewportPageCount = 1,
		pageSpacing = 16.dp,
		reverseLayout = true,
	) { page ->

		when (cardList[page].cardType) {
			// Tapping the point card goes through onCardTypeLongClick with POINT_CARD.
			CardFaceType.POINT_CARD -> {
				PointCardFace(
					point = cardList[page].pointStr,
					cardNumber = cardList[page].cardNumber,
					bitmap = cardList[page].barcode,
					isRevealed = isSelected,
					isLight = cardList[page].isVvipMode,
					isLocked = isSelectable,
					onClick = {
						onCardTypeLongClick(CardFaceType.POINT_CARD)
					},
					onAction = {
						onPointCardAction()
					},
				)
			}

			// The credit, gold and loyal faces differ only in their flags and the type they
			// report. Credit sets both isPointEnabled and isActive false, gold enables points, and
			// loyal enables both. The first row sends the card number with non-digits removed.
			CardFaceType.CREDIT_CARD -> {
				CreditCardFace(
					point = cardList[page].pointStr,
					cardNumber = cardList[page].cardNumber,
					isPointEnabled = false,
					isActive = false,
					isEnrolled = false,
					showDashedBorder = false,
					isDisabled = isSelectable,
					showPoints = true,
					isSelected = cardList[page].isVvipMode,
					showPayment = cardList[page].shouldShowPaymentButton,
					onPaymentClick = {
						onCardTypeClick(CardFaceType.CREDIT_CARD)
					},
					onFirstRowClick = {
						onCardNumberClick(cardList[page].cardNumber.digitsOnly())
					},
					onSecondRowClick = {
						onCardTypeLongClick(CardFaceType.CREDIT_CARD)
					},
				)
			}

			CardFaceType.GOLD_CARD -> {
				CreditCardFace(
					point = cardList[page].pointStr,
					cardNumber = cardList[page].cardNumber,
					isPointEnabled = true,
					isActive = false,
					isEnrolled = false,
					showDashedBorder = false,
					isDisabled = isSelectable,
					showPoints = true,
					isSelected = cardList[page].isVvipMode,
					showPayment = cardList[page].shouldShowPaymentButton,
					onPaymentClick = {
						onCardTypeClick(CardFaceType.GOLD_CARD)
					},
					onFirstRowClick = {
						onCardNumberClick(cardList[page].cardNumber.digitsOnly())
					},
					onSecondRowClick = {
						onCardTypeLongClick(CardFaceType.GOLD_CARD)
					},
				)
			}

			CardFaceType.LOYAL_CARD -> {
				CreditCardFace(
					point = cardList[page].pointStr,
					cardNumber = cardList[page].cardNumber,
					isPointEnabled = true,
					isActive = true,
					isEnrolled = false,
					showDashedBorder = false,
					isDisabled = isSelectable,
					showPoints = true,
					isSelected = cardList[page].isVvipMode,
					showPayment = cardList[page].shouldShowPaymentButton,
					onPaymentClick = {
						onCardTypeClick(CardFaceType.LOYAL_CARD)
					},
					onFirstRowClick = {
						onCardNumberClick(cardList[page].cardNumber.digitsOnly())
					},
					onSecondRowClick = {
						onCardTypeLongClick(CardFaceType.LOYAL_CARD)
					},
				)
			}

			// An unregistered card has no point or number text. It shows a dashed border, and
			// isVvipEnabled decides whether its button is enabled. Its button calls
			// onUnregisteredClick.
			CardFaceType.CREDIT_CARD_UNREGISTERED -> {
				CreditCardFace(
					point = "",
					cardNumber = "",
					isPointEnabled = false,
					isActive = isEnabled,
					isEnrolled = true,
					showDashedBorder = true,
					isDisabled = isSelectable,
					showPoints = false,
					isSelected = false,
					isActionEnabled = isVvipEnabled,
					showPayment = cardList[page].shouldShowPaymentButton,
					onButtonClick = {
						onUnregisteredClick()
					},
				)
			}
		}
	}
}
