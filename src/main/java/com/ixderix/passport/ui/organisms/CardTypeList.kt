/*
 * Lays out six credit card brand thumbnails in two rows of three. Each thumbnail is built from a
 * drawable image and a string resource for its name. In each row the thumbnails split the width
 * equally through weight 1, with 2 dp spacers between them, and the second row sits 8 dp below the
 * first. The function takes no parameters and holds no state, so it only displays the brands.
 */
package com.ixderix.passport.ui.organisms

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.ixderix.passport.R
import com.ixderix.passport.ui.molecules.CreditCardThumbnail

@Composable
fun CardTypeList() {
    Column {
        Row {
            // Only this thumbnail adds fillMaxWidth before weight. The weight still fixes its
            // share of the row, so it ends up the same width as the other two.
            CreditCardThumbnail(
                cardImage = painterResource(id = R.drawable.img_credit_card_visa),
                cardName = stringResource(id = R.string.credit_card_type_visa),
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f)
            )
            // The fixed 2 dp gaps are measured first, and the rest of the row is split in thirds.
            // Example: a 300 dp row leaves 296 dp, about 98.7 dp per thumbnail.
            Spacer(modifier = Modifier.width(2.dp))
            CreditCardThumbnail(
                cardImage = painterResource(id = R.drawable.img_credit_card_rakuten),
                cardName = stringResource(id = R.string.credit_card_type_rakuten),
                modifier = Modifier
                    .weight(1f)
            )
            Spacer(modifier = Modifier.width(2.dp))
            CreditCardThumbnail(
                cardImage = painterResource(id = R.drawable.img_credit_card_mastercard),
                cardName = stringResource(id = R.string.credit_card_type_mastercard),
                modifier = Modifier
                    .weight(1f)
            )
        }
        // The top padding gives 8 dp between the rows, while the spacers give only 2 dp between
        // thumbnails.
        Row(
            modifier = Modifier
                .padding(top = 8.dp)
        ) {
            // The second row repeats the first row's weights and gaps, so its columns line up with
            // the ones above.
            CreditCardThumbnail(
                cardImage = painterResource(id = R.drawable.img_credit_card_diners),
                cardName = stringResource(id = R.string.credit_card_type_diners),
                modifier = Modifier
                    .weight(1f)
            )
            Spacer(modifier = Modifier.width(2.dp))
            CreditCardThumbnail(
                cardImage = painterResource(id = R.drawable.img_credit_card_jcb),
                cardName = stringResource(id = R.string.credit_card_type_jcb),
                modifier = Modifier
                    .weight(1f)
            )
            Spacer(modifier = Modifier.width(2.dp))
            // The last thumbnail has no trailing spacer, so the row ends flush with its end edge.
            CreditCardThumbnail(
                cardImage = painterResource(id = R.drawable.img_credit_card_american_express),
                cardName = stringResource(id = R.string.credit_card_type_american_express),
                modifier = Modifier
                    .weight(1f)
            )
        }
    }
}
