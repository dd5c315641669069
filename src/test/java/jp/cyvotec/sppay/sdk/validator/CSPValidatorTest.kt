/*
 * Robolectric tests that call two SDK validators directly, each with a request DTO and a result
 * DTO that the validator fills when a check fails. Each test gives a failing request and checks
 * the fields named in moreInfo, then gives a request that passes. The plain Application configured
 * for Robolectric supplies the context that the start check needs.
 */
package jp.cyvotec.sppay.sdk.validator

import androidx.test.core.app.ApplicationProvider
import jp.cyvotec.sppay.sdk.constants.CSPSdkMode
import jp.cyvotec.sppay.sdk.dto.initialize.CSPSdkInitializeDto
import jp.cyvotec.sppay.sdk.dto.initialize.CSPSdkInitializeResultDto
import jp.cyvotec.sppay.sdk.dto.others.CSPOthersOptionalAccountInformationQueryDto
import jp.cyvotec.sppay.sdk.dto.others.CSPOthersOptionalAccountInformationQueryResultDto
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The payment SDK's own checks before the calls the app makes (SDK start, optional account query). */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class CSPValidatorTest {
    @Test
    fun sdkStartNeedsAConcreteModeAndAContext() {
        // validate returns false and writes the failure into this result, so the asserts below
        // read the same object.
        val failed = CSPSdkInitializeResultDto()
        assertFalse(CSPSdkInitializeValidator().validate(CSPSdkInitializeDto().apply { mode = CSPSdkMode.NONE }, failed))
        assertFalse(failed.result)
        assertEquals("E200001", failed.developmentMessage)
        // With mode NONE and no context set, both fields are named, comma-separated, mode first.
        assertEquals("mode,context", failed.moreInfo)
        // A concrete mode plus the Robolectric application context is enough to pass.
        val ok = CSPSdkInitializeDto().apply { mode = CSPSdkMode.TEST_SDK; applicationContext = ApplicationProvider.getApplicationContext() }
        assertTrue(CSPSdkInitializeValidator().validate(ok, CSPSdkInitializeResultDto()))
    }

    @Test
    fun optionalAccountQueryNeedsAnAccountNumber() {
        val failed = CSPOthersOptionalAccountInformationQueryResultDto()
        assertFalse(CSPOthersOptionalAccountInformationQueryValidator().validate(CSPOthersOptionalAccountInformationQueryDto().apply { accountNum = "" }, failed))
        // An empty account number fails, and only that field is named.
        assertEquals("accountNum", failed.moreInfo)
        assertTrue(CSPOthersOptionalAccountInformationQueryValidator().validate(
            CSPOthersOptionalAccountInformationQueryDto().apply { accountNum = "4980000000000000" }, CSPOthersOptionalAccountInformationQueryResultDto()))
    }
}
