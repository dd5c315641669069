/*
 * Draws the passport home screen: a vertically scrolling column on a themed background holds the
 * card pager, an icon row, the RUPS area and a news carousel, and when showRupsGauge is true it
 * shows a centered title, message and button panel in place of the RUPS area and news.
 * HomeColorType picks most colors, icons and gradients through the helper functions at the bottom
 * and getHomeTextColor. A top banner, a bottom-end carat button and a centered loading indicator
 * are drawn in the same BoxWithConstraints after the column, so they sit on top of it and do not
 * scroll with it. The only state kept here is the scroll state and one remembered interaction
 * source. Every tap is passed to a callback parameter, so the caller changes what is shown by
 * recomposing with new flags and lists.
 */
package com.ixderix.passport.ui.templates.passport

import android.annotation.SuppressLint
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Surface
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
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import coil.request.ImageRequest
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
import com.ixderix.passport.ui.atoms.SecondaryButton
import com.ixderix.passport.ui.molecules.HomeNewsListCell
import com.ixderix.passport.ui.organisms.CardPager
import com.ixderix.passport.ui.organisms.HomeRupsArea
import com.ixderix.passport.ui.theme.AppTheme

/**
 * Card with a remote image, a fixed logo and a detail button. The image request uses error_image
 * both as the placeholder while loading and as the error image, so a failed or missing URL still
 * fills the image slot.
 */
@Composable
private fun ConnaissligneBanner(
    modifier: Modifier = Modifier,
    imageUrl: String?,
    onClick: () -> Unit = {}
) {
    // The 6dp rounded background does not clip the children, which is why the image below clips
    // its own top corners to the same 6dp radius.
    Column(
        modifier = modifier.background(Color.White, RoundedCornerShape(6.dp)),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        AsyncImage(
            model = ImageRequest.Builder(LocalContext.current)
                .data(imageUrl)
                .error(R.drawable.error_image)
                .placeholder(R.drawable.error_image)
                .build(),
            contentDescription = null,
            modifier = Modifier
                .fillMaxWidth()
                .clip(RoundedCornerShape(topStart = 6.dp, topEnd = 6.dp)),
            contentScale = ContentScale.Crop,
        )


        Spacer(modifier = Modifier.height(16.dp))
        Image(painterResource(R.drawable.connaissligne), contentDescription = null)
        Spacer(modifier = Modifier.height(8.dp))

        // The 40dp horizontal padding keeps the full-width button inset from the card edges, and
        // contentColor is forced to the theme white.
        SecondaryButton(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 40.dp),
            text = stringResource(R.string.common_deteil),
            contentColor = AppTheme.colors.white,
            onClick = onClick,
        )
        Spacer(modifier = Modifier.height(24.dp))
    }
}

/**
 * Builds the whole home screen from flags and lists passed in by the caller. showRupsGauge is the
 * main switch: when true the background is white, HomeRupsArea, news, overlays and the 88dp tail
 * spacer are left out, and the centered text panel is shown instead.
 */
@SuppressLint("UnusedBoxWithConstraintsScope")
@Composable
fun PassportTemplate(
    model: PassportModel?,
    info: RUPSInfo?,
    cardFaceList: List<CardFaceModel>? = emptyList(),
    defaultCard: CardFaceType,
    homeNewsList: List<NewsModel>,
    offlineTitle: String,
    offlineMessage: String,
    offlineButtonText: String,
    isBannerVisible: Boolean,
    homeColorType: HomeColorType,
    showBannerText: Boolean,
    isOffline: Boolean,
    isBannerEnabled: Boolean,
    showDailyCarat: Boolean,
    isLoading: Boolean,
    offlineSubtitle: String?,
    showRupsGauge: Boolean,
    useThemeBackground: Boolean,
    showRank: Boolean,
    isCardSwipeEnabled: Boolean,
    homeType: HomeType,
    showInfoIcon: Boolean,
    onToggleChanged: (Boolean) -> Unit = {},
    onCardPageChanged: (CardFaceType, Int) -> Unit = { _: CardFaceType, _: Int -> },
    onCardFaceChanged: (CardFaceType) -> Unit = {},
    onStringSelected: (String) -> Unit = {},
    onPrimaryAction: () -> Unit = {},
    onCardFaceSelected: (CardFaceType) -> Unit = {},
    onEighthAction: () -> Unit = {},
    onNinthAction: () -> Unit = {},
    onTenthAction: () -> Unit = {},
    onEleventhAction: () -> Unit = {},
    onFirstAction: () -> Unit = {},
    onSecondAction: () -> Unit = {},
    onThirdAction: () -> Unit = {},
    onFourthAction: () -> Unit = {},
    onFifthAction: () -> Unit = {},
    onNewsItemClicked: (NewsModel) -> Unit = {},
    onSixthAction: () -> Unit = {},
    onSeventhAction: () -> Unit = {},
) {
    // With showRupsGauge true the root is white whatever homeColorType is; otherwise the color
    // comes from getHomeRootBackgroundColor.
    val backGroundColor =
        if (showRupsGauge) AppTheme.colors.white else getHomeRootBackgroundColor(homeColorType = homeColorType)
    // Three layers stack from back to front: the root color on the box, the vertical gradient on
    // the upper column, then the card-area color on the inner column.
    val cardAreaBackground = getHomeCardAreaBackground(homeColorType = homeColorType)
    val homeBrush = getHomeBrushColor(homeColorType = homeColorType)
    val textColor = homeColorType.getHomeTextColor()

    Surface {
        // BoxWithConstraints supplies maxWidth and maxHeight to size the scrolling column and
        // gives the overlays below their align() scope.
        BoxWithConstraints(
            modifier = Modifier.background(backGroundColor),
        ) {
            // The column is fixed to the box's size and scrolls its content inside that size.
            // Overlays added later in the box are not children of it and stay fixed.
            Column(
                modifier = Modifier
                    .size(this.maxWidth, this.maxHeight)
                    .verticalScroll(rememberScrollState()),
            ) {
                // The gradient covers the card area and HomeRupsArea together, so it stretches
                // over both.
                Column(modifier = Modifier.background(homeBrush)) {
                    Column(modifier = Modifier.background(cardAreaBackground)) {
                        // カードまえの余白
                        Spacer(modifier = Modifier.height(16.dp))
                        // A null model gives false here, so the pager is unselected until a model
                        // with REAL status arrives.
                        val isReal = model?.userStatus == CustomerStatus.UserStatus.REAL
                        // --- カード表示ここから ---
                        CardPager(
                            cardList = cardFaceList.orEmpty(),
                            defaultCard = defaultCard,
                            isSelected = isReal,
                            isEnabled = homeColorType != HomeColorType.WHITE,
                            isSelectable = showRupsGauge,
                            isVvipEnabled = isCardSwipeEnabled,
                            onSwipeCardFace = onCardPageChanged,
                            onPointCardAction = onPrimaryAction,
                            onCardTypeClick = onCardFaceChanged,
                            onCardNumberClick = onStringSelected,
                            onCardTypeLongClick = onCardFaceSelected,
                            onUnregisteredClick = onEighthAction
                        )

                        // This row is fixed at 48dp tall, so its optional parts never change the
                        // height of the card area.
                        Spacer(modifier = Modifier.height(4.dp))
                        // info icon
                        Row(
                            modifier = Modifier
                                .height(48.dp)
                                .padding(horizontal = 30.dp),
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            // This when has no else and covers all four color types. Adding a
                            // HomeColorType value breaks compilation here and in the other
                            // exhaustive whens until they handle it.
                            val infoIcon = when (homeColorType) {
                                HomeColorType.WHITE -> R.drawable.icon_shiroppurs
                                HomeColorType.GRAY -> R.drawable.icon_shiroppurs
                                HomeColorType.GOLD -> R.drawable.gold_premium_tokyu
                                HomeColorType.LOYAL_GOLD -> R.drawable.gold_premium_tokyu
                            }

                            // The tappable icon and label appear only when isBannerVisible is
                            // true. A tap anywhere on the pair calls onNinthAction.
                            if (isBannerVisible) {
                                Row(
                                    modifier = Modifier
                                        .clickable(onClick = onNinthAction),
                                    verticalAlignment = Alignment.CenterVertically
                                ) {
                                    Icon(
                                        painter = painterResource(infoIcon),
                                        contentDescription = null,
                                        modifier = Modifier.size(24.dp),
                                        tint = textColor,
                                    )
                                    Text(stringResource(id = R.string.home_rups_shops_please_set), color = textColor, fontSize = 14.sp)
                                }
                            }

                            // The weighted spacer takes the free width, so the trailing icons sit
                            // at the right end whether or not the left pair is present.
                            Spacer(modifier = Modifier.weight(1f))

                            // All three must hold. For example, with the gauge hidden, a NORMAL
                            // home and model null but info set, the icons show. If both model and
                            // info are null, nothing is drawn on the right.
                            if (showRupsGauge.not() && homeType == HomeType.NORMAL && (model != null || info != null)) {
                                Icon(
                                    painterResource(R.drawable.hoom_premium_icon),
                                    contentDescription = stringResource(id = R.string.coupon_barcode_rakuten),
                                    modifier = Modifier
                                        .clickable(onClick = onTenthAction)
                                        .padding(horizontal = 4.dp)
                                        .size(32.dp),
                                    tint = Color.Unspecified
                                )

                                // Light themes get the theme divider color and the gold themes get
                                // white, so the divider stands out against each background.
                                val dividerColor = when (homeColorType) {
                                    HomeColorType.WHITE -> {
                                        AppTheme.colors.divider
                                    }

                                    HomeColorType.GRAY -> {
                                        AppTheme.colors.divider
                                    }

                                    HomeColorType.GOLD -> {
                                        AppTheme.colors.white
                                    }

                                    HomeColorType.LOYAL_GOLD -> {
                                        AppTheme.colors.white
                                    }
                                }

                                // The 1dp divider is 28dp tall with 8dp on each side, separating
                                // the two 32dp icons.
                                VerticalDivider(
                                    modifier = Modifier
                                        .padding(horizontal = 8.dp)
                                        .height(28.dp),
                                    thickness = 1.dp, color = dividerColor
                                )

                                // Color.Unspecified keeps the drawable's own colors instead of
                                // tinting it with textColor.
                                Icon(
                                    painter = painterResource(R.drawable.daily_carat_token_icon),
                                    contentDescription = null,
                                    tint = Color.Unspecified,
                                    modifier = Modifier
                                        .clickable(onClick = onEleventhAction)
                                        .padding(horizontal = 4.dp)
                                        .size(32.dp),
                                )
                            }
                        }
                    }

                    // HomeRupsArea sits inside the gradient column but below the card-area column,
                    // so it gets the gradient without the translucent card-area tint.
                    if (showRupsGauge.not()) {
                        HomeRupsArea(modifier = Modifier
                            .padding(horizontal = 16.dp)
                            .padding(top = 16.dp),
                            homeColorType = homeColorType,
                            checkInEnabled = showBannerText,
                            showSpeechBubble = isOffline,
                            isRupsGaugeExpanded = useThemeBackground,
                            rupsInfo = info,
                            onRankAreaClick = onFirstAction,
                            onStageAreaClick = onSecondAction,
                            onSecondaryClick = onThirdAction,
                            onCheckInClick = onFourthAction
                        )
                    }
                }

                // Here showRupsGauge is false, so news and the optional banner card are shown; the
                // else branch draws the centered panel.
                if (showRupsGauge.not()) {
                    Column(modifier = Modifier
                        .background(Color.Transparent)
                        .padding(top = 16.dp)) {
                        // ニュース
                        if (homeNewsList.isNotEmpty()) {
                            // The header row and the carousel both appear only when the list has
                            // at least one item; an empty list leaves only the banner card check
                            // below.
                            Row(
                                modifier = Modifier.padding(horizontal = 16.dp),
                                verticalAlignment = Alignment.CenterVertically,
                            ) {
                                Text(
                                    stringResource(R.string.home_news_title),
                                    color = textColor,
                                    fontSize = 18.sp,
                                    fontWeight = FontWeight.Bold
                                )

                                Spacer(modifier = Modifier.weight(1f))

                                // "Show more" text and arrow form one clickable row that calls
                                // onFifthAction.
                                Row(
                                    modifier = Modifier.clickable(onClick = onFifthAction),
                                    verticalAlignment = Alignment.CenterVertically
                                ) {
                                    Text(
                                        stringResource(R.string.common_show_more),
                                        color = textColor,
                                        fontSize = 12.sp,
                                        fontWeight = FontWeight.Bold
                                    )
                                    // The arrow drawable is picked per color type, gray on WHITE
                                    // and GRAY and white on the gold types, and it is also tinted
                                    // with textColor.
                                    Icon(
                                        painterResource(
                                            when (homeColorType) {
                                                HomeColorType.WHITE -> {
                                                    R.drawable.ic_home_news_arrow_gray
                                                }

                                                HomeColorType.GRAY -> {
                                                    R.drawable.ic_home_news_arrow_gray
                                                }

                                                HomeColorType.GOLD -> {
                                                    R.drawable.ic_home_news_arrow_white
                                                }

                                                HomeColorType.LOYAL_GOLD -> {
                                                    R.drawable.ic_home_news_arrow_white
                                                }
                                            }
                                        ),
                                        contentDescription = null,
                                        tint = textColor
                                    )
                                }
                            }

                            // 固定の間隔
                            Spacer(modifier = Modifier.height(12.dp))

                            // 店舗名の区切り文字
                            val shopSeparator = stringResource(R.string.separator_for)

                            // Padding of 16dp on each end plus 16dp between cells. Each cell is
                            // fixed at 216dp tall, so the row height does not depend on titles.
                            LazyRow(
                                contentPadding = PaddingValues(horizontal = 16.dp),                    // 左右マージン16dp
                                horizontalArrangement = Arrangement.spacedBy(16.dp) // 各アイテム間に16dpのスペース
                            ) {

                                // Null shops become an empty list, and joining an empty list gives
                                // an empty shop line.
                                items(homeNewsList) { news ->
                                    val shops = news.shops?.map { it.shopName } ?: emptyList()

                                    // 最初の3店舗に制限
                                    val limitedShops = if (shops.size <= 3) {
                                        shops.joinToString(shopSeparator)
                                    } else {
                                        shops.subList(0, 3).joinToString(shopSeparator) + "..."
                                    }


                                    // A null title shows as empty text. Unread items (readed
                                    // false) get isBold true, and a tap passes the whole NewsModel
                                    // to onNewsItemClicked.
                                    HomeNewsListCell(modifier = Modifier.height(216.dp),
                                        imageUrl = news.thumbNailUrl,
                                        titleText = news.title ?: "",

                                        shopListText = limitedShops,
                                        homeColorType = homeColorType,
                                        isBold = !news.readed,
                                        onClick = {
                                            onNewsItemClicked(news)
                                        })
                                }

                            }
                        }
                        // When isLoading is true, the private banner card is shown below the news
                        // with offlineSubtitle as its image URL, and its button calls
                        // onToggleChanged(true).
                        if (isLoading) {
                            Spacer(modifier = Modifier.height(20.dp))
                            // connaissligne card
                            ConnaissligneBanner(Modifier.padding(horizontal = 16.dp), offlineSubtitle) {
                                onToggleChanged(true)
                            }
                        }
                    }
                } else {
                    // オフライン時の表示
                    Column(
                        modifier = Modifier
                            .weight(1f)
                            .padding(horizontal = 16.dp),
                        verticalArrangement = Arrangement.Center,
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        Column(
                            modifier = Modifier
                                .weight(1f)
                                .fillMaxWidth(),
                            verticalArrangement = Arrangement.Center,
                            horizontalAlignment = Alignment.CenterHorizontally
                        ) {
                            // fontSize and textAlign set here override the matching values in
                            // AppTheme.typography.body.
                            Text(
                                offlineTitle,
                                fontSize = 20.sp,
                                fontWeight = FontWeight.Bold,
                                textAlign = TextAlign.Center,
                                style = AppTheme.typography.body,
                            )
                            Spacer(modifier = Modifier.height(18.dp))

                            Text(
                                offlineMessage,
                                fontSize = 12.sp,
                                textAlign = TextAlign.Center,
                                style = AppTheme.typography.body,
                            )
                        }

                        // When offlineButtonText is empty the button is both disabled and fully
                        // transparent, but it still takes its place in the layout, so the text
                        // above does not move.
                        PrimaryButton(
                            modifier = Modifier
                                .fillMaxWidth()
                                .alpha(if (offlineButtonText.isNotEmpty()) 1f else 0f),
                            text = offlineButtonText,
                            enabled = offlineButtonText.isNotEmpty(),
                            onClick = onSeventhAction,
                        )
                        Spacer(modifier = Modifier.height(32.dp))
                    }
                }

                // The 88dp tail is added only in the non-gauge layout. It is taller than the
                // bottom-end carat button (80dp plus 4dp bottom padding, 84dp), so the last
                // content can scroll out from under that button.
                if (showRupsGauge.not()) {
                    Spacer(modifier = Modifier.height(88.dp))
                }
            }

            // --- connaissligne バナー ここから ---
            if (showDailyCarat && showRupsGauge.not()) {
                // These arguments, two Booleans then a Modifier, do not fit the private
                // ConnaissligneBanner above, which takes no Booleans, so this call resolves to the
                // imported ui.atoms version. It is pinned to the top center, and its action calls
                // onToggleChanged(false), while the in-list card sends true.
                ConnaissligneBanner(
                    homeColorType == HomeColorType.GRAY,
                    showInfoIcon,
                    Modifier
                        .padding(top = 8.dp)
                        .align(Alignment.TopCenter),
                ) {
                    onToggleChanged(false)
                }
            }

            // The carat button and its label appear only when isBannerEnabled is true and the
            // gauge is hidden.
            if (isBannerEnabled && showRupsGauge.not()) {
                // WHITE and GRAY use the plain carat icon, and both gold types use the special
                // one.
                val dailyCaratIcon = when (homeColorType) {
                    HomeColorType.WHITE -> R.drawable.daily_carat_icon
                    HomeColorType.GRAY -> R.drawable.daily_carat_icon
                    HomeColorType.GOLD -> R.drawable.icon_carat_special
                    HomeColorType.LOYAL_GOLD -> R.drawable.icon_carat_special
                }
                // Padding comes before clip and clickable, so the touch area is the 80dp circle,
                // not the padded box. The ripple is unbounded with a 32dp radius and draws from
                // the remembered interaction source.
                Image(
                    painter = painterResource(dailyCaratIcon),
                    contentDescription = "daily carat",
                    modifier = Modifier
                        .align(Alignment.BottomEnd)
                        .padding(end = 12.dp, bottom = 4.dp)
                        .clip(CircleShape)
                        .clickable(
                            indication = ripple(bounded = false, radius = 32.dp),
                            interactionSource = remember { MutableInteractionSource() },
                            onClick = onSixthAction,
                        )
                        .size(80.dp))
                // The placeholder art carries no word, so the button's word is laid over it.
                Text(
                    text = stringResource(R.string.daily_carat_title),
                    modifier = Modifier
                        .align(Alignment.BottomEnd)
                        .padding(end = 12.dp, bottom = 4.dp)
                        .size(80.dp)
                        .padding(top = 22.dp),
                    textAlign = TextAlign.Center, fontSize = 12.sp, fontWeight = FontWeight.Bold,
                )

            }

            // showRank, not isLoading, controls the loading indicator. It is drawn last, centered
            // over the scroll content and the other overlays.
            if (showRank) {
                LoadingIndicator(Modifier.align(Alignment.Center))
            }
        }
    }
}

/**
 * Gradient for the upper column, top to bottom. WHITE uses two white stops, so it is flat white;
 * GRAY fades between two fixed grays; any other type, including values added later, uses the gold
 * gradient.
 */
@Composable
private fun getHomeBrushColor(homeColorType: HomeColorType): Brush {
    val colors = when (homeColorType) {
        HomeColorType.WHITE -> {
            listOf(
                AppTheme.colors.white,
                AppTheme.colors.white
            )
        }

        HomeColorType.GRAY -> {
            listOf(
                Color(0xFFEBE9E9),
                Color(0xFFBBBBBB)
            )
        }

        else -> {
            listOf(
                AppTheme.colors.goldGradientStart,
                AppTheme.colors.goldBackground
            )
        }
    }

    // verticalGradient spreads the colors over the height of whatever it is drawn on, here the
    // card area plus HomeRupsArea.
    return Brush.verticalGradient(colors)
}

/**
 * WHITE gets the theme card-area color. Every other type gets white at 20% alpha, which lets the
 * gradient beneath show through and lightens it.
 */
@Composable
private fun getHomeCardAreaBackground(homeColorType: HomeColorType): Color {
    return when (homeColorType) {
        HomeColorType.WHITE -> {
            AppTheme.colors.cardAreaBackground
        }

        else -> {
            AppTheme.colors.white.copy(alpha = 0.2f)
        }
    }
}

/**
 * Used only when showRupsGauge is false. It covers every enum value without an else, and GOLD and
 * LOYAL_GOLD share the gold background.
 */
@Composable
private fun getHomeRootBackgroundColor(homeColorType: HomeColorType): Color {
    return when (homeColorType) {
        HomeColorType.WHITE -> {
            AppTheme.colors.white
        }

        HomeColorType.GRAY -> {
            AppTheme.colors.grayBackground
        }

        HomeColorType.GOLD -> {
            AppTheme.colors.goldBackground
        }

        HomeColorType.LOYAL_GOLD -> {
            AppTheme.colors.goldBackground
        }

    }
}

/**
 * Public extension, so other composables can match this screen's text color. Here it colors the
 * info row, news header and arrow tint, and GOLD and LOYAL_GOLD both map to textOnGold.
 */
@Composable
fun HomeColorType.getHomeTextColor(): Color {
    return when (this) {
        HomeColorType.WHITE -> {
            AppTheme.colors.textOnWhite
        }

        HomeColorType.GRAY -> {
            AppTheme.colors.textOnGray
        }

        HomeColorType.GOLD -> {
            AppTheme.colors.textOnGold
        }

        HomeColorType.LOYAL_GOLD -> {
            AppTheme.colors.textOnGold
        }


    }

}
