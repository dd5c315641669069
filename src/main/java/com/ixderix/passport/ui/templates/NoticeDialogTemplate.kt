/*
 * Renders a notice dialog card that lists popup notices, with a close action and, for a single
 * popup, a detail button. The layout depends on the list size. Exactly one popup is shown expanded
 * in a scrollable column. Any other count, including zero, goes to a lazy list of NoticeDialogItem
 * rows. A shared footer row follows either branch, reporting close taps through onButtonClick and
 * chosen popups through onPopupClick.
 */
package com.ixderix.passport.ui.templates

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Card
import androidx.compose.material3.CardColors
import androidx.compose.material3.Divider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.ixderix.passport.R
import com.ixderix.passport.extensions.isPdfUrl
import com.ixderix.passport.models.response.PopupModel
import com.ixderix.passport.ui.atoms.LoadNoticeImage
import com.ixderix.passport.ui.atoms.PrimaryButton
import com.ixderix.passport.ui.organisms.NoticeDialogItem
import com.ixderix.passport.ui.theme.AppTheme

@Composable
fun NoticeDialogTemplate(
    popupList: List<PopupModel>,
    onButtonClick: () -> Unit = {},
    onPopupClick: (PopupModel) -> Unit = {}
) {
    // The card width is fixed at 296 dp and its height is capped at 494 dp, so each branch's
    // content and the footer must fit inside that cap together.
    Card(
        modifier = Modifier
            .width(296.dp)
            .heightIn(max = 494.dp),
        shape = RoundedCornerShape(8.dp),
        colors = CardColors(
            containerColor = AppTheme.colors.surface,
            contentColor = AppTheme.colors.onSurface,
            disabledContainerColor = Color.Transparent,
            disabledContentColor = Color.Transparent
        ),
    ) {
        Column {
            // An empty list falls into the else branch and shows an empty list with a divider
            // above the footer.
            if (popupList.size == 1) {
                val data = popupList[0]
                // Capping at 438 dp leaves exactly room for the 56 dp footer within the card's 494
                // dp limit. The vertical scroll lets a tall image or a long title scroll inside
                // that space.
                Column(
                    modifier = Modifier
                        .padding(horizontal = 18.dp)
                        .heightIn(max = 438.dp)
                        .verticalScroll(rememberScrollState()),
                ) {
                    // aspectRatio(1f) with full width makes the thumbnail a square as wide as the
                    // padded column, and it is omitted entirely when thumbnailUrl is null.
                    if (data.thumbnailUrl != null) {
                        LoadNoticeImage(
                            url = data.thumbnailUrl,
                            modifier = Modifier
                                .padding(top = 16.dp)
                                .aspectRatio(1f)
                                .fillMaxWidth()
                        )
                    }
                    Text(
                        modifier = Modifier.padding(top = 16.dp),
                        text = data.title ?: "",
                        fontSize = 14.sp,
                        style = AppTheme.typography.bodyLarge,
                        fontWeight = FontWeight.Bold
                    )
                    // The shop name line is skipped when isSystemInfo() is true or when shopId
                    // equals "0000"; a null shopName shows as empty text.
                    if (!data.isSystemInfo() && data.shopId != "0000") {
                        Text(
                            modifier = Modifier.padding(top = 12.dp),
                            text = data.shopName ?: "",
                            fontSize = 11.sp,
                            style = AppTheme.typography.bodyLarge,
                            color = AppTheme.colors.onSurfaceVariant
                        )
                    }
                    Spacer(modifier = Modifier.height(16.dp))
                }
            } else {
                // weight(1f) gives the list only the height left after the footer row, so the
                // close text stays visible when many items overflow and the list scrolls instead.
                LazyColumn(
                    modifier = Modifier.weight(1f),
                    contentPadding = PaddingValues(horizontal = 18.dp),
                ) {
                    itemsIndexed(
                        popupList,
                        key = { index, item -> item.id ?: index.toString() }
                    ) { index, item ->
                        if (index == 0)
                            Spacer(modifier = Modifier.height(4.dp))
                        NoticeDialogItem(
                            modifier = Modifier.fillMaxWidth(),
                            popup = item,
                            onClick = { onPopupClick.invoke(item) }
                        )
                        // Dividers go between items only; with three popups they follow indices 0
                        // and 1, but not the last item.
                        if (index < (popupList.size - 1))
                            NoticeItemDivider()
                    }
                }
                Divider(
                    thickness = 1.dp,
                )
            }

            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 22.dp)
                    .height(56.dp),
                horizontalArrangement = Arrangement.End,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // Close is plain clickable text rather than a button, and it only reports the tap
                // to the caller.
                Text(
                    modifier = Modifier.clickable { onButtonClick.invoke() },
                    text = stringResource(id = R.string.close),
                    fontSize = 15.sp,
                    style = AppTheme.typography.bodyLarge,
                    fontWeight = FontWeight.Bold
                )
                // The detail button appears only for a single popup, and it uses that popup.
                if (popupList.size == 1) {
                    // The button is disabled when the url is null or isPdfUrl() returns true. For
                    // example, a null url gives disabled = true, so enabled is false and the
                    // detail tap cannot fire.
                    val disabled = popupList[0].url?.isPdfUrl() ?: true
                    PrimaryButton(
                        modifier = Modifier
                            .height(28.dp)
                            .padding(start = 20.dp),
                        enabled = disabled.not(),
                        fontSize = 12.sp,
                        text = stringResource(id = R.string.detail),
                        onClick = { onPopupClick.invoke(popupList[0]) },
                    )
                }
            }
        }
    }
}

/**
 * Used between list rows, adding 12 dp above and below a 1 dp line in the theme's outline color.
 */
@Composable
private fun NoticeItemDivider() =
    Divider(
        modifier = Modifier.padding(vertical = 12.dp),
        thickness = 1.dp,
        color = AppTheme.colors.outline
    )
