/*
 * Draws two full-width tappable registration rows that share one look: an 8dp rounded outline on
 * the surface colour, the label stretched over the free width and ForwardArrowIcon at the end. The
 * second row puts a smaller line under the title and takes an enabled flag. When that flag is
 * false, the row swaps its background and title colour for the disabled ones and stops taking
 * taps. Both rows hand the tap straight to onClick, which defaults to doing nothing.
 */
package com.ixderix.passport.ui.atoms

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.ixderix.passport.ui.theme.AppTheme

/**
 * A full-width card-registration choice: the label with a trailing arrow, in a rounded outline.
 */
@Composable
fun registerCardButton(
    text: String,
    modifier: Modifier = Modifier,
    onClick: () -> Unit = {}
) {
    // The modifier order matters. clip comes before background and clickable, so the fill and the
    // press feedback stay inside the rounded corners. padding comes last, so the whole padded area
    // takes taps and not just the text.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(8.dp))
            .border(1.dp, AppTheme.colors.outline, RoundedCornerShape(8.dp))
            .background(AppTheme.colors.surface)
            .clickable(onClick = onClick)
            .padding(horizontal = 16.dp, vertical = 18.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // weight(1f) gives the label all the width the arrow leaves, so the arrow stays at the
        // right edge whatever the text length.
        Text(
            text = text,
            modifier = Modifier.weight(1f),
            color = AppTheme.colors.text,
            fontSize = 14.sp,
            fontWeight = FontWeight.Bold
        )
        ForwardArrowIcon(selected = false, stampGet = false)
    }
}

/**
 * A registration choice with a title and an explaining line under it; dimmed and not tappable
 * when disabled.
 */
@Composable
fun registerCardButtonWithSubText(
    title: String,
    subText: String,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    onClick: () -> Unit = {}
) {
    // A disabled row keeps the clickable modifier with enabled = false rather than dropping it,
    // and only the background colour changes here.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(8.dp))
            .border(1.dp, AppTheme.colors.outline, RoundedCornerShape(8.dp))
            .background(if (enabled) AppTheme.colors.surface else AppTheme.colors.disabledBackground)
            .clickable(enabled = enabled, onClick = onClick)
            .padding(horizontal = 16.dp, vertical = 14.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Column(modifier = Modifier.weight(1f)) {
            Text(
                text = title,
                color = if (enabled) AppTheme.colors.text else AppTheme.colors.disabledText,
                fontSize = 14.sp,
                fontWeight = FontWeight.Bold
            )
            Spacer(modifier = Modifier.height(4.dp))
            // The sub-text keeps the secondary colour whether or not the row is enabled; only the
            // title colour follows the flag.
            Text(
                text = subText,
                color = AppTheme.colors.textSecondary,
                fontSize = 11.sp
            )
        }
        ForwardArrowIcon(selected = false, stampGet = false)
    }
}
