package jp.cyvotec.sppay.sdk.dto.account.atone;

import java.util.ArrayList;
import jp.cyvotec.sppay.sdk.connector.transfer.CSPWebViewDelegate;
import jp.cyvotec.sppay.sdk.dto.account.CSPAccountDto;

/**
 * Stand-in for the payment SDK's CSPAccountAtoneAuthKeyRequestDto (outside code no registry serves): deferred-payment (atone) auth key request.
 * Fields are named as the payment centre's JSON items, which the connector maps by name.
 */
public class CSPAccountAtoneAuthKeyRequestDto extends CSPAccountDto {

	private CSPWebViewDelegate delegate = null;
	private String serviceType = null;
	private String userName = null;
	private String userFamilyName = null;
	private String userGivenName = null;
	private String kanaUserName = null;
	private String kanaUserFamilyName = null;
	private String kanaUserGivenName = null;
	private String celNum = null;
	private String birthDate = null;
	private String genderType = null;
	private String companyName = null;
	private String department = null;
	private String postNum = null;
	private String address = null;
	private String telNum = null;
	private String mailAddress = null;
	private Integer totalPurchaseCount = null;
	private Integer totalPurchaseAmount = null;
	private Integer membershipPeriod = null;
	private ArrayList<Integer> identificationStatus = null;
	private String pastMerchandiseCategory = null;
	private ArrayList<String> pastBrandName = null;
	private ArrayList<Integer> pastPaymentWay = null;
	private String customerTerminalId = null;

	public CSPWebViewDelegate getDelegate() {
		return delegate;
	}

	public void setDelegate(CSPWebViewDelegate delegate) {
		this.delegate = delegate;
	}

	public String getServiceType() {
		return serviceType;
	}

	public void setServiceType(String serviceType) {
		this.serviceType = serviceType;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getUserFamilyName() {
		return userFamilyName;
	}

	public void setUserFamilyName(String userFamilyName) {
		this.userFamilyName = userFamilyName;
	}

	public String getUserGivenName() {
		return userGivenName;
	}

	public void setUserGivenName(String userGivenName) {
		this.userGivenName = userGivenName;
	}

	public String getKanaUserName() {
		return kanaUserName;
	}

	public void setKanaUserName(String kanaUserName) {
		this.kanaUserName = kanaUserName;
	}

	public String getKanaUserFamilyName() {
		return kanaUserFamilyName;
	}

	public void setKanaUserFamilyName(String kanaUserFamilyName) {
		this.kanaUserFamilyName = kanaUserFamilyName;
	}

	public String getKanaUserGivenName() {
		return kanaUserGivenName;
	}

	public void setKanaUserGivenName(String kanaUserGivenName) {
		this.kanaUserGivenName = kanaUserGivenName;
	}

	public String getCelNum() {
		return celNum;
	}

	public void setCelNum(String celNum) {
		this.celNum = celNum;
	}

	public String getBirthDate() {
		return birthDate;
	}

	public void setBirthDate(String birthDate) {
		this.birthDate = birthDate;
	}

	public String getGenderType() {
		return genderType;
	}

	public void setGenderType(String genderType) {
		this.genderType = genderType;
	}

	public String getCompanyName() {
		return companyName;
	}

	public void setCompanyName(String companyName) {
		this.companyName = companyName;
	}

	public String getDepartment() {
		return department;
	}

	public void setDepartment(String department) {
		this.department = department;
	}

	public String getPostNum() {
		return postNum;
	}

	public void setPostNum(String postNum) {
		this.postNum = postNum;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getTelNum() {
		return telNum;
	}

	public void setTelNum(String telNum) {
		this.telNum = telNum;
	}

	public String getMailAddress() {
		return mailAddress;
	}

	public void setMailAddress(String mailAddress) {
		this.mailAddress = mailAddress;
	}

	public Integer getTotalPurchaseCount() {
		return totalPurchaseCount;
	}

	public void setTotalPurchaseCount(Integer totalPurchaseCount) {
		this.totalPurchaseCount = totalPurchaseCount;
	}

	public Integer getTotalPurchaseAmount() {
		return totalPurchaseAmount;
	}

	public void setTotalPurchaseAmount(Integer totalPurchaseAmount) {
		this.totalPurchaseAmount = totalPurchaseAmount;
	}

	public Integer getMembershipPeriod() {
		return membershipPeriod;
	}

	public void setMembershipPeriod(Integer membershipPeriod) {
		this.membershipPeriod = membershipPeriod;
	}

	public ArrayList<Integer> getIdentificationStatus() {
		return identificationStatus;
	}

	public void setIdentificationStatus(ArrayList<Integer> identificationStatus) {
		this.identificationStatus = identificationStatus;
	}

	public String getPastMerchandiseCategory() {
		return pastMerchandiseCategory;
	}

	public void setPastMerchandiseCategory(String pastMerchandiseCategory) {
		this.pastMerchandiseCategory = pastMerchandiseCategory;
	}

	public ArrayList<String> getPastBrandName() {
		return pastBrandName;
	}

	public void setPastBrandName(ArrayList<String> pastBrandName) {
		this.pastBrandName = pastBrandName;
	}

	public ArrayList<Integer> getPastPaymentWay() {
		return pastPaymentWay;
	}

	public void setPastPaymentWay(ArrayList<Integer> pastPaymentWay) {
		this.pastPaymentWay = pastPaymentWay;
	}

	public String getCustomerTerminalId() {
		return customerTerminalId;
	}

	public void setCustomerTerminalId(String customerTerminalId) {
		this.customerTerminalId = customerTerminalId;
	}

}
