/*
 * Shows a full-screen error: a centered title and description, an error image, and a button near
 * the bottom. The caller supplies both texts and the button action. The action defaults to an
 * empty lambda, so the screen can be shown without a handler. Two weighted spacers share the
 * leftover height to place the message group.
 */
package com.ixderix.passport.ui.templates

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.ixderix.passport.R
import com.ixderix.passport.ui.atoms.PrimaryButton
import com.ixderix.passport.ui.theme.AppTheme

@Composable
fun ErrorTemplate(
    errorTitle: String,
    errorDescription: String,
    modifier: Modifier = Modifier,
    onButtonClicked: () -> Unit = {},
) {
    // fillMaxHeight gives the column a definite height, so the weighted spacers below have
    // leftover space to divide.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .fillMaxHeight()
            .padding(start = 16.dp, end = 16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // This spacer and the one after the image both have weight 1f, so they split the spare
        // height equally. For example, 300dp spare puts 150dp above the title and 150dp between
        // the image and the button.
        Spacer(modifier = Modifier.weight(1f))
        Text(
            text = errorTitle,
            fontSize = 18.sp,
            fontWeight = FontWeight.Normal,
            textAlign = TextAlign.Center,
            style = AppTheme.typography.bodyMedium
        )
        // The 25dp top and 28dp bottom padding separate the description from the title and the
        // image.
        Text(
            modifier = Modifier.padding(top = 25.dp, bottom = 28.dp),
            text = errorDescription,
            fontSize = 12.sp,
            textAlign = TextAlign.Center,
            style = AppTheme.typography.bodyMedium
        )
        // contentDescription is null, so accessibility services treat the image as decorative. Its
        // height is fixed at 132dp.
        Image(
            painter = painterResource(id = R.drawable.error_image),
            contentDescription = null,
            modifier = Modifier.height(132.dp)
        )
        Spacer(modifier = Modifier.weight(1f))
        // The label always comes from the splash_home_button resource, whatever the error. Only
        // the click action varies.
        PrimaryButton(
            modifier = Modifier
                .height(40.dp)
                .fillMaxWidth(),
            onClick = onButtonClicked,
            text = stringResource(id = R.string.splash_home_button)
        )
        // 32dp bottom margin below the button.
        Spacer(modifier = Modifier.height(32.dp))
    }
}
