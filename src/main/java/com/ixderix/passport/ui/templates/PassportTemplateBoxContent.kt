/*
 * Draws the home passport screen into a box that supplies size constraints. The class is built
 * with every flag, piece of data and callback it needs, and calling it emits one scrollable column
 * that fills the box. In that column the card pager, the add-card and logo row, the RUPS area and
 * the news strip sit on a gradient section, or an offline message with a retry button replaces the
 * lower part. The banner, the daily carat image and the loading indicator are then placed as
 * aligned overlays on the same box. `isShowSpecial` and `isOffline` decide most colours, images
 * and which sections appear.
 */
package com.ixderix.passport.ui.templates

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.VerticalDivider
import androidx.compose.material3.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.ixderix.passport.R
import com.ixderix.passport.models.CardFaceModel
import com.ixderix.passport.models.CustomerStatus
import com.ixderix.passport.models.HomeType
import com.ixderix.passport.models.PassportModel
import com.ixderix.passport.models.RUPSInfo
import com.ixderix.passport.models.response.NewsModel
import com.ixderix.passport.ui.atoms.ConnaissligneBanner
import com.ixderix.passport.ui.atoms.LoadingIndicator
import com.ixderix.passport.ui.atoms.PrimaryButton
import com.ixderix.passport.ui.organisms.CardPager
import com.ixderix.passport.ui.organisms.HomeRupsArea
import com.ixderix.passport.ui.templates.passport.CardFaceType
import com.ixderix.passport.ui.templates.passport.HomeColorType
import com.ixderix.passport.ui.theme.AppTheme

/**
 * All state is passed in through the constructor and only read, never changed, so the instance
 * describes one frame's content. A new state means building a new instance and invoking it again.
 * Every user action is sent out through the lambda fields and none is handled here.
 */
internal class PassportTemplateBoxContent(
    private val isShowSpecial: Boolean,
    private val isOffline: Boolean,
    private val onClickConnaissligne: () -> Unit,
    private val isShowDailyCarat: Boolean,
    private val onClickDailyCarat: () -> Unit,
    private val isLoading: Boolean,
    private val isCheckInEnable: Boolean,
    private val isShowCheckedInBubble: Boolean,
    private val isRupsGaugeExpanded: Boolean,
    private val rupsInfo: RUPSInfo?,
    private val onClickAboutRups: () -> Unit,
    private val onClickRupsPoints: () -> Unit,
    private val onClickUseRupsRewards: () -> Unit,
    private val onClickCheckIn: () -> Unit,
    private val cardList: List<CardFaceModel>,
    private val defaultCard: CardFaceType,
    private val passport: PassportModel?,
    private val isShowPayment: Boolean,
    private val onSwipeCardFace: (cardFaceType: CardFaceType, notifyType: Int) -> Unit,
    private val onClickPointCardTop: () -> Unit,
    private val onClickPayment: (cardFaceType: CardFaceType) -> Unit,
    private val onClickPaymentHistory: (url: String) -> Unit,
    private val onClickPointDetail: (cardFaceType: CardFaceType) -> Unit,
    private val onClickApplyCreditCard: () -> Unit,
    private val isShowAddCard: Boolean,
    private val onClickAddCard: () -> Unit,
    private val homeType: HomeType,
    private val onClickRakutenPoint: () -> Unit,
    private val onClickRakutenPay: () -> Unit,
    private val homeNewsList: List<NewsModel>,
    private val onClickNewsMore: () -> Unit,
    private val onClickNews: (news: NewsModel) -> Unit,
    private val offlineButtonText: String,
    private val onClickOfflineRetry: () -> Unit,
    private val offlineTitle: String,
    private val offlineMessage: String
) {
    // The operator lets an instance be called like a composable function, for example
    // `content(this)` from inside a `BoxWithConstraints`. The receiver scope gives both the
    // measured size and `align`, which the overlays below use.
    @Composable
    operator fun invoke(
        boxWithConstraints: BoxWithConstraintsScope
    ) {
        // Running in the box scope makes `maxWidth`, `maxHeight` and `Modifier.align` available
        // without qualifying them.
        boxWithConstraints.run {
            // The column gets exactly the box's size and scrolls vertically, so content taller
            // than the box can be scrolled while the overlays below stay fixed in the box.
            val baseModifier = Modifier
                .size(this.maxWidth, this.maxHeight)
                .verticalScroll(rememberScrollState())
            Column(
                modifier = baseModifier,
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // In special mode the section behind the cards is a gradient between two fixed
                // colours. Otherwise both stops are the theme background, which makes the gradient
                // a flat fill.
                val browsingHistoryGradientColor = if (isShowSpecial) {
                    listOf(
                        Color(0xFFE8E29C),
                        Color(0xFFCFBA6F)
                    )
                } else {
                    listOf(
                        AppTheme.colors.background,
                        AppTheme.colors.background
                    )
                }
                // The gradient runs top to bottom across the whole upper section, including the
                // RUPS area, because it is applied to the outer of the two nested columns.
                val brushSection = Brush.verticalGradient(
                    colors = browsingHistoryGradientColor
                )

                // The overlay colour is painted over the gradient only behind the pager and logo
                // row. In special mode it is the background at 20% alpha, so the gradient still
                // shows through.
                val overlayColor = if (isShowSpecial) {
                    AppTheme.colors.background.copy(alpha = 0.2f)
                } else {
                    AppTheme.colors.overlay
                }

                // This one colour is shared by the add-card label and both news header texts, so
                // it switches together with the mode.
                val textColor = if (isShowSpecial) {
                    AppTheme.colors.primaryText
                } else {
                    AppTheme.colors.secondaryText
                }

                Column(
                    modifier = Modifier
                        .background(brush = brushSection),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // The inner column carries the overlay, while the RUPS area below sits
                    // straight on the gradient.
                    Column(
                        modifier = Modifier
                            .background(overlayColor),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start,
                    ) {
                        Spacer(modifier = Modifier.height(16.dp))
                        // `isSelected` is true only when a passport exists and its user status is
                        // `REAL`. A null passport makes the comparison false.
                        CardPager(
                            cardList = cardList,
                            defaultCard = defaultCard,
                            isSelected = (passport?.userStatus == CustomerStatus.UserStatus.REAL),
                            isEnabled = isShowPayment,
                            isSelectable = isOffline,
                            isVvipEnabled = true,
                            onSwipeCardFace = onSwipeCardFace,
                            onPointCardAction = onClickPointCardTop,
                            onCardTypeClick = onClickPayment,
                            onCardNumberClick = onClickPaymentHistory,
                            onCardTypeLongClick = onClickPointDetail,
                            onUnregisteredClick = onClickApplyCreditCard,
                        )

                        Spacer(modifier = Modifier.height(4.dp))

                        Row(
                            modifier = Modifier
                                .height(48.dp)
                                .padding(horizontal = 30.dp),
                            verticalAlignment = Alignment.CenterVertically,
                            horizontalArrangement = Arrangement.Start
                        ) {
                            // The plus icon follows the mode, but it only appears when
                            // `isShowAddCard` is true.
                            val addIconImage = if (isShowSpecial) {
                                R.drawable.auto_fill_plus_special
                            } else {
                                R.drawable.auto_fill_plus_default
                            }
                            if (isShowAddCard) {
                                // The whole icon-and-label row is the click target, so tapping
                                // either one calls `onClickAddCard`.
                                Row(
                                    modifier = Modifier
                                        .clickable {
                                            onClickAddCard()
                                        },
                                    verticalAlignment = Alignment.CenterVertically,
                                    horizontalArrangement = Arrangement.Start
                                ) {
                                    Icon(
                                        painterResource(id = addIconImage),
                                        contentDescription = null,
                                        tint = Color.Unspecified,
                                        modifier = Modifier.size(24.dp)
                                    )
                                    Text(
                                        text = stringResource(id = R.string.add_card),
                                        color = textColor,
                                        fontSize = 14.sp
                                    )
                                }
                            }

                            // The weighted spacer takes the row's leftover width, which pushes the
                            // logos that follow toward the row's end whether or not the add-card
                            // item is shown.
                            Spacer(modifier = Modifier.weight(1f))

                            // The two logos appear only when online, on the `NORMAL` home type,
                            // and when at least one of `passport` or `rupsInfo` is present. With
                            // both null the row shows at most the add-card item.
                            if (!isOffline && homeType == HomeType.NORMAL && (passport != null || rupsInfo != null)) {
                                // `Color.Unspecified` as the tint keeps the drawable's own
                                // colours. The click is set before the padding, so the 4dp padding
                                // is part of the tap area.
                                Icon(
                                    painterResource(id = R.drawable.home_rakuten_card_logo),
                                    contentDescription = null,
                                    tint = Color.Unspecified,
                                    modifier = Modifier
                                        .clickable {
                                            onClickRakutenPoint()
                                        }
                                        .padding(horizontal = 4.dp)
                                        .size(32.dp)
                                )
                                // The divider between the two logos switches to the background
                                // colour in special mode so it stays visible on the overlay.
                                val dividerColor =
                                    if (isShowSpecial) AppTheme.colors.background else AppTheme.colors.dividerAlt
                                VerticalDivider(
                                    modifier = Modifier
                                        .padding(horizontal = 8.dp)
                                        .height(28.dp),
                                    thickness = 1.dp,
                                    color = dividerColor
                                )
                                Icon(
                                    painterResource(id = R.drawable.home_rakuten_pay_logo),
                                    contentDescription = null,
                                    tint = Color.Unspecified,
                                    modifier = Modifier
                                        .clickable {
                                            onClickRakutenPay()
                                        }
                                        .padding(horizontal = 4.dp)
                                        .size(32.dp)
                                )
                            }
                        }
                    }
                    // Offline hides the whole RUPS block, including check-in, so none of its
                    // callbacks can fire while offline.
                    if (!isOffline) {
                        // The colour type follows the mode. Check-in state, bubble and gauge
                        // expansion are passed through unchanged, and the four area clicks map to
                        // the about, points, rewards and check-in callbacks.
                        HomeRupsArea(
                            modifier = Modifier
                                .padding(horizontal = 16.dp)
                                .padding(top = 16.dp),
                            homeColorType = if (isShowSpecial) HomeColorType.GOLD else HomeColorType.WHITE,
                            checkInEnabled = isCheckInEnable,
                            showSpeechBubble = isShowCheckedInBubble,
                            isRupsGaugeExpanded = isRupsGaugeExpanded,
                            rupsInfo = rupsInfo,
                            onRankAreaClick = onClickAboutRups,
                            onStageAreaClick = onClickRupsPoints,
                            onSecondaryClick = onClickUseRupsRewards,
                            onCheckInClick = onClickCheckIn
                        )
                    }
                }
                // Online shows the news strip, offline shows the message and retry button. The two
                // branches never appear together.
                if (!isOffline) {
                    val newsBackgroundColor =
                        if (isShowSpecial) Color(0xFFCFBA6F) else Color.White
                    // The coloured background and its 16dp top padding are drawn even when the
                    // news list is empty, which leaves a strip of colour with no header or items.
                    Column(
                        modifier = Modifier
                            .background(newsBackgroundColor)
                            .padding(top = 16.dp),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ) {
                        // The header, the spacing and the item row are all skipped for an empty
                        // list, so "more" cannot be tapped when there is nothing to show.
                        if (homeNewsList.isNotEmpty()) {
                            Row(
                                modifier = Modifier.padding(horizontal = 16.dp),
                                verticalAlignment = Alignment.CenterVertically,
                                horizontalArrangement = Arrangement.Start
                            ) {
                                Text(
                                    text = stringResource(R.string.top_news_latest),
                                    color = textColor,
                                    fontSize = 18.sp,
                                    fontWeight = FontWeight.Bold
                                )
                                // The weighted spacer pushes the "more" link to the right of the
                                // title.
                                Spacer(modifier = Modifier.weight(1f))
                                Row(
                                    modifier = Modifier
                                        .clickable {
                                            onClickNewsMore()
                                        },
                                    verticalAlignment = Alignment.CenterVertically,
                                    horizontalArrangement = Arrangement.Start
                                ) {
                                    Text(
                                        text = stringResource(R.string.news_more),
                                        color = textColor,
                                        fontSize = 12.sp,
                                        fontWeight = FontWeight.Bold
                                    )
                                    // The arrow image follows the mode so it matches the text
                                    // colour used beside it.
                                    val drawable = if (isShowSpecial) {
                                        R.drawable.ic_arrow_next_special
                                    } else {
                                        R.drawable.ic_arrow_next
                                    }

                                    Icon(
                                        painterResource(id = drawable),
                                        contentDescription = null,
                                        tint = Color.Unspecified
                                    )
                                }
                            }
                            Spacer(modifier = Modifier.height(12.dp))

                            // The fallback image URL is read here because `stringResource` needs a
                            // composable context, and the `LazyRow` content lambda is a list scope
                            // where it cannot be called.
                            val defaultImageUrl = stringResource(R.string.no_image_url)
                            LazyRow(
                                contentPadding = PaddingValues(horizontal = 16.dp),
                                horizontalArrangement = Arrangement.spacedBy(16.dp)
                            ) {
                                // The items are added inside the row's list scope. The fallback
                                // URL, the mode flag and the click callback are handed on so each
                                // item can be drawn and report which news entry was tapped.
                                NewsItems(
                                    newsList = homeNewsList,
                                    defaultImageUrl = defaultImageUrl,
                                    isShowSpecial = isShowSpecial,
                                    onClickNews = onClickNews
                                )
                            }
                        }
                    }
                } else {
                    // Offline content uses weighted columns inside the scrolling column, with the
                    // title and message centred and the retry button below them.
                    Column(
                        modifier = Modifier
                            .weight(1f)
                            .padding(horizontal = 16.dp),
                        verticalArrangement = Arrangement.Center,
                        horizontalAlignment = Alignment.CenterHorizontally,
                    ) {
                        // The inner weighted column groups the title and message in the middle,
                        // which pushes the button and the bottom spacer down.
                        Column(
                            modifier = Modifier
                                .weight(1f)
                                .fillMaxWidth(),
                            verticalArrangement = Arrangement.Center,
                            horizontalAlignment = Alignment.CenterHorizontally,
                        ) {
                            // Title and message use the theme body style. The explicit font size,
                            // weight and alignment set here override the matching parts of that
                            // style.
                            Text(
                                text = offlineTitle,
                                fontSize = 20.sp,
                                fontWeight = FontWeight.Bold,
                                textAlign = TextAlign.Center,
                                style = AppTheme.typography.body
                            )
                            Spacer(modifier = Modifier.height(18.dp))
                            Text(
                                text = offlineMessage,
                                fontSize = 12.sp,
                                textAlign = TextAlign.Center,
                                style = AppTheme.typography.body
                            )
                        }
                        // The retry button stays in the layout but is hidden and disabled without a label
                        val alpha = if (offlineButtonText.isNotEmpty()) 1.0f else 0.0f
                        // `enabled` uses the same emptiness check as the alpha, so an invisible
                        // button can never receive clicks.
                        PrimaryButton(
                            modifier = Modifier
                                .fillMaxWidth()
                                .alpha(alpha),
                            text = offlineButtonText,
                            onClick = onClickOfflineRetry,
                            enabled = offlineButtonText.isNotEmpty(),
                        )
                        // This keeps a fixed 32dp gap under the retry button at the bottom of the
                        // offline layout.
                        Spacer(modifier = Modifier.height(32.dp))
                    }
                }
                // Online content gets 80dp of extra empty space at the end of the scroll. Offline
                // content ends at the button's spacer instead.
                if (!isOffline) {
                    Spacer(modifier = Modifier.height(80.dp))
                }
            }

            // The banner is a child of the box, not of the scrolling column, so it stays pinned
            // 8dp from the top centre while the content scrolls under it. It appears only in
            // special mode and only when online.
            if (isShowSpecial && !isOffline) {
                ConnaissligneBanner(
                    isSelected = false,
                    isBold = false,
                    modifier = Modifier
                        .padding(top = 8.dp)
                        .align(Alignment.TopCenter),
                    onClick = onClickConnaissligne
                )
            }

            // The carat image is also a box-level overlay, pinned to the middle of the right edge
            // and not scrolled with the content. It is shown only when online and the flag is set.
            if (isShowDailyCarat && !isOffline) {
                val id = if (isShowSpecial) {
                    R.drawable.icon_carat_special
                } else {
                    R.drawable.icon_carat_default
                }
                // Modifier order matters here. Alignment and padding place the image, the clip
                // makes the image round, and the clickable uses an unbounded 32dp ripple so the
                // press effect can spread past the image bounds. The size is applied last, which
                // sets the image to 80dp.
                Image(
                    painter = painterResource(id = id),
                    contentDescription = "daily carat",
                    modifier = Modifier
                        .align(Alignment.CenterEnd)
                        .padding(end = 12.dp, bottom = 4.dp)
                        .clip(CircleShape)
                        .clickable(
                            interactionSource = remember { MutableInteractionSource() },
                            indication = ripple(bounded = false, radius = 32.dp),
                        ) {
                            // `remember` keeps the same interaction source across recompositions,
                            // so a press in progress is not lost when the content redraws.
                            onClickDailyCarat()
                        }
                        .size(80.dp)
                )
            }

            // The loading indicator is emitted last, so it draws over the column and the other
            // overlays, centred in the box. It does not block or replace the content beneath it.
            if (isLoading) {
                LoadingIndicator(modifier = Modifier.align(Alignment.Center))
            }
        }
    }
}
