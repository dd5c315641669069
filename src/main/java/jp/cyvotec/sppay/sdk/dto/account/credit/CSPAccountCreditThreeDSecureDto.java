/*
 * Builds a credit card registration request that also carries the result of a 3-D Secure
 * cardholder check. The constructor copies the base registration values from an existing
 * CSPAccountCreditDto and then copies the seven 3-D Secure values from a
 * CSPThreeDSecureVerifyResultDto. Last, it takes limitType from whichever of the two sources
 * supplies one. The remaining members are plain accessors for the 3-D Secure values, so callers
 * can still set or change them after construction.
 */
package jp.cyvotec.sppay.sdk.dto.account.credit;

import jp.cyvotec.sppay.sdk.dto.certification.CSPThreeDSecureVerifyResultDto;

/**
 * Because it is a subclass of the credit registration DTO, this request can be passed anywhere a
 * CSPAccountCreditDto is accepted.
 */
public class CSPAccountCreditThreeDSecureDto extends CSPAccountCreditDto {

    /** 3Dセキュア用：購買注文番号 **/
    private String threeDOrderNum = null;

    /** 3Dセキュア用：認証電文バージョン番号 **/
    private String threeDMsgVerNum = null;

    /** 3Dセキュア用：取引識別者番号 **/
    private String threeDXId = null;

    /** 3Dセキュア用：取引認証ステータス **/
    private String threeDXStatus = null;

    /** 3Dセキュア用：取引認証結果 **/
    private String threeDEci = null;

    /** 3Dセキュア用：認証用データ **/
    private String threeDCAVV = null;

    /** 3Dセキュア用：アルゴリズム **/
    private String threeDCavvAlgorithm = null;

    /**
     * コンストラクタ。
     * @param accountCreditDto クレジットカード登録用のDto
     * @param verifyResultDto 本人認証結果通知用のDto
     */
    public CSPAccountCreditThreeDSecureDto(CSPAccountCreditDto accountCreditDto,CSPThreeDSecureVerifyResultDto verifyResultDto){
        // Both arguments must be non-null, since their getters are called directly and a null
        // argument throws a NullPointerException before any field is set. These lines carry the
        // plain registration values, such as card number, expiry date, CVV and delegate, across
        // unchanged.
        this.setAccountMethod(accountCreditDto.getAccountMethod());
        this.setAccountType(accountCreditDto.getAccountType());
        this.setAccountNum(accountCreditDto.getAccountNum());
        this.setActivation(accountCreditDto.getActivation());
        this.setAccountLabel(accountCreditDto.getAccountLabel());
        this.setExpiryDateFlag(accountCreditDto.getExpiryDateFlag());
        this.setOptionalData1(accountCreditDto.getOptionalData1());
        this.setOptionalData2(accountCreditDto.getOptionalData2());
        this.setOptionalData3(accountCreditDto.getOptionalData3());
        this.setOptionalData4(accountCreditDto.getOptionalData4());
        this.setOptionalData5(accountCreditDto.getOptionalData5());
        this.setIsRequiredAuth(accountCreditDto.getIsRequiredAuth());
        this.setExpiryDate(accountCreditDto.getExpiryDate());
        this.setCvv(accountCreditDto.getCvv());
        this.setCardAttributeJudgeType(accountCreditDto.getCardAttributeJudgeType());
        this.setAccountTokenFlag(accountCreditDto.getAccountTokenFlag());
        this.setDelegate(accountCreditDto.getDelegate());

        // The 3-D Secure values are read only from the verification result and never from the
        // account DTO, so each one is null here whenever the result lacks it.
        this.setThreeDOrderNum(verifyResultDto.getThreeDOrderNum());
        this.setThreeDMsgVerNum(verifyResultDto.getThreeDMsgVerNum());
        this.setThreeDXId(verifyResultDto.getThreeDXId());
        this.setThreeDXStatus(verifyResultDto.getThreeDXStatus());
        this.setThreeDEci(verifyResultDto.getThreeDEci());
        this.setThreeDCAVV(verifyResultDto.getThreeDCAVV());
        this.setThreeDCavvAlgorithm(verifyResultDto.getThreeDCavvAlgorithm());

        // limitType is the one value both sources may supply, and the verification result wins
        // when it has one. A result limitType of "A" over an account limitType of "B" gives "A". A
        // null result limitType falls through to the account value, which may itself be null. The
        // early return stops the fallback below from overwriting the chosen value.
        if (verifyResultDto.getLimitType() != null) {
            this.setLimitType(verifyResultDto.getLimitType());
            return;
        }
        this.setLimitType(accountCreditDto.getLimitType());
    }

    /**
     * These getters and setters only read and write the fields, with no validation or conversion,
     * so an empty or null value passes through as given.
     */
    public String getThreeDCAVV() {
        return threeDCAVV;
    }

    public String getThreeDCavvAlgorithm() {
        return threeDCavvAlgorithm;
    }

    public String getThreeDEci() {
        return threeDEci;
    }

    public String getThreeDMsgVerNum() {
        return threeDMsgVerNum;
    }

    public String getThreeDOrderNum() {
        return threeDOrderNum;
    }

    public String getThreeDXId() {
        return threeDXId;
    }

    public String getThreeDXStatus() {
        return threeDXStatus;
    }

    public void setThreeDCAVV(String threeDCAVV) {
        this.threeDCAVV = threeDCAVV;
    }

    public void setThreeDCavvAlgorithm(String threeDCavvAlgorithm) {
        this.threeDCavvAlgorithm = threeDCavvAlgorithm;
    }

    public void setThreeDEci(String threeDEci) {
        this.threeDEci = threeDEci;
    }

    public void setThreeDMsgVerNum(String threeDMsgVerNum) {
        this.threeDMsgVerNum = threeDMsgVerNum;
    }

    public void setThreeDOrderNum(String threeDOrderNum) {
        this.threeDOrderNum = threeDOrderNum;
    }

    public void setThreeDXId(String threeDXId) {
        this.threeDXId = threeDXId;
    }

    public void setThreeDXStatus(String threeDXStatus) {
        this.threeDXStatus = threeDXStatus;
    }


}
