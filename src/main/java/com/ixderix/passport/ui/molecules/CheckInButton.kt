/*
 * Draws a 60dp tappable check-in button: an icon on top and a bold caption below, both styled from
 * the HomeColorType. When animated is true the icon is a Lottie animation that loops forever, and
 * otherwise it is a static image. Each branch maps the colour type to its own asset set, raw
 * Lottie files or drawables, and GOLD and LOYAL_GOLD share the red asset in both.
 */
package com.ixderix.passport.ui.molecules

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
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
import com.ixderix.passport.ui.templates.passport.HomeColorType
import com.ixderix.passport.ui.templates.passport.getHomeTextColor

@Composable
fun CheckInButton(
    modifier: Modifier = Modifier,
    homeColorType: HomeColorType,
    animated: Boolean,
    onClick: () -> Unit = {},
) {
    // The click target is the whole fixed 60dp box, caption included. The animated icon (45dp) or
    // the static icon (40dp) plus the 10sp caption has to fit inside it.
    Column(
        modifier = modifier
            .size(60.dp)
            .clickable { onClick() },
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        if (animated) {
            // rememberLottieComposition loads the file asynchronously, so .value may be null on
            // early frames. The composition is keyed on the chosen spec, so a change of
            // homeColorType loads a different file.
            LottieAnimation(
                composition = rememberLottieComposition(
                    when (homeColorType) {
                        HomeColorType.WHITE -> LottieCompositionSpec.RawRes(R.raw.icon_checkin_white)
                        HomeColorType.GRAY -> LottieCompositionSpec.RawRes(R.raw.icon_checkin_gray)
                        HomeColorType.GOLD -> LottieCompositionSpec.RawRes(R.raw.icon_checkin_red)
                        HomeColorType.LOYAL_GOLD -> LottieCompositionSpec.RawRes(R.raw.icon_checkin_red)
                    }
                ).value,
                modifier = Modifier.size(width = 60.dp, height = 45.dp),
                iterations = LottieConstants.IterateForever
            )
        } else {
            Image(
                painter = when (homeColorType) {
                    HomeColorType.WHITE -> painterResource(R.drawable.icon_checkin_white)
                    HomeColorType.GRAY -> painterResource(R.drawable.icon_checkin_gray)
                    HomeColorType.GOLD -> painterResource(R.drawable.icon_checkin_red)
                    HomeColorType.LOYAL_GOLD -> painterResource(R.drawable.icon_checkin_red)
                },
                contentDescription = "check in",
                modifier = Modifier
                    .size(40.dp)
            )
        }

        // The caption colour comes from getHomeTextColor no matter which icon branch ran. A
        // lineHeight equal to the 10sp font size keeps the caption line compact within the 60dp
        // box.
        Text(
            text = stringResource(R.string.label_checkin_caption),
            color = homeColorType.getHomeTextColor(),
            fontSize = 10.sp,
            fontWeight = FontWeight.Bold,
            letterSpacing = 0.sp,
            lineHeight = 10.sp
        )
    }
}
