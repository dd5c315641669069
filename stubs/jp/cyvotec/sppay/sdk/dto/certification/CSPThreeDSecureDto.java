package jp.cyvotec.sppay.sdk.dto.certification;

import jp.cyvotec.sppay.sdk.dto.CSPDto;

/**
 * Stand-in for the payment SDK's CSPThreeDSecureDto (outside code no registry serves): 3-D Secure request (card items the authentication page needs).
 * Fields are named as the payment centre's JSON items, which the connector maps by name.
 */
public class CSPThreeDSecureDto implements CSPDto {

	private String accountNum = null;
	private String expiryDate = null;
	private String cardholderBillingAddressCity = null;
	private String cardholderBillingAddressCountryCode = null;
	private String cardholderBillingAddressLine = null;
	private String cardholderBillingAddressPostNum = null;
	private String cardholderBillingAddressPrefecture = null;
	private String cardholderEmailAddress = null;
	private String cardholderHomeTelCountryCode = null;
	private String cardholderHomeTelNum = null;
	private String cardholderCellCountryCode = null;
	private String cardholderCellNum = null;
	private String cardholderName = null;
	private String cardholderWorkTelCountryCode = null;
	private String cardholderWorkTelNum = null;

	public String getAccountNum() {
		return accountNum;
	}

	public void setAccountNum(String accountNum) {
		this.accountNum = accountNum;
	}

	public String getExpiryDate() {
		return expiryDate;
	}

	public void setExpiryDate(String expiryDate) {
		this.expiryDate = expiryDate;
	}

	public String getCardholderBillingAddressCity() {
		return cardholderBillingAddressCity;
	}

	public void setCardholderBillingAddressCity(String cardholderBillingAddressCity) {
		this.cardholderBillingAddressCity = cardholderBillingAddressCity;
	}

	public String getCardholderBillingAddressCountryCode() {
		return cardholderBillingAddressCountryCode;
	}

	public void setCardholderBillingAddressCountryCode(String cardholderBillingAddressCountryCode) {
		this.cardholderBillingAddressCountryCode = cardholderBillingAddressCountryCode;
	}

	public String getCardholderBillingAddressLine() {
		return cardholderBillingAddressLine;
	}

	public void setCardholderBillingAddressLine(String cardholderBillingAddressLine) {
		this.cardholderBillingAddressLine = cardholderBillingAddressLine;
	}

	public String getCardholderBillingAddressPostNum() {
		return cardholderBillingAddressPostNum;
	}

	public void setCardholderBillingAddressPostNum(String cardholderBillingAddressPostNum) {
		this.cardholderBillingAddressPostNum = cardholderBillingAddressPostNum;
	}

	public String getCardholderBillingAddressPrefecture() {
		return cardholderBillingAddressPrefecture;
	}

	public void setCardholderBillingAddressPrefecture(String cardholderBillingAddressPrefecture) {
		this.cardholderBillingAddressPrefecture = cardholderBillingAddressPrefecture;
	}

	public String getCardholderEmailAddress() {
		return cardholderEmailAddress;
	}

	public void setCardholderEmailAddress(String cardholderEmailAddress) {
		this.cardholderEmailAddress = cardholderEmailAddress;
	}

	public String getCardholderHomeTelCountryCode() {
		return cardholderHomeTelCountryCode;
	}

	public void setCardholderHomeTelCountryCode(String cardholderHomeTelCountryCode) {
		this.cardholderHomeTelCountryCode = cardholderHomeTelCountryCode;
	}

	public String getCardholderHomeTelNum() {
		return cardholderHomeTelNum;
	}

	public void setCardholderHomeTelNum(String cardholderHomeTelNum) {
		this.cardholderHomeTelNum = cardholderHomeTelNum;
	}

	public String getCardholderCellCountryCode() {
		return cardholderCellCountryCode;
	}

	public void setCardholderCellCountryCode(String cardholderCellCountryCode) {
		this.cardholderCellCountryCode = cardholderCellCountryCode;
	}

	public String getCardholderCellNum() {
		return cardholderCellNum;
	}

	public void setCardholderCellNum(String cardholderCellNum) {
		this.cardholderCellNum = cardholderCellNum;
	}

	public String getCardholderName() {
		return cardholderName;
	}

	public void setCardholderName(String cardholderName) {
		this.cardholderName = cardholderName;
	}

	public String getCardholderWorkTelCountryCode() {
		return cardholderWorkTelCountryCode;
	}

	public void setCardholderWorkTelCountryCode(String cardholderWorkTelCountryCode) {
		this.cardholderWorkTelCountryCode = cardholderWorkTelCountryCode;
	}

	public String getCardholderWorkTelNum() {
		return cardholderWorkTelNum;
	}

	public void setCardholderWorkTelNum(String cardholderWorkTelNum) {
		this.cardholderWorkTelNum = cardholderWorkTelNum;
	}

}
