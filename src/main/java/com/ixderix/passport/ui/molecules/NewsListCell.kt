/*
 * Shows one news item as a clickable column, with a square image loaded from imageUrl above up to
 * three lines of text, and bold text marking items that are not yet read.
 */
package com.ixderix.passport.ui.molecules

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.material3.Text

import com.ixderix.passport.ui.atoms.LoadNoticeImage
import com.ixderix.passport.ui.theme.AppTheme

@Composable
fun NewsListCell(
    imageUrl:String?,
    contentText:String,
    isRead: Boolean,
    modifier: Modifier = Modifier,
    onClick: () -> Unit = {},
) {
    // clickable is chained after the caller's modifier, so any padding the caller passes lies
    // outside the clickable area and its ripple.
    Column(
        modifier = modifier
            .clickable { onClick() },
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // aspectRatio(1f) makes the image as tall as the column is wide, and a null URL is passed
        // straight on to LoadNoticeImage.
        LoadNoticeImage(
            url = imageUrl,
            modifier = Modifier.aspectRatio(1f)
        )
        Spacer(modifier = Modifier.height(8.dp))
        // The explicit fontSize and fontWeight take precedence over the same values in the
        // typography style, and text longer than three lines is cut off with an ellipsis.
        Text(
            text = contentText,
            fontSize = 12.sp,
            fontWeight = if (isRead) FontWeight.Normal else FontWeight.Bold,
            overflow = TextOverflow.Ellipsis,
            maxLines = 3,
            style = AppTheme.typography.body,
        )
    }
}
