/*
 * Renders one page of an invitation flow as a centred column: a title, a square image, and then
 * either a description or, on the Last page only, a register button and a stop-now link. Which of
 * the two endings is drawn depends only on whether the page equals
 * AppGaishoInvitationPageInfo.Last. The page supplies an optional title resource, an image
 * resource and an optional description resource. The two callbacks can only fire from the Last
 * page.
 */
package com.ixderix.passport.ui.organisms

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ButtonColors
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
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
fun AppGaishoInvitationContent(
    invitationPage: AppGaishoInvitationPageInfo,
    onRegisterButtonClick: () -> Unit,
    onStopNowButtonClick: () -> Unit
) {
    Column(
        modifier = Modifier
            .padding(horizontal = 18.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Spacer(modifier = Modifier.height(24.dp))
        // A null titleRes still draws a single-space Text with the same size and line height. The
        // title line therefore keeps its height, and the image starts at the same vertical
        // position as on titled pages.
        invitationPage.titleRes?.let {
            Text(
                text = stringResource(it),
                color = AppTheme.colors.primary,
                fontSize = 24.sp,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center,
                lineHeight = 32.sp
            )
        } ?: Text(
            text = " ",
            color = AppTheme.colors.primary,
            fontSize = 24.sp,
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Center,
            lineHeight = 32.sp
        )

        Spacer(modifier = Modifier.height(38.dp))
        // aspectRatio(1f) keeps the image square, and ContentScale.Fit scales the drawable to fit
        // inside that square without cropping.
        Image(
            painter = painterResource(id = invitationPage.imageRes),
            contentDescription = null,
            modifier = Modifier
                .aspectRatio(1.0f)
                .fillMaxSize(),
            contentScale = ContentScale.Fit
        )
        // The comparison uses equality with Last. Every other page takes the description branch,
        // even one whose descriptionRes is null.
        if (invitationPage != AppGaishoInvitationPageInfo.Last) {
            Spacer(modifier = Modifier.height(31.dp))
            // A null descriptionRes leaves only the 31dp spacer below the image.
            invitationPage.descriptionRes?.let {
                Text(
                    text = stringResource(it),
                    color = AppTheme.colors.textSecondary,
                    fontSize = 12.sp,
                    fontWeight = FontWeight.Medium,
                    textAlign = TextAlign.Center,
                    lineHeight = 16.sp
                )
            }
        } else {
            Spacer(modifier = Modifier.height(20.dp))
            // The colours are given in full: primary and onPrimary when enabled, surface and
            // onSurface when disabled.
            PrimaryButton(
                modifier = Modifier.fillMaxWidth(),
                text = stringResource(id = R.string.main_button_register),
                fontSize = 15.sp,
                colors = ButtonColors(
                    containerColor = AppTheme.colors.primary,
                    contentColor = AppTheme.colors.onPrimary,
                    disabledContainerColor = AppTheme.colors.surface,
                    disabledContentColor = AppTheme.colors.onSurface
                ),
                onClick = onRegisterButtonClick
            )

            Spacer(modifier = Modifier.height(24.dp))
            // This is a plain Text made clickable rather than a button, so a tap anywhere within
            // the text's bounds calls onStopNowButtonClick.
            Text(
                modifier = Modifier.clickable(onClick = onStopNowButtonClick),
                text = stringResource(id = R.string.main_button_stop_now),
                color = AppTheme.colors.textSecondary,
                fontSize = 12.sp,
                fontWeight = FontWeight.Normal,
                textAlign = TextAlign.Center,
                lineHeight = 16.sp
            )
        }
    }
}
