/*
 * Shows one notice popup as a tappable column: an optional square thumbnail, a bold title, an
 * optional shop name line, then fixed bottom spacing. Every field comes from the given PopupModel,
 * and a tap anywhere in the column calls onClick.
 */
package com.ixderix.passport.ui.organisms

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.ixderix.passport.models.response.PopupModel
import com.ixderix.passport.ui.atoms.LoadNoticeImage
import com.ixderix.passport.ui.theme.AppTheme

@Composable
fun NoticeDialogItem(
    modifier: Modifier = Modifier,
    popup: PopupModel,
    onClick: () -> Unit = {},
) {
    // The clickable modifier is added after the caller's modifier and fillMaxWidth, so the whole
    // full-width column, images and text included, is the touch target.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .clickable { onClick() },
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // A null thumbnailUrl leaves out the image and its top padding entirely, so the title then
        // becomes the first element.
        popup.thumbnailUrl?.let {
            LoadNoticeImage(
                url = it,
                modifier = Modifier
                    .aspectRatio(1f)
                    .fillMaxWidth()
                    .padding(top = 12.dp),
            )
        }
        // A null title shows an empty string, so the text and its 12 dp top padding still take up
        // space.
        Text(
            text = popup.title ?: "",
            modifier = Modifier.padding(top = 12.dp),
            fontSize = 12.sp,
            fontWeight = FontWeight.Bold,
            style = AppTheme.typography.bodyMedium,
        )

        // The shop name appears only when isSystemInfo() returns false and shopId is not the
        // literal "0000". A null shopName in that case shows an empty line.
        if (!popup.isSystemInfo() && popup.shopId != "0000") {
            Text(
                text = popup.shopName ?: "",
                modifier = Modifier.padding(top = 8.dp),
                color = AppTheme.colors.subText,
                fontSize = 11.sp,
                style = AppTheme.typography.bodyMedium,
            )
        }

        // The trailing 12 dp sits below whichever element comes last, so items stacked in a list
        // stay evenly separated.
        Spacer(Modifier.height(12.dp))
    }
}
