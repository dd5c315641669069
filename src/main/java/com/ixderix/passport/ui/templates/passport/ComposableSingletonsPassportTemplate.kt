package com.ixderix.passport.ui.templates.passport

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview

import com.ixderix.passport.models.CardFaceModel
import com.ixderix.passport.models.GaishoStatus
import com.ixderix.passport.models.HomeType

/**
 * Point-card face with the normal home state, empty texts and the bottom sheet enabled.
 */
@Preview
@Composable
private fun PointCardPreview() {
    passportTemplate(
        null,
        null,
        listOf(
            CardFaceModel(
                CardFaceType.POINT_CARD,
                "123,123,123",
                "**** **** **** ****",
                null,
                123123123,
                false,
                false
            )
        ),
        primaryCardFaceType = CardFaceType.POINT_CARD,
        addableCardFaceType = listOf(),
        title = "",
        message = "",
        buttonText = "",
        isProgress = false,
        hiSmilePointBackgroundColor = HomeColorType.colorFor(GaishoStatus.NORMAL),
        isCollapse = false,
        isNotRegistered = false,
        isError = false,
        isDeviceOffline = false,
        isEndOfService = false,
        appStoreId = "",
        isBottomSheetDisable = false,
        isAddCardMenuLoading = false,
        isBottomSheetExpand = false,
        isShowHandleOnBottomSheet = true,
        nowHomeType = HomeType.NORMAL,
        isShowDeleteAlert = false,
    )
}

/**
 * Takes its title and message from HomeType.END_OF_SERVICE resources, so the preview follows any
 * change to those strings.
 */
@Preview
@Composable
private fun EndOfServicePreview() {
    passportTemplate(
        null,
        null,
        listOf(
            CardFaceModel(
                CardFaceType.POINT_CARD,
                "123,123,123",
                "**** **** **** ****",
                null,
                123123123,
                false,
                false
            )
        ),
        primaryCardFaceType = CardFaceType.POINT_CARD,
        addableCardFaceType = listOf(),
        title = stringResource(id = HomeType.END_OF_SERVICE.title),
        message = stringResource(id = HomeType.END_OF_SERVICE.message),
        buttonText = HomeType.END_OF_SERVICE.button?.let { stringResource(id = it) } ?: "",
        isProgress = false,
        hiSmilePointBackgroundColor = HomeColorType.colorFor(GaishoStatus.NORMAL),
        isCollapse = false,
        isNotRegistered = false,
        isError = false,
        isDeviceOffline = false,
        isEndOfService = false,
        appStoreId = "",
        isBottomSheetDisable = true,
        isAddCardMenuLoading = false,
        isBottomSheetExpand = false,
        isShowHandleOnBottomSheet = true,
        nowHomeType = HomeType.NORMAL,
        isShowDeleteAlert = false,
    )
}

/**
 * Uses literal strings instead of resources. Like the end-of-service preview, it disables the
 * bottom sheet while the message is shown.
 */
@Preview
@Composable
private fun ConnectionErrorPreview() {
    // The CardFaceModel arguments are positional and match the other previews, so only the texts
    // and sheet flags differ.
    passportTemplate(
        null,
        null,
        listOf(
            CardFaceModel(
                CardFaceType.POINT_CARD,
                "123,123,123",
                "**** **** **** ****",
                null,
                123123123,
                false,
                false
            )
        ),
        primaryCardFaceType = CardFaceType.POINT_CARD,
        addableCardFaceType = listOf(),
        title = "インターネットに\n接続できません",
        message = "接続可能な環境で\n再度接続をお試しください",
        buttonText = "再接続する",
        isProgress = false,
        hiSmilePointBackgroundColor = HomeColorType.colorFor(GaishoStatus.NORMAL),
        isCollapse = false,
        isNotRegistered = false,
        isError = false,
        isDeviceOffline = false,
        isEndOfService = false,
        appStoreId = "",
        isBottomSheetDisable = true,
        isAddCardMenuLoading = false,
        isBottomSheetExpand = false,
        isShowHandleOnBottomSheet = true,
        nowHomeType = HomeType.NORMAL,
        isShowDeleteAlert = false,
    )
}
