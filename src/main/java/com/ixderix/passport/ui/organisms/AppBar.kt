/*
 * Provides three top app bar variants (a back arrow on the leading side, a close icon on the
 * trailing side, or a title alone), and all of them delegate to one private layout. Each variant
 * builds the same title text and passes it, with whichever slot it fills, to AppBarLayout.
 * AppBarLayout wraps a Material 3 TopAppBar in a Surface so the bar casts a 4dp shadow.
 */
package com.ixderix.passport.ui.organisms

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.ixderix.passport.R
import com.ixderix.passport.ui.theme.AppTheme
import com.ixderix.passport.ui.utility.safeClick
import androidx.compose.material3.ExperimentalMaterial3Api

@Composable
fun TopBarWithBackButton(
    title: String,
    onClickBack: () -> Unit
) {
    // The explicit 18sp fontSize overrides the size in the theme's title style. The back tap goes
    // through safeClick rather than straight to onClickBack, unlike the close button below.
    AppBarLayout(
        title = {
            Text(
                text = title,
                style = AppTheme.typography.title,
                fontSize = 18.sp
            )
        },
        navigationIcon = {
            IconButton(onClick = safeClick(onClickBack)) {
                Icon(
                    painter = painterResource(id = R.drawable.ic_arrow_back),
                    contentDescription = null,
                    tint = AppTheme.colors.onBackground
                )
            }
        }
    )
}


@Composable
fun TopBarWithCloseButton(
    title: String,
    onClickClose: () -> Unit
) {
    // Close goes in the actions slot, so it sits at the trailing end, and the navigation slot
    // keeps AppBarLayout's empty default.
    AppBarLayout(
        title = {
            Text(
                text = title,
                style = AppTheme.typography.title,
                fontSize = 18.sp
            )
        },
        actions = {
            IconButton(onClick = onClickClose) {
                Icon(
                    painter = painterResource(id = R.drawable.ic_close),
                    contentDescription = null,
                    tint = AppTheme.colors.onBackground
                )
            }
        }
    )
}


@Composable
fun TopBarWithoutButton(
    title: String
) {
    // Both slots keep their defaults, so only the title is shown.
    AppBarLayout(
        title = {
            Text(
                text = title,
                style = AppTheme.typography.title,
                fontSize = 18.sp
            )
        }
    )
}



/**
 * TopAppBar is experimental in Material 3, which is why the opt-in is needed. The default
 * navigation icon is a zero-size Spacer, so bars without a back button draw nothing in that slot.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun AppBarLayout(
    title: @Composable () -> Unit,
    navigationIcon: @Composable () -> Unit = {
        Spacer(modifier = Modifier.size(0.dp))
    },
    actions: @Composable RowScope.() -> Unit = {}
) {
    // The Surface supplies the 4dp shadow under the bar; TopAppBar itself is given no elevation
    // here.
    Surface(shadowElevation = 4.dp) {
        TopAppBar(
            title = title,
            navigationIcon = navigationIcon,
            actions = actions
        )
    }
}
