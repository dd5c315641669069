/*
 * Lays out the screen for choosing how to register member details as one vertically scrolling,
 * horizontally centred column. It shows a heading and a description, three card buttons, then a
 * second heading and a fourth card that carries a sub text. Each card only forwards its tap to the
 * matching callback parameter, so the template holds no state and leaves navigation to the caller.
 * Every callback defaults to an empty lambda, so the screen can be composed with none of them
 * supplied.
 */
package com.ixderix.passport.ui.templates

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.ixderix.passport.R
import com.ixderix.passport.ui.atoms.registerCardButton
import com.ixderix.passport.ui.atoms.registerCardButtonWithSubText
import com.ixderix.passport.ui.theme.AppTheme

/**
 * 会員情報を登録するタイプの選択を行う画面(会員新規登録画面全体)
 *
 * @param onFirstClick 1つ目のカードボタンを押下時の処理
 * @param onSecondClick 2つ目のカードボタンを押下時の処理
 * @param onThirdClick 3つ目のカードボタンを押下時の処理
 * @param onFourthClick 4つ目のカードボタンを押下時の処理
 */
@Composable
fun RegistrationTypeSelectTemplate(
    onFirstClick: () -> Unit = {},
    onSecondClick: () -> Unit = {},
    onThirdClick: () -> Unit = {},
    onFourthClick: () -> Unit = {},
) {
    // rememberScrollState keeps the scroll position across recompositions, and verticalScroll lets
    // the content scroll when it is taller than the screen; the 16dp horizontal padding narrows
    // the full width by 32dp in total.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp)
            .verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The matching 32dp spacers at the top and bottom keep the first heading and the last card
        // clear of the scroll area's edges.
        Spacer(modifier = Modifier.height(32.dp))

        Text(
            text = stringResource(id = R.string.registration_type_description),
            color = AppTheme.colors.text,
            fontSize = 18.sp,
            fontWeight = FontWeight.Bold
        )

        Spacer(modifier = Modifier.height(16.dp))
        Text(
            text = stringResource(id = R.string.description),
            color = AppTheme.colors.text,
            fontSize = 12.sp,
            fontWeight = FontWeight.Medium
        )

        Spacer(modifier = Modifier.height(16.dp))
        // The three cards are bound in order (barcode to onFirstClick, QR code to onSecondClick,
        // card number to onThirdClick), so reordering these calls without moving their callbacks
        // changes which action each label triggers.
        registerCardButton(
            text = stringResource(id = R.string.barcode),
            onClick = onFirstClick
        )

        Spacer(modifier = Modifier.height(16.dp))
        registerCardButton(
            text = stringResource(id = R.string.qrcode),
            onClick = onSecondClick
        )

        Spacer(modifier = Modifier.height(16.dp))
        registerCardButton(
            text = stringResource(id = R.string.cardno),
            onClick = onThirdClick
        )

        // This 28dp gap is wider than the 16dp between cards, which sets the next heading and its
        // card apart as a separate group.
        Spacer(modifier = Modifier.height(28.dp))
        Text(
            text = stringResource(id = R.string.member_not),
            color = AppTheme.colors.text,
            fontSize = 13.sp,
            fontWeight = FontWeight.Bold
        )

        Spacer(modifier = Modifier.height(10.dp))
        // enabled is passed as true explicitly, so this card is always tappable on this screen.
        registerCardButtonWithSubText(
            title = stringResource(id = R.string.member_register),
            subText = stringResource(id = R.string.member_register_description),
            onClick = onFourthClick,
            enabled = true
        )

        Spacer(modifier = Modifier.height(32.dp))
    }
}
