/*
 * Draws the home screen's rank block as one composable: a clickable header, a rank row with a
 * looping rank animation, name, stage and carat figures, a stage gauge, and a bottom row with the
 * full-list button and the check-in button. All data comes from the nullable rupsInfo. When it is
 * null, surface-coloured boxes take the place of the animation and texts, and the gauge falls back
 * to zero progress and a fixed colour string. Text and icon colours are chosen from homeColorType
 * throughout. The only local state is whether the gauge animates, which follows
 * isRupsGaugeExpanded through a delayed effect instead of being set directly.
 */
package com.ixderix.passport.ui.organisms

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.rememberLottieComposition
import com.ixderix.passport.R
import com.ixderix.passport.models.RUPSInfo
import com.ixderix.passport.screen.main.debug.DebugActivity
import com.ixderix.passport.ui.atoms.CheckedInSpeechBubble
import com.ixderix.passport.ui.atoms.RupsStageGauge
import com.ixderix.passport.ui.atoms.SecondaryButton
import com.ixderix.passport.ui.molecules.CheckInButton
import com.ixderix.passport.ui.templates.passport.HomeColorType
import com.ixderix.passport.ui.templates.passport.getHomeTextColor
import com.ixderix.passport.ui.theme.AppTheme
import kotlinx.coroutines.delay

/**
 * Every click except the one on the rank animation is forwarded to the caller's lambdas. Those
 * lambdas default to no-ops, so an unwired area stays clickable but does nothing.
 */
@Composable
fun HomeRupsArea(
    modifier: Modifier = Modifier,
    homeColorType: HomeColorType,
    checkInEnabled: Boolean,
    showSpeechBubble: Boolean,
    isRupsGaugeExpanded: Boolean,
    rupsInfo: RUPSInfo?,
    onRankAreaClick: () -> Unit = {},
    onStageAreaClick: () -> Unit = {},
    onSecondaryClick: () -> Unit = {},
    onCheckInClick: () -> Unit = {}
) {
    val context = LocalContext.current
    // Starts false on first composition, so the gauge always begins collapsed and only turns true
    // through the LaunchedEffect below. remember keeps the value across recompositions, but it
    // resets if this composable leaves composition.
    var gaugeExpanded by remember { mutableStateOf(false) }
    Column(
        modifier = modifier,
    ) {
        // clickable comes before padding, so the 4dp vertical padding is inside the tap target,
        // and both the title and the arrow trigger onRankAreaClick.
        Row(
            modifier = Modifier
                .clickable { onRankAreaClick() }
                .padding(vertical = 4.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = stringResource(R.string.txt_current_stage_list),
                color = homeColorType.getHomeTextColor(),
                fontSize = 18.sp,
                fontWeight = FontWeight.Bold,
                style = AppTheme.typography.titleMedium
            )
            Spacer(modifier = Modifier.width(8.dp))
            Icon(
                painter = when (homeColorType) {
                    // This when has no else branch, so a new HomeColorType value must be added
                    // here and in the carat arrow below.
                    HomeColorType.WHITE, HomeColorType.GRAY -> painterResource(id = R.drawable.forward_navy)
                    HomeColorType.GOLD, HomeColorType.LOYAL_GOLD -> painterResource(id = R.drawable.forward_white)
                },
                contentDescription = null,
                modifier = Modifier.size(16.dp),
                tint = homeColorType.getHomeTextColor()
            )
        }
        Box {
            // The name is uppercased before matching, so "sapphire" and "Sapphire" both give 54dp.
            // Any other name, or a null rupsInfo, gives 60dp. The chosen size is for the animation
            // only; its container stays 60dp.
            val rankSize = when (rupsInfo?.rupsRankNameEn?.uppercase()) {
                "DIAMOND" -> 52.dp
                "SAPPHIRE" -> 54.dp
                "EMERALD" -> 52.dp
                "RUBY" -> 52.dp
                else -> 60.dp
            }
            Column {
                Row(
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // The animation is shown only when rankAnimationData is present, and it is
                    // parsed from that JSON string. Until the composition is ready,
                    // LottieAnimation draws nothing inside the fixed box.
                    if (rupsInfo?.rankAnimationData != null) {
                        val composition by rememberLottieComposition(
                            spec = LottieCompositionSpec.JsonString(
                                rupsInfo.rankAnimationData
                            )
                        )
                        // The fixed 60dp box keeps the row's layout the same whatever rankSize is
                        // picked. For example, a 52dp animation is centred with 4dp to spare on
                        // each side.
                        Box(
                            modifier = Modifier
                                .size(60.dp)
                        ) {
                            LottieAnimation(
                                composition = composition,
                                modifier = Modifier
                                    .size(rankSize)
                                    .align(Alignment.Center)
                                    .clickable {
                                        // This tap does not go through any callback. It builds an
                                        // intent with DebugActivity.createIntent from the
                                        // composition's context and starts it directly.
                                        val intent = DebugActivity.createIntent(context)
                                        context.startActivity(intent)
                                    },
                                iterations = LottieConstants.IterateForever
                            )
                        }
                    } else {
                        // 12dp of padding on each side around a 36dp box gives 12+36+12 = 60dp,
                        // the same footprint as the animation box, so the row does not shift when
                        // animation data arrives. An 18dp corner radius on a 36dp square makes a
                        // circle.
                        Box(
                            modifier = Modifier
                                .padding(12.dp)
                                .size(36.dp)
                                .background(
                                    color = AppTheme.colors.surface,
                                    shape = RoundedCornerShape(18.dp)
                                )
                        )
                    }
                    if (rupsInfo != null) {
                        Text(
                            text = rupsInfo.rupsRankNameEn,
                            color = homeColorType.getHomeTextColor(),
                            fontSize = 20.sp,
                        )
                        // On WHITE the stage uses textPrimary. Every other colour type uses
                        // textSecondary, so the stage reads dimmer than the rank name on those
                        // backgrounds.
                        Text(
                            text = rupsInfo.stage, color =
                                if (homeColorType != HomeColorType.WHITE) AppTheme.colors.textSecondary
                                else AppTheme.colors.textPrimary,
                            fontSize = 20.sp
                        )
                        Text(
                            text = rupsInfo.stageString,
                            color = homeColorType.getHomeTextColor(),
                            fontSize = 15.sp,
                            modifier = Modifier.padding(top = 3.dp),
                        )
                        // The weighted spacer takes all remaining width, which pushes the carat
                        // group to the end of the row.
                        Spacer(modifier = Modifier.weight(1f))
                        // Only this carat group calls onStageAreaClick. The rank name and stage
                        // texts to its left are not clickable.
                        Row(
                            modifier = Modifier
                                .clickable {
                                    onStageAreaClick()
                                },
                            verticalAlignment = Alignment.CenterVertically,
                        ) {
                            Column(horizontalAlignment = Alignment.End) {
                                // A 10sp line height under 15sp text packs the value tightly
                                // against the 8sp label beneath it.
                                Text(
                                    text = rupsInfo.rupsCarat,
                                    color = homeColorType.getHomeTextColor(),
                                    fontSize = 15.sp,
                                    lineHeight = 10.sp
                                )
                                Text(
                                    text = stringResource(R.string.txt_carat),
                                    color = homeColorType.getHomeTextColor(),
                                    fontSize = 8.sp,
                                    lineHeight = 8.sp
                                )
                            }
                            Spacer(modifier = Modifier.width(4.dp))
                            Icon(
                                painter = when (homeColorType) {
                                    // The arrow drawables here differ from the header's, even
                                    // though the pairing of colour types is the same.
                                    HomeColorType.WHITE, HomeColorType.GRAY -> painterResource(id = R.drawable.forward_black)
                                    HomeColorType.GOLD, HomeColorType.LOYAL_GOLD -> painterResource(id = R.drawable.forward_gold)
                                },
                                contentDescription = null,
                                tint = homeColorType.getHomeTextColor()
                            )
                        }
                    } else {
                        // placeholders when there is no RUPS info
                        Box(
                            modifier = Modifier
                                .height(32.dp)
                                .padding(end = 20.dp)
                                .background(
                                    color = AppTheme.colors.surface
                                )
                                .weight(1f)
                        )
                        // This fixed 90dp box takes the place of the carat group, while the
                        // weighted box before it takes the place of the name and stage texts.
                        Box(
                            modifier = Modifier
                                .background(
                                    color = AppTheme.colors.surface
                                )
                                .height(32.dp)
                                .width(90.dp)
                        )
                    }
                }
                // Keyed on isRupsGaugeExpanded and on whether rank animation data is present, so
                // other rupsInfo changes do not relaunch it. A change of either key cancels any
                // pending delay. Expansion waits 1000
                // ms and also needs rank animation data; otherwise the gauge collapses at once.
                LaunchedEffect(isRupsGaugeExpanded, rupsInfo?.rankAnimationData != null) {
                    if (isRupsGaugeExpanded && rupsInfo?.rankAnimationData != null) {
                        delay(1000)
                        gaugeExpanded = true
                    } else {
                        gaugeExpanded = false
                    }
                }

                // With a null rupsInfo, progress is 0 and both colours use the same fallback
                // string. parseColor throws on a string it cannot parse, so firstColor and
                // lastColor must hold colour strings in a form it accepts. The divider is dark on
                // every colour type except WHITE.
                RupsStageGauge(
                    progress = rupsInfo?.rupsProgress ?: 0f,
                    fillColor = Color(android.graphics.Color.parseColor(rupsInfo?.firstColor ?: "#FFEDEFF3")),
                    accentColor = Color(android.graphics.Color.parseColor(rupsInfo?.lastColor ?: "#FFEDEFF3")),
                    isDarkDivider = homeColorType != HomeColorType.WHITE,
                    animate = gaugeExpanded
                )
            }
            // It is drawn after the Column inside the same Box, so it overlays the bottom-end
            // corner of the rank block, shifted 6dp left, instead of taking layout space.
            if (showSpeechBubble) {
                CheckedInSpeechBubble(
                    modifier = Modifier
                        .offset(x = (-6).dp, y = 0.dp)
                        .align(Alignment.BottomEnd),
                    homeColorType = homeColorType,
                )
            }
        }
        Spacer(modifier = Modifier.height(4.dp))
        // The 40dp spacer and the check-in button keep their natural widths, and the weighted
        // SecondaryButton fills whatever width remains.
        Row(
            verticalAlignment = Alignment.CenterVertically,
        ) {
            SecondaryButton(
                modifier = Modifier
                    .weight(1f)
                    .height(42.dp),
                text = stringResource(R.string.txt_full_rank_list),
                contentColor = homeColorType.getHomeTextColor(),
                onClick = onSecondaryClick,
            )
            Spacer(modifier = Modifier.width(40.dp))
            // checkInEnabled only sets the button's animated flag. onCheckInClick is passed on
            // regardless of its value.
            CheckInButton(
                modifier = Modifier
                    .padding(vertical = 5.dp)
                    .padding(end = 16.dp),
                homeColorType = homeColorType,
                animated = checkInEnabled,
                onClick = onCheckInClick,
            )
        }
    }
}
