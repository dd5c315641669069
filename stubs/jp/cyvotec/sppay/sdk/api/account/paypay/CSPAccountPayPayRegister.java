package jp.cyvotec.sppay.sdk.api.account.paypay;

import jp.cyvotec.sppay.sdk.api.CSPApi;
import android.net.Uri;

import androidx.appcompat.app.AppCompatActivity;

import jp.cyvotec.sppay.sdk.dto.account.paypay.CSPAccountPayPayDto;
import jp.cyvotec.sppay.sdk.dto.account.paypay.CSPAccountPayPayRegisterResultDto;

/**
 * Stand-in for the payment SDK's CSPAccountPayPayRegister API (outside code no registry serves): links a PayPay account; the app hands back the redirect it receives.
 */
public interface CSPAccountPayPayRegister extends CSPApi<CSPAccountPayPayDto, CSPAccountPayPayRegisterResultDto> {

	void handleResponse(Uri uri);

	void requestPermissionForTestSDK(AppCompatActivity currentActivity);
}
