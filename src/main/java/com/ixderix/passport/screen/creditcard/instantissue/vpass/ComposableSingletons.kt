/*
 * Builds a screen that shows a centred "not supported" message and a loading indicator under a top
 * app bar. The composables are reached through lambdas stored as vals.
 * InstantIssueVpassPageContent passes topBar and content to Scaffold. Scaffold runs topBar, which
 * calls AppBar, whose TopAppBar draws title through TitleText. It also runs content, which calls
 * ScreenContent with the padding it measured.
 */
package com.ixderix.passport.screen.creditcard.instantissue.vpass

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.ixderix.passport.R
import com.ixderix.passport.ui.atoms.LoadingIndicator
import com.ixderix.passport.ui.theme.AppTheme

/**
 * Holding the lambdas as vals of an object means the same instances are passed on every
 * recomposition. Named apart from the ComposableSingletons class the Compose compiler generates
 * for InstantIssueVpassPage.kt, whose JVM name it would otherwise take.
 */
object InstantIssueVpassComposableSingletons {

    object InstantIssueVpassPageKt {
        private val title: @Composable () -> Unit = { TitleText() }

        val topBar: @Composable () -> Unit = { AppBar() }

        /**
         * Scaffold calls this with the inner padding left after the top bar, and the padding is
         * passed straight on to ScreenContent.
         */
        val content: @Composable (PaddingValues) -> Unit = { ScreenContent(it) }

        private val pageContent: @Composable () -> Unit = { InstantIssueVpassPageContent() }

        /**
         * The page as a whole: the app bar over the centred message and indicator.
         */
        @Composable
        fun InstantIssueVpassPageContent() {
            Scaffold(topBar = topBar, content = content)
        }

        /**
         * TopAppBar is marked experimental in Material3, so calling it needs this opt-in.
         */
        @OptIn(ExperimentalMaterial3Api::class)
        @Composable
        fun AppBar() {

            TopAppBar(
                title = title,
            )
        }

        @Composable
        fun ScreenContent(innerPadding: PaddingValues) {

            // background comes before padding in the chain, so the colour fills the whole area,
            // including the strip behind the bar, while only the children are inset.
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .background(AppTheme.colors.background)
                    .padding(innerPadding),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // fillMaxWidth gives the text the full column width, so TextAlign.Center centres
                // it across the screen. The 16dp bottom padding separates it from the indicator.
                Text(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(
                            bottom = 16.dp,
                        ),
                    text = stringResource(R.string.message_not_supported),
                    fontSize = 18.sp,
                    fontWeight = FontWeight.Bold,
                    textAlign = TextAlign.Center
                )
                LoadingIndicator()
            }
        }

        @Composable
        fun TitleText() {

            // The explicit fontSize overrides any size set in the title style, so the text is
            // always 18sp.
            Text(
                text = "クレジットカード発行",
                fontSize = 18.sp,
                style = AppTheme.typography.title,
            )
        }
    }
}
