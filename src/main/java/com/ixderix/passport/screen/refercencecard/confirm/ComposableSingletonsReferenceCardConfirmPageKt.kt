/*
 * Provides the reference card confirm page's composable lambdas as properties of one object, so
 * each lambda is created once and the same instance is reused on every access. The top bar and the
 * two mail option labels resolve their text through stringResource when they are composed. The two
 * sample lambdas pass the same fixed customer values to ReferenceCardConfirmTemplate and differ
 * only in the thirteenth argument.
 */
package com.ixderix.passport.screen.refercencecard.confirm

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.ixderix.passport.R
import com.ixderix.passport.ui.organisms.TopBarWithoutButton
import com.ixderix.passport.ui.theme.AppTheme

// Composable lambdas shared by the reference card confirm page.
object ComposableSingletonsReferenceCardConfirmPageKt {

    /**
     * stringResource can only run during composition, so the title is wrapped in a lambda instead
     * of being resolved when the object is created.
     */
    val topBar: @Composable () -> Unit = {
        TopBarWithoutButton(stringResource(R.string.title_reference_card_registration))
    }

    /**
     * The mail magazine label uses the same styling: 8dp start padding, labelText colour, and 12sp
     * bold text. A style change here should usually be copied there so the two rows stay alike.
     */
    val directMailLabel: @Composable () -> Unit = {
        Text(
            text = stringResource(R.string.slogin_receive_direct_mail),
            modifier = Modifier.padding(start = 8.dp),
            color = AppTheme.colors.labelText,
            fontSize = 12.sp,
            fontWeight = FontWeight.Bold
        )
    }

    val mailMagazineLabel: @Composable () -> Unit = {
        Text(
            text = stringResource(R.string.slogin_receive_mail_magazine),
            modifier = Modifier.padding(start = 8.dp),
            color = AppTheme.colors.labelText,
            fontSize = 12.sp,
            fontWeight = FontWeight.Bold
        )
    }

    // Sample content with placeholder customer data.
    val sampleConfirmContentEnabled: @Composable () -> Unit = {
        ReferenceCardConfirmTemplate(
            "0570-000-000",
            "佐藤洋子",
            "サトウ ヨウコ",
            "1974年 6月 12日",
            "女性",
            "09000000000",
            "0312345678",
            "1350000",
            "東京都千代田区見本町１丁目２−３サンプルマンション３０３（全角７５文字まで入力できます。）あいうえおかきくけこさしすせそたちつてとなにぬねのはひふへ",
            false,
            false,
            "sample@mail.example",
            true,
            {},
            {},
            {},
            {}
        )
    }

    /**
     * This is the same call as the enabled sample except that the thirteenth argument is false
     * instead of true. All four trailing callbacks are empty, so any interaction with this sample
     * does nothing.
     */
    val sampleConfirmContentDisabled: @Composable () -> Unit = {
        ReferenceCardConfirmTemplate(
            "0570-000-000",
            "佐藤洋子",
            "サトウ ヨウコ",
            "1974年 6月 12日",
            "女性",
            "09000000000",
            "0312345678",
            "1350000",
            "東京都千代田区見本町１丁目２−３サンプルマンション３０３（全角７５文字まで入力できます。）あいうえおかきくけこさしすせそたちつてとなにぬねのはひふへ",
            false,
            false,
            "sample@mail.example",
            false,
            {},
            {},
            {},
            {}
        )
    }
}
