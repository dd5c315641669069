/*
 * Turns Android layout resource ids and root-view tags into the matching ViewDataBinding objects
 * for this app's data-bound layouts, and answers the reverse lookups the data binding library asks
 * for. A static block fills INTERNAL_LAYOUT_ID_LOOKUP, which maps R.layout ids to small internal
 * constants. getDataBinder looks a layout id up there, checks that the root view's tag names that
 * same layout, and constructs the matching *BindingImpl. getLayoutId goes the other way, from a
 * tag string to an R.layout id, through the InnerLayoutIdLookup holder, and convertBrIdToString
 * reads names from InnerBrLookup. All tables are static, filled once during class initialization
 * and only read afterwards, so there is no per-instance state and no required call order;
 * collectDependencies returns the library's base adapters mapper as the single dependency.
 */
package com.ixderix.passport;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ixderix.passport.databinding.ActivityCouponBarcodeBindingImpl;
import com.ixderix.passport.databinding.ActivityCouponDetailBindingImpl;
import com.ixderix.passport.databinding.ActivityCouponUseCompleteBindingImpl;
import com.ixderix.passport.databinding.ActivityDebugBindingImpl;
import com.ixderix.passport.databinding.ActivityFaqBindingImpl;
import com.ixderix.passport.databinding.ActivityFirstAttributeBindingImpl;
import com.ixderix.passport.databinding.ActivityMainBindingImpl;
import com.ixderix.passport.databinding.ActivityNewsDetailBindingImpl;
import com.ixderix.passport.databinding.ActivityNoticeBindingImpl;
import com.ixderix.passport.databinding.ActivityNoticeShopChangeBindingImpl;
import com.ixderix.passport.databinding.ActivityNoticeShopSelectBindingImpl;
import com.ixderix.passport.databinding.ActivityOfflineBindingImpl;
import com.ixderix.passport.databinding.ActivityPaymentSmsChangeCodeBindingImpl;
import com.ixderix.passport.databinding.ActivityPointExchangeCodeBindingImpl;
import com.ixderix.passport.databinding.ActivityRankUpProgramBenefitDetailBindingImpl;
import com.ixderix.passport.databinding.ActivityRankUpProgramBenefitUseCompleteBindingImpl;
import com.ixderix.passport.databinding.ActivityRankUpProgramReserveDetailBindingImpl;
import com.ixderix.passport.databinding.ActivityShopBindingImpl;
import com.ixderix.passport.databinding.ActivitySsoWebViewBindingImpl;
import com.ixderix.passport.databinding.ActivityUserRegistrationBindingImpl;
import com.ixderix.passport.databinding.ActivityUserRegistrationTypeBindingImpl;
import com.ixderix.passport.databinding.DialogCouponPasscodeInputBindingImpl;
import com.ixderix.passport.databinding.DialogCouponUseConfirmBindingImpl;
import com.ixderix.passport.databinding.DialogFullScreenCardBindingImpl;
import com.ixderix.passport.databinding.DialogNoticeBindingImpl;
import com.ixderix.passport.databinding.DialogPaymentUsePointBindingImpl;
import com.ixderix.passport.databinding.DialogRankUpgradeBindingImpl;
import com.ixderix.passport.databinding.FragmentAddCardTypeSelectBindingImpl;
import com.ixderix.passport.databinding.FragmentAlipayCardInputBindingImpl;
import com.ixderix.passport.databinding.FragmentBaseWebBindingImpl;
import com.ixderix.passport.databinding.FragmentBiometricsRegistrationBindingImpl;
import com.ixderix.passport.databinding.FragmentCommonDetailWebViewBindingImpl;
import com.ixderix.passport.databinding.FragmentCreditCardInputBindingImpl;
import com.ixderix.passport.databinding.FragmentCreditCardIntroductionBindingImpl;
import com.ixderix.passport.databinding.FragmentCustomerInfoBindingImpl;
import com.ixderix.passport.databinding.FragmentCustomerInfoInputConfirmBindingImpl;
import com.ixderix.passport.databinding.FragmentLoginBindingImpl;
import com.ixderix.passport.databinding.FragmentNestedWebBindingImpl;
import com.ixderix.passport.databinding.FragmentNewsBindingImpl;
import com.ixderix.passport.databinding.FragmentNewsDetailBindingImpl;
import com.ixderix.passport.databinding.FragmentNoticeBindingImpl;
import com.ixderix.passport.databinding.FragmentNoticeDetailBindingImpl;
import com.ixderix.passport.databinding.FragmentPassportBindingImpl;
import com.ixderix.passport.databinding.FragmentPasswordResetBindingImpl;
import com.ixderix.passport.databinding.FragmentPasswordResetConfirmBindingImpl;
import com.ixderix.passport.databinding.FragmentPaymentBenefitQrBindingImpl;
import com.ixderix.passport.databinding.FragmentPaymentHistoryBindingImpl;
import com.ixderix.passport.databinding.FragmentPaymentMainBindingImpl;
import com.ixderix.passport.databinding.FragmentPaymentQrBindingImpl;
import com.ixderix.passport.databinding.FragmentPaymentSmsChangeCodeBindingImpl;
import com.ixderix.passport.databinding.FragmentPaymentTermsBindingImpl;
import com.ixderix.passport.databinding.FragmentPhoneNumberChangeBindingImpl;
import com.ixderix.passport.databinding.FragmentPointCardConfirmBindingImpl;
import com.ixderix.passport.databinding.FragmentPointCardInputBindingImpl;
import com.ixderix.passport.databinding.FragmentProvisionalCardConfirmBindingImpl;
import com.ixderix.passport.databinding.FragmentRegistrationTypeSelectBindingImpl;
import com.ixderix.passport.databinding.FragmentRegistrationTypeSelectInboundBindingImpl;
import com.ixderix.passport.databinding.FragmentRestoreSendPaymentPasscodeBindingImpl;
import com.ixderix.passport.databinding.FragmentSettingBindingImpl;
import com.ixderix.passport.databinding.FragmentSignUpBindingImpl;
import com.ixderix.passport.databinding.FragmentSignUpConfirmBindingImpl;
import com.ixderix.passport.databinding.FragmentSmsRegistrationBindingImpl;
import com.ixderix.passport.databinding.FragmentSmsRegistrationConfirmBindingImpl;
import com.ixderix.passport.databinding.FragmentSmsSendCertifyCodeBindingImpl;
import com.ixderix.passport.databinding.FragmentUnifyIdTermsBindingImpl;
import com.ixderix.passport.databinding.FragmentUseridChangeConfirmBindingImpl;
import com.ixderix.passport.databinding.IncludeLoadingWithWhiteBgBindingImpl;
import com.ixderix.passport.databinding.ItemCaratHistoryBindingImpl;
import com.ixderix.passport.databinding.ItemCouponBindingImpl;
import com.ixderix.passport.databinding.ItemCouponForPaymentBindingImpl;
import com.ixderix.passport.databinding.ItemNewsLargeBindingImpl;
import com.ixderix.passport.databinding.ItemNewsNormalBindingImpl;
import com.ixderix.passport.databinding.ItemNoticeBindingImpl;
import com.ixderix.passport.databinding.ItemNoticeReceiveBindingImpl;
import com.ixderix.passport.databinding.ItemNoticeShopSelectBindingImpl;
import com.ixderix.passport.databinding.ItemNoticeShopSelectHeaderBindingImpl;
import com.ixderix.passport.databinding.ItemPaymentHistoryBindingImpl;
import com.ixderix.passport.databinding.ItemRupsBenefitBindingImpl;
import com.ixderix.passport.databinding.ItemSearchBindingImpl;
import com.ixderix.passport.databinding.ItemShopSelectBindingImpl;
import com.ixderix.passport.databinding.ItemSkeletonCouponHeaderBindingImpl;
import com.ixderix.passport.databinding.LayoutPassportWebviewBindingImpl;
import com.ixderix.passport.databinding.LayoutPaymentQrUseCouponBindingImpl;
import com.ixderix.passport.databinding.LayoutRegisterTypeButtonBindingImpl;
import com.ixderix.passport.databinding.ViewCommonOfflineBindingImpl;
import com.ixderix.passport.databinding.ViewCouponBadgeBindingImpl;
import com.ixderix.passport.databinding.ViewCouponBarcodeBindingImpl;
import com.ixderix.passport.databinding.ViewCouponListCellBadgeBindingImpl;
import com.ixderix.passport.databinding.ViewHomeBottomBarBindingImpl;
import com.ixderix.passport.databinding.ViewNewsListBindingImpl;
import com.ixderix.passport.databinding.ViewPaymentDisabledBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Holds no instance fields: every table is static, so any number of instances behave identically
 * and a lookup never depends on which instance answers it.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Internal ids start at 1 because SparseIntArray.get returns 0 for a missing key and
   * getDataBinder reads 0 as "not handled here"; a layout given the constant 0 could never be
   * reached.
   */
  private static final int LAYOUT_ACTIVITYCOUPONBARCODE = 1;

  /**
   * These constants are only compared inside this class, so they must be distinct and positive,
   * but they need not match R.layout values or follow any order.
   */
  private static final int LAYOUT_ACTIVITYCOUPONDETAIL = 2;

  private static final int LAYOUT_ACTIVITYDEBUG = 3;

  private static final int LAYOUT_ACTIVITYFAQ = 4;

  private static final int LAYOUT_ACTIVITYFIRSTATTRIBUTE = 5;

  private static final int LAYOUT_ACTIVITYMAIN = 6;

  private static final int LAYOUT_ACTIVITYNEWSDETAIL = 7;

  private static final int LAYOUT_ACTIVITYNOTICE = 8;

  private static final int LAYOUT_ACTIVITYNOTICESHOPCHANGE = 9;

  private static final int LAYOUT_ACTIVITYNOTICESHOPSELECT = 10;

  private static final int LAYOUT_ACTIVITYOFFLINE = 11;

  private static final int LAYOUT_ACTIVITYPAYMENTSMSCHANGECODE = 12;

  private static final int LAYOUT_ACTIVITYPOINTEXCHANGECODE = 13;

  private static final int LAYOUT_ACTIVITYRANKUPPROGRAMBENEFITDETAIL = 14;

  private static final int LAYOUT_ACTIVITYRANKUPPROGRAMBENEFITUSECOMPLETE = 15;

  private static final int LAYOUT_ACTIVITYRANKUPPROGRAMRESERVEDETAIL = 16;

  private static final int LAYOUT_ACTIVITYSHOP = 17;

  private static final int LAYOUT_ACTIVITYSSOWEBVIEW = 18;

  private static final int LAYOUT_ACTIVITYUSERREGISTRATION = 19;

  private static final int LAYOUT_ACTIVITYUSERREGISTRATIONTYPE = 20;

  /**
   * Constants 21 to 26 cover the dialog_ layouts, in name order.
   */
  private static final int LAYOUT_DIALOGCOUPONPASSCODEINPUT = 21;

  private static final int LAYOUT_DIALOGCOUPONUSECONFIRM = 22;

  private static final int LAYOUT_DIALOGFULLSCREENCARD = 23;

  private static final int LAYOUT_DIALOGNOTICE = 24;

  private static final int LAYOUT_DIALOGPAYMENTUSEPOINT = 25;

  private static final int LAYOUT_DIALOGRANKUPGRADE = 26;

  /**
   * Constants 27 to 65 cover the fragment_ layouts, in name order, matching the order of their
   * cases in getDataBinder.
   */
  private static final int LAYOUT_FRAGMENTADDCARDTYPESELECT = 27;

  private static final int LAYOUT_FRAGMENTALIPAYCARDINPUT = 28;

  private static final int LAYOUT_FRAGMENTBASEWEB = 29;

  private static final int LAYOUT_FRAGMENTBIOMETRICSREGISTRATION = 30;

  private static final int LAYOUT_FRAGMENTCOMMONDETAILWEBVIEW = 31;

  private static final int LAYOUT_FRAGMENTCREDITCARDINPUT = 32;

  private static final int LAYOUT_FRAGMENTCREDITCARDINTRODUCTION = 33;

  private static final int LAYOUT_FRAGMENTCUSTOMERINFO = 34;

  private static final int LAYOUT_FRAGMENTCUSTOMERINFOINPUTCONFIRM = 35;

  private static final int LAYOUT_FRAGMENTLOGIN = 36;

  private static final int LAYOUT_FRAGMENTNESTEDWEB = 37;

  private static final int LAYOUT_FRAGMENTNEWS = 38;

  private static final int LAYOUT_FRAGMENTNEWSDETAIL = 39;

  private static final int LAYOUT_FRAGMENTNOTICE = 40;

  private static final int LAYOUT_FRAGMENTNOTICEDETAIL = 41;

  private static final int LAYOUT_FRAGMENTPASSPORT = 42;

  private static final int LAYOUT_FRAGMENTPASSWORDRESET = 43;

  private static final int LAYOUT_FRAGMENTPASSWORDRESETCONFIRM = 44;

  private static final int LAYOUT_FRAGMENTPAYMENTBENEFITQR = 45;

  private static final int LAYOUT_FRAGMENTPAYMENTHISTORY = 46;

  private static final int LAYOUT_FRAGMENTPAYMENTMAIN = 47;

  private static final int LAYOUT_FRAGMENTPAYMENTQR = 48;

  private static final int LAYOUT_FRAGMENTPAYMENTSMSCHANGECODE = 49;

  private static final int LAYOUT_FRAGMENTPAYMENTTERMS = 50;

  private static final int LAYOUT_FRAGMENTPHONENUMBERCHANGE = 51;

  private static final int LAYOUT_FRAGMENTPOINTCARDCONFIRM = 52;

  private static final int LAYOUT_FRAGMENTPOINTCARDINPUT = 53;

  private static final int LAYOUT_FRAGMENTPROVISIONALCARDCONFIRM = 54;

  private static final int LAYOUT_FRAGMENTREGISTRATIONTYPESELECT = 55;

  private static final int LAYOUT_FRAGMENTREGISTRATIONTYPESELECTINBOUND = 56;

  private static final int LAYOUT_FRAGMENTRESTORESENDPAYMENTPASSCODE = 57;

  private static final int LAYOUT_FRAGMENTSETTING = 58;

  private static final int LAYOUT_FRAGMENTSIGNUP = 59;

  private static final int LAYOUT_FRAGMENTSIGNUPCONFIRM = 60;

  private static final int LAYOUT_FRAGMENTSMSREGISTRATION = 61;

  private static final int LAYOUT_FRAGMENTSMSREGISTRATIONCONFIRM = 62;

  private static final int LAYOUT_FRAGMENTSMSSENDCERTIFYCODE = 63;

  private static final int LAYOUT_FRAGMENTUNIFYIDTERMS = 64;

  private static final int LAYOUT_FRAGMENTUSERIDCHANGECONFIRM = 65;

  /**
   * The only constant reached from two resource ids: the static block maps both
   * include_loading_with_white_bg and its _payment variant here.
   */
  private static final int LAYOUT_INCLUDELOADINGWITHWHITEBG = 66;

  /**
   * Constants 67 to 80 cover the item_ layouts, 81 to 83 the layout_ layouts and 84 to 90 the
   * view_ layouts.
   */
  private static final int LAYOUT_ITEMCARATHISTORY = 67;

  private static final int LAYOUT_ITEMCOUPON = 68;

  private static final int LAYOUT_ITEMCOUPONFORPAYMENT = 69;

  private static final int LAYOUT_ITEMNEWSLARGE = 70;

  private static final int LAYOUT_ITEMNEWSNORMAL = 71;

  private static final int LAYOUT_ITEMNOTICE = 72;

  private static final int LAYOUT_ITEMNOTICERECEIVE = 73;

  private static final int LAYOUT_ITEMNOTICESHOPSELECT = 74;

  private static final int LAYOUT_ITEMNOTICESHOPSELECTHEADER = 75;

  private static final int LAYOUT_ITEMPAYMENTHISTORY = 76;

  private static final int LAYOUT_ITEMRUPSBENEFIT = 77;

  private static final int LAYOUT_ITEMSEARCH = 78;

  private static final int LAYOUT_ITEMSHOPSELECT = 79;

  private static final int LAYOUT_ITEMSKELETONCOUPONHEADER = 80;

  private static final int LAYOUT_LAYOUTPASSPORTWEBVIEW = 81;

  private static final int LAYOUT_LAYOUTPAYMENTQRUSECOUPON = 82;

  private static final int LAYOUT_LAYOUTREGISTERTYPEBUTTON = 83;

  private static final int LAYOUT_VIEWCOMMONOFFLINE = 84;

  private static final int LAYOUT_VIEWCOUPONBADGE = 85;

  private static final int LAYOUT_VIEWCOUPONBARCODE = 86;

  private static final int LAYOUT_VIEWCOUPONLISTCELLBADGE = 87;

  private static final int LAYOUT_VIEWHOMEBOTTOMBAR = 88;

  private static final int LAYOUT_VIEWNEWSLIST = 89;

  /**
   * Closes the alphabetical run 1 to 90; the constant that follows breaks that order.
   */
  private static final int LAYOUT_VIEWPAYMENTDISABLED = 90;

  /**
   * Numbered 91, after the alphabetical run, although activity_coupon_use_complete sorts between
   * coupon_detail and debug. The static block and the switch list it by name, and a switch matches
   * by value, so its position changes nothing. A new layout needs an unused positive value, such
   * as 92.
   */
  private static final int LAYOUT_ACTIVITYCOUPONUSECOMPLETE = 91;

  /**
   * Translates an R.layout id into an internal constant. The capacity of 90 is only a starting
   * size: the static block stores 92 pairs (91 layouts plus the second id for the loading
   * include), and the array grows as needed. Keys are kept sorted, so each get is a binary search,
   * and a key missing from the table yields 0.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(90);

  static {
    // Runs once when the class is initialized, before any method can read the table, and nothing
    // writes to the table afterwards. Each put pairs a layout's R.layout id with its constant; a
    // layout with a case below but no put here would still get null from getDataBinder, because
    // the lookup returns 0 before the switch.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_coupon_barcode, LAYOUT_ACTIVITYCOUPONBARCODE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_coupon_detail, LAYOUT_ACTIVITYCOUPONDETAIL);
    // Listed by name although its constant is 91; insertion order is irrelevant because
    // SparseIntArray keeps its keys sorted whatever order they arrive in.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_coupon_use_complete, LAYOUT_ACTIVITYCOUPONUSECOMPLETE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_debug, LAYOUT_ACTIVITYDEBUG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_faq, LAYOUT_ACTIVITYFAQ);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_first_attribute, LAYOUT_ACTIVITYFIRSTATTRIBUTE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_main, LAYOUT_ACTIVITYMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_news_detail, LAYOUT_ACTIVITYNEWSDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_notice, LAYOUT_ACTIVITYNOTICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_notice_shop_change, LAYOUT_ACTIVITYNOTICESHOPCHANGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_notice_shop_select, LAYOUT_ACTIVITYNOTICESHOPSELECT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_offline, LAYOUT_ACTIVITYOFFLINE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_payment_sms_change_code, LAYOUT_ACTIVITYPAYMENTSMSCHANGECODE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_point_exchange_code, LAYOUT_ACTIVITYPOINTEXCHANGECODE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_rank_up_program_benefit_detail, LAYOUT_ACTIVITYRANKUPPROGRAMBENEFITDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_rank_up_program_benefit_use_complete, LAYOUT_ACTIVITYRANKUPPROGRAMBENEFITUSECOMPLETE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_rank_up_program_reserve_detail, LAYOUT_ACTIVITYRANKUPPROGRAMRESERVEDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_shop, LAYOUT_ACTIVITYSHOP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_sso_web_view, LAYOUT_ACTIVITYSSOWEBVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_user_registration, LAYOUT_ACTIVITYUSERREGISTRATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_user_registration_type, LAYOUT_ACTIVITYUSERREGISTRATIONTYPE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_coupon_passcode_input, LAYOUT_DIALOGCOUPONPASSCODEINPUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_coupon_use_confirm, LAYOUT_DIALOGCOUPONUSECONFIRM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_full_screen_card, LAYOUT_DIALOGFULLSCREENCARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_notice, LAYOUT_DIALOGNOTICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_payment_use_point, LAYOUT_DIALOGPAYMENTUSEPOINT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_rank_upgrade, LAYOUT_DIALOGRANKUPGRADE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_add_card_type_select, LAYOUT_FRAGMENTADDCARDTYPESELECT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_alipay_card_input, LAYOUT_FRAGMENTALIPAYCARDINPUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_base_web, LAYOUT_FRAGMENTBASEWEB);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_biometrics_registration, LAYOUT_FRAGMENTBIOMETRICSREGISTRATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_common_detail_web_view, LAYOUT_FRAGMENTCOMMONDETAILWEBVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_credit_card_input, LAYOUT_FRAGMENTCREDITCARDINPUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_credit_card_introduction, LAYOUT_FRAGMENTCREDITCARDINTRODUCTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_customer_info, LAYOUT_FRAGMENTCUSTOMERINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_customer_info_input_confirm, LAYOUT_FRAGMENTCUSTOMERINFOINPUTCONFIRM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_login, LAYOUT_FRAGMENTLOGIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_nested_web, LAYOUT_FRAGMENTNESTEDWEB);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_news, LAYOUT_FRAGMENTNEWS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_news_detail, LAYOUT_FRAGMENTNEWSDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_notice, LAYOUT_FRAGMENTNOTICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_notice_detail, LAYOUT_FRAGMENTNOTICEDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_passport, LAYOUT_FRAGMENTPASSPORT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_password_reset, LAYOUT_FRAGMENTPASSWORDRESET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_password_reset_confirm, LAYOUT_FRAGMENTPASSWORDRESETCONFIRM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_payment_benefit_qr, LAYOUT_FRAGMENTPAYMENTBENEFITQR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_payment_history, LAYOUT_FRAGMENTPAYMENTHISTORY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_payment_main, LAYOUT_FRAGMENTPAYMENTMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_payment_qr, LAYOUT_FRAGMENTPAYMENTQR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_payment_sms_change_code, LAYOUT_FRAGMENTPAYMENTSMSCHANGECODE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_payment_terms, LAYOUT_FRAGMENTPAYMENTTERMS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_phone_number_change, LAYOUT_FRAGMENTPHONENUMBERCHANGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_point_card_confirm, LAYOUT_FRAGMENTPOINTCARDCONFIRM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_point_card_input, LAYOUT_FRAGMENTPOINTCARDINPUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_provisional_card_confirm, LAYOUT_FRAGMENTPROVISIONALCARDCONFIRM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_registration_type_select, LAYOUT_FRAGMENTREGISTRATIONTYPESELECT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_registration_type_select_inbound, LAYOUT_FRAGMENTREGISTRATIONTYPESELECTINBOUND);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_restore_send_payment_passcode, LAYOUT_FRAGMENTRESTORESENDPAYMENTPASSCODE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_setting, LAYOUT_FRAGMENTSETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_sign_up, LAYOUT_FRAGMENTSIGNUP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_sign_up_confirm, LAYOUT_FRAGMENTSIGNUPCONFIRM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_sms_registration, LAYOUT_FRAGMENTSMSREGISTRATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_sms_registration_confirm, LAYOUT_FRAGMENTSMSREGISTRATIONCONFIRM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_sms_send_certify_code, LAYOUT_FRAGMENTSMSSENDCERTIFYCODE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_unify_id_terms, LAYOUT_FRAGMENTUNIFYIDTERMS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_userid_change_confirm, LAYOUT_FRAGMENTUSERIDCHANGECONFIRM);
    // The first of the two keys that lead to constant 66.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.include_loading_with_white_bg, LAYOUT_INCLUDELOADINGWITHWHITEBG);
    // fragment_payment_main's binding names its include by another number of the same layout (res/values/public.xml)
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.include_loading_with_white_bg_payment, LAYOUT_INCLUDELOADINGWITHWHITEBG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_carat_history, LAYOUT_ITEMCARATHISTORY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_coupon, LAYOUT_ITEMCOUPON);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_coupon_for_payment, LAYOUT_ITEMCOUPONFORPAYMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_news_large, LAYOUT_ITEMNEWSLARGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_news_normal, LAYOUT_ITEMNEWSNORMAL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_notice, LAYOUT_ITEMNOTICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_notice_receive, LAYOUT_ITEMNOTICERECEIVE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_notice_shop_select, LAYOUT_ITEMNOTICESHOPSELECT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_notice_shop_select_header, LAYOUT_ITEMNOTICESHOPSELECTHEADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_payment_history, LAYOUT_ITEMPAYMENTHISTORY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_rups_benefit, LAYOUT_ITEMRUPSBENEFIT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_search, LAYOUT_ITEMSEARCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_shop_select, LAYOUT_ITEMSHOPSELECT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_skeleton_coupon_header, LAYOUT_ITEMSKELETONCOUPONHEADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_passport_webview, LAYOUT_LAYOUTPASSPORTWEBVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_payment_qr_use_coupon, LAYOUT_LAYOUTPAYMENTQRUSECOUPON);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_register_type_button, LAYOUT_LAYOUTREGISTERTYPEBUTTON);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_common_offline, LAYOUT_VIEWCOMMONOFFLINE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_coupon_badge, LAYOUT_VIEWCOUPONBADGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_coupon_barcode, LAYOUT_VIEWCOUPONBARCODE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_coupon_list_cell_badge, LAYOUT_VIEWCOUPONLISTCELLBADGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_home_bottom_bar, LAYOUT_VIEWHOMEBOTTOMBAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_news_list, LAYOUT_VIEWNEWSLIST);
    // Last pair; the table now holds 92 keys mapped onto 91 distinct constants.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_payment_disabled, LAYOUT_VIEWPAYMENTDISABLED);
  }

  /**
   * Builds the binding for a layout whose root is a single view. Both inputs decide the result:
   * layoutId selects the case through INTERNAL_LAYOUT_ID_LOOKUP, and the root view's tag must
   * equal layout/<name>_0 for that same layout. An unknown layoutId gives null; a known one gives
   * either a new binding or an exception, never null.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent componentRef, View view, int layoutId) {
    // For any id not stored in the static block, such as a layout without data binding or one
    // belonging to another mapper, get returns 0, so 0 also means "not found".
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Only positive results are real constants. The tag is not read for unknown layouts, so a view
    // without a tag still gets null, not an exception, when its layout is not in the table.
    if(localizedLayoutId > 0) {
      // Read once and shared by all cases. The cases compare with String.equals on the expected
      // literal, so a tag that is not a String never matches and ends in that case's
      // IllegalArgumentException.
      final Object tag = view.getTag();
      // A known layout whose root has no tag fails here, before the switch, which keeps the "no
      // tag" error separate from the "wrong tag" errors in the cases.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each of the 91 constants has a case, and every case either returns a new binding or
      // throws, so for any id present in the table control never falls through to the final
      // return.
      switch(localizedLayoutId) {
        // Example: getDataBinder(c, v, R.layout.activity_coupon_barcode) looks up 1, comes here,
        // and returns a new ActivityCouponBarcodeBindingImpl only if v's tag is exactly
        // layout/activity_coupon_barcode_0.
        case  LAYOUT_ACTIVITYCOUPONBARCODE: {
          // The _0 suffix is part of the expected tag: a view tagged
          // layout/activity_coupon_barcode without it fails the check and throws.
          if ("layout/activity_coupon_barcode_0".equals(tag)) {
            return new ActivityCouponBarcodeBindingImpl(componentRef, view);
          }
          // Unlike the null for an unknown id, a known id with a mismatched tag ends the call with
          // an exception whose message names the expected layout and the tag that arrived.
          throw new IllegalArgumentException("The tag for activity_coupon_barcode is invalid. Received: " + tag);
        }
        // Trace: if a view tagged layout/activity_coupon_barcode_0 is passed together with
        // R.layout.activity_coupon_detail, the lookup gives 2, this equals fails, and the
        // exception names activity_coupon_detail and the received tag.
        case  LAYOUT_ACTIVITYCOUPONDETAIL: {
          if ("layout/activity_coupon_detail_0".equals(tag)) {
            return new ActivityCouponDetailBindingImpl(componentRef, view);
          }
          throw new IllegalArgumentException("The tag for activity_coupon_detail is invalid. Received: " + tag);
        }
        // Placed third in name order although its constant is 91; cases match by value, so their
        // position has no effect on dispatch.
        case  LAYOUT_ACTIVITYCOUPONUSECOMPLETE: {
          if ("layout/activity_coupon_use_complete_0".equals(tag)) {
            return new ActivityCouponUseCompleteBindingImpl(componentRef, view);
          }
          throw new IllegalArgumentException("The tag for activity_coupon_use_complete is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYDEBUG: {
          if ("layout/activity_debug_0".equals(tag)) {
            return new ActivityDebugBindingImpl(componentRef, view);
          }
          throw new IllegalArgumentException("The tag for activity_debug is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYFAQ: {
          if ("layout/activity_faq_0".equals(tag)) {
            return new ActivityFaqBindingImpl(componentRef, view);
          }
          throw new IllegalArgumentException("The tag for activity_faq is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYFIRSTATTRIBUTE: {
          if ("layout/activity_first_attribute_0".equals(tag)) {
            return new ActivityFirstAttributeBindingImpl(componentRef, view);
          }
          throw new IllegalArgumentException("The tag for activity_first_attribute is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMAIN: {
          if ("layout/activity_main_0".equals(tag)) {
            // Each call builds a fresh binding object from the caller's component and view;
            // nothing is cached here, so two calls for the same view produce two separate
            // bindings.
            return new ActivityMainBindingImpl(componentRef, view);
          }
          throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYNEWSDETAIL: {
          if ("layout/activity_news_detail_0".equals(tag)) {
            return new ActivityNewsDetailBindingImpl(componentRef, view);
          }
          throw new IllegalArgumentException("The tag for activity_news_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYNOTICE: {
          if ("layout/activity_notice_0".equals(tag)) {
            return new ActivityNoticeBindingImpl(componentRef, view);
          }
          throw new IllegalArgumentException("The tag for activity_notice is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYNOTICESHOPCHANGE: {
          if ("layout/activity_notice_shop_change_0".equals(tag)) {
            return new ActivityNoticeShopChangeBindingImpl(componentRef, view);
          }
          throw new IllegalArgumentException("The tag for activity_notice_shop_change is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYNOTICESHOPSELECT: {
          if ("layout/activity_notice_shop_select_0".equals(tag)) {
            return new ActivityNoticeShopSelectBindingImpl(componentRef, view);
          }
          throw new IllegalArgumentException("The tag for activity_notice_shop_select is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYOFFLINE: {
          if ("layout/activity_offline_0".equals(tag)) {
            return new ActivityOfflineBindingImpl(componentRef, view);
          }
          throw new IllegalArgumentException("The tag for activity_offline is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPAYMENTSMSCHANGECODE: {
          if ("layout/activity_payment_sms_change_code_0".equals(tag)) {
            return new ActivityPaymentSmsChangeCodeBindingImpl(componentRef, view);
          }
          throw new IllegalArgumentException("The tag for activity_payment_sms_change_code is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPOINTEXCHANGECODE: {
          if ("layout/activity_point_exchange_code_0".equals(tag)) {
            return new ActivityPointExchangeCodeBindingImpl(componentRef, view);
          }
          throw new IllegalArgumentException("The tag for activity_point_exchange_code is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYRANKUPPROGRAMBENEFITDETAIL: {
          if ("layout/activity_rank_up_program_benefit_detail_0".equals(tag)) {
            return new ActivityRankUpProgramBenefitDetailBindingImpl(componentRef, view);
          }
          throw new IllegalArgumentException("The tag for activity_rank_up_program_benefit_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYRANKUPPROGRAMBENEFITUSECOMPLETE: {
          if ("layout/activity_rank_up_program_benefit_use_complete_0".equals(tag)) {
            return new ActivityRankUpProgramBenefitUseCompleteBindingImpl(componentRef, view);
          }
          throw new IllegalArgumentException("The tag for activity_rank_up_program_benefit_use_complete is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYRANKUPPROGRAMRESERVEDETAIL: {
          if ("layout/activity_rank_up_program_reserve_detail_0".equals(tag)) {
            return new ActivityRankUpProgramReserveDetailBindingImpl(componentRef, view);
          }
          throw new IllegalArgumentException("The tag for activity_rank_up_program_reserve_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSHOP: {
          if ("layout/activity_shop_0".equals(tag)) {
            return new ActivityShopBindingImpl(componentRef, view);
          }
          throw new IllegalArgumentException("The tag for activity_shop is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSSOWEBVIEW: {
          if ("layout/activity_sso_web_view_0".equals(tag)) {
            return new ActivitySsoWebViewBindingImpl(componentRef, view);
          }
          throw new IllegalArgumentException("The tag for activity_sso_web_view is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYUSERREGISTRATION: {
          if ("layout/activity_user_registration_0".equals(tag)) {
            return new ActivityUserRegistrationBindingImpl(componentRef, view);
          }
          throw new IllegalArgumentException("The tag for activity_user_registration is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYUSERREGISTRATIONTYPE: {
          if ("layout/activity_user_registration_type_0".equals(tag)) {
            return new ActivityUserRegistrationTypeBindingImpl(componentRef, view);
          }
          throw new IllegalArgumentException("The tag for activity_user_registration_type is invalid. Received: " + tag);
        }
        // Dialog layouts follow the same contract as activities: one expected tag, one binding
        // class, checked against whatever root view the caller passes.
        case  LAYOUT_DIALOGCOUPONPASSCODEINPUT: {
          if ("layout/dialog_coupon_passcode_input_0".equals(tag)) {
            return new DialogCouponPasscodeInputBindingImpl(componentRef, view);
          }
          throw new IllegalArgumentException("The tag for dialog_coupon_passcode_input is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGCOUPONUSECONFIRM: {
          if ("layout/dialog_coupon_use_confirm_0".equals(tag)) {
            return new DialogCouponUseConfirmBindingImpl(componentRef, view);
          }
          throw new IllegalArgumentException("The tag for dialog_coupon_use_confirm is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGFULLSCREENCARD: {
          if ("layout/dialog_full_screen_card_0".equals(tag)) {
            return new DialogFullScreenCardBindingImpl(componentRef, view);
          }
          throw new IllegalArgumentException("The tag for dialog_full_screen_card is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGNOTICE: {
          if ("layout/dialog_notice_0".equals(tag)) {
            return new DialogNoticeBindingImpl(componentRef, view);
          }
          throw new IllegalArgumentException("The tag for dialog_notice is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGPAYMENTUSEPOINT: {
          if ("layout/dialog_payment_use_point_0".equals(tag)) {
            return new DialogPaymentUsePointBindingImpl(componentRef, view);
          }
          throw new IllegalArgumentException("The tag for dialog_payment_use_point is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGRANKUPGRADE: {
          if ("layout/dialog_rank_upgrade_0".equals(tag)) {
            return new DialogRankUpgradeBindingImpl(componentRef, view);
          }
          throw new IllegalArgumentException("The tag for dialog_rank_upgrade is invalid. Received: " + tag);
        }
        // First of the fragment_ cases, which run in constant order 27 to 65, so the case for a
        // given constant can be found by its value.
        case  LAYOUT_FRAGMENTADDCARDTYPESELECT: {
          if ("layout/fragment_add_card_type_select_0".equals(tag)) {
            return new FragmentAddCardTypeSelectBindingImpl(componentRef, view);
          }
          throw new IllegalArgumentException("The tag for fragment_add_card_type_select is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTALIPAYCARDINPUT: {
          if ("layout/fragment_alipay_card_input_0".equals(tag)) {
            return new FragmentAlipayCardInputBindingImpl(componentRef, view);
          }
          throw new IllegalArgumentException("The tag for fragment_alipay_card_input is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTBASEWEB: {
          if ("layout/fragment_base_web_0".equals(tag)) {
            return new FragmentBaseWebBindingImpl(componentRef, view);
          }
          throw new IllegalArgumentException("The tag for fragment_base_web is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTBIOMETRICSREGISTRATION: {
          if ("layout/fragment_biometrics_registration_0".equals(tag)) {
            return new FragmentBiometricsRegistrationBindingImpl(componentRef, view);
          }
          throw new IllegalArgumentException("The tag for fragment_biometrics_registration is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCOMMONDETAILWEBVIEW: {
          if ("layout/fragment_common_detail_web_view_0".equals(tag)) {
            return new FragmentCommonDetailWebViewBindingImpl(componentRef, view);
          }
          throw new IllegalArgumentException("The tag for fragment_common_detail_web_view is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCREDITCARDINPUT: {
          if ("layout/fragment_credit_card_input_0".equals(tag)) {
            return new FragmentCreditCardInputBindingImpl(componentRef, view);
          }
          throw new IllegalArgumentException("The tag for fragment_credit_card_input is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCREDITCARDINTRODUCTION: {
          if ("layout/fragment_credit_card_introduction_0".equals(tag)) {
            return new FragmentCreditCardIntroductionBindingImpl(componentRef, view);
          }
          throw new IllegalArgumentException("The tag for fragment_credit_card_introduction is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCUSTOMERINFO: {
          if ("layout/fragment_customer_info_0".equals(tag)) {
            return new FragmentCustomerInfoBindingImpl(componentRef, view);
          }
          throw new IllegalArgumentException("The tag for fragment_customer_info is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCUSTOMERINFOINPUTCONFIRM: {
          if ("layout/fragment_customer_info_input_confirm_0".equals(tag)) {
            return new FragmentCustomerInfoInputConfirmBindingImpl(componentRef, view);
          }
          throw new IllegalArgumentException("The tag for fragment_customer_info_input_confirm is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTLOGIN: {
          if ("layout/fragment_login_0".equals(tag)) {
            return new FragmentLoginBindingImpl(componentRef, view);
          }
          throw new IllegalArgumentException("The tag for fragment_login is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTNESTEDWEB: {
          if ("layout/fragment_nested_web_0".equals(tag)) {
            return new FragmentNestedWebBindingImpl(componentRef, view);
          }
          throw new IllegalArgumentException("The tag for fragment_nested_web is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTNEWS: {
          if ("layout/fragment_news_0".equals(tag)) {
            return new FragmentNewsBindingImpl(componentRef, view);
          }
          throw new IllegalArgumentException("The tag for fragment_news is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTNEWSDETAIL: {
          if ("layout/fragment_news_detail_0".equals(tag)) {
            return new FragmentNewsDetailBindingImpl(componentRef, view);
          }
          throw new IllegalArgumentException("The tag for fragment_news_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTNOTICE: {
          if ("layout/fragment_notice_0".equals(tag)) {
            return new FragmentNoticeBindingImpl(componentRef, view);
          }
          throw new IllegalArgumentException("The tag for fragment_notice is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTNOTICEDETAIL: {
          if ("layout/fragment_notice_detail_0".equals(tag)) {
            return new FragmentNoticeDetailBindingImpl(componentRef, view);
          }
          throw new IllegalArgumentException("The tag for fragment_notice_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPASSPORT: {
          if ("layout/fragment_passport_0".equals(tag)) {
            return new FragmentPassportBindingImpl(componentRef, view);
          }
          throw new IllegalArgumentException("The tag for fragment_passport is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPASSWORDRESET: {
          if ("layout/fragment_password_reset_0".equals(tag)) {
            return new FragmentPasswordResetBindingImpl(componentRef, view);
          }
          throw new IllegalArgumentException("The tag for fragment_password_reset is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPASSWORDRESETCONFIRM: {
          if ("layout/fragment_password_reset_confirm_0".equals(tag)) {
            return new FragmentPasswordResetConfirmBindingImpl(componentRef, view);
          }
          throw new IllegalArgumentException("The tag for fragment_password_reset_confirm is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPAYMENTBENEFITQR: {
          if ("layout/fragment_payment_benefit_qr_0".equals(tag)) {
            return new FragmentPaymentBenefitQrBindingImpl(componentRef, view);
          }
          throw new IllegalArgumentException("The tag for fragment_payment_benefit_qr is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPAYMENTHISTORY: {
          if ("layout/fragment_payment_history_0".equals(tag)) {
            return new FragmentPaymentHistoryBindingImpl(componentRef, view);
          }
          throw new IllegalArgumentException("The tag for fragment_payment_history is invalid. Received: " + tag);
        }
        // The tag checked here belongs to the fragment's own root; the loading include inside it
        // reaches the include case separately, through the second resource id stored for it.
        case  LAYOUT_FRAGMENTPAYMENTMAIN: {
          if ("layout/fragment_payment_main_0".equals(tag)) {
            return new FragmentPaymentMainBindingImpl(componentRef, view);
          }
          throw new IllegalArgumentException("The tag for fragment_payment_main is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPAYMENTQR: {
          if ("layout/fragment_payment_qr_0".equals(tag)) {
            return new FragmentPaymentQrBindingImpl(componentRef, view);
          }
          throw new IllegalArgumentException("The tag for fragment_payment_qr is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPAYMENTSMSCHANGECODE: {
          if ("layout/fragment_payment_sms_change_code_0".equals(tag)) {
            return new FragmentPaymentSmsChangeCodeBindingImpl(componentRef, view);
          }
          throw new IllegalArgumentException("The tag for fragment_payment_sms_change_code is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPAYMENTTERMS: {
          if ("layout/fragment_payment_terms_0".equals(tag)) {
            return new FragmentPaymentTermsBindingImpl(componentRef, view);
          }
          throw new IllegalArgumentException("The tag for fragment_payment_terms is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPHONENUMBERCHANGE: {
          if ("layout/fragment_phone_number_change_0".equals(tag)) {
            return new FragmentPhoneNumberChangeBindingImpl(componentRef, view);
          }
          throw new IllegalArgumentException("The tag for fragment_phone_number_change is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPOINTCARDCONFIRM: {
          if ("layout/fragment_point_card_confirm_0".equals(tag)) {
            return new FragmentPointCardConfirmBindingImpl(componentRef, view);
          }
          throw new IllegalArgumentException("The tag for fragment_point_card_confirm is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPOINTCARDINPUT: {
          if ("layout/fragment_point_card_input_0".equals(tag)) {
            return new FragmentPointCardInputBindingImpl(componentRef, view);
          }
          throw new IllegalArgumentException("The tag for fragment_point_card_input is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPROVISIONALCARDCONFIRM: {
          if ("layout/fragment_provisional_card_confirm_0".equals(tag)) {
            return new FragmentProvisionalCardConfirmBindingImpl(componentRef, view);
          }
          throw new IllegalArgumentException("The tag for fragment_provisional_card_confirm is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTREGISTRATIONTYPESELECT: {
          if ("layout/fragment_registration_type_select_0".equals(tag)) {
            return new FragmentRegistrationTypeSelectBindingImpl(componentRef, view);
          }
          throw new IllegalArgumentException("The tag for fragment_registration_type_select is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTREGISTRATIONTYPESELECTINBOUND: {
          if ("layout/fragment_registration_type_select_inbound_0".equals(tag)) {
            return new FragmentRegistrationTypeSelectInboundBindingImpl(componentRef, view);
          }
          throw new IllegalArgumentException("The tag for fragment_registration_type_select_inbound is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTRESTORESENDPAYMENTPASSCODE: {
          if ("layout/fragment_restore_send_payment_passcode_0".equals(tag)) {
            return new FragmentRestoreSendPaymentPasscodeBindingImpl(componentRef, view);
          }
          throw new IllegalArgumentException("The tag for fragment_restore_send_payment_passcode is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSETTING: {
          if ("layout/fragment_setting_0".equals(tag)) {
            return new FragmentSettingBindingImpl(componentRef, view);
          }
          throw new IllegalArgumentException("The tag for fragment_setting is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSIGNUP: {
          if ("layout/fragment_sign_up_0".equals(tag)) {
            return new FragmentSignUpBindingImpl(componentRef, view);
          }
          throw new IllegalArgumentException("The tag for fragment_sign_up is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSIGNUPCONFIRM: {
          if ("layout/fragment_sign_up_confirm_0".equals(tag)) {
            return new FragmentSignUpConfirmBindingImpl(componentRef, view);
          }
          throw new IllegalArgumentException("The tag for fragment_sign_up_confirm is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSMSREGISTRATION: {
          if ("layout/fragment_sms_registration_0".equals(tag)) {
            return new FragmentSmsRegistrationBindingImpl(componentRef, view);
          }
          throw new IllegalArgumentException("The tag for fragment_sms_registration is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSMSREGISTRATIONCONFIRM: {
          if ("layout/fragment_sms_registration_confirm_0".equals(tag)) {
            return new FragmentSmsRegistrationConfirmBindingImpl(componentRef, view);
          }
          throw new IllegalArgumentException("The tag for fragment_sms_registration_confirm is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSMSSENDCERTIFYCODE: {
          if ("layout/fragment_sms_send_certify_code_0".equals(tag)) {
            return new FragmentSmsSendCertifyCodeBindingImpl(componentRef, view);
          }
          throw new IllegalArgumentException("The tag for fragment_sms_send_certify_code is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTUNIFYIDTERMS: {
          if ("layout/fragment_unify_id_terms_0".equals(tag)) {
            return new FragmentUnifyIdTermsBindingImpl(componentRef, view);
          }
          throw new IllegalArgumentException("The tag for fragment_unify_id_terms is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTUSERIDCHANGECONFIRM: {
          if ("layout/fragment_userid_change_confirm_0".equals(tag)) {
            return new FragmentUseridChangeConfirmBindingImpl(componentRef, view);
          }
          throw new IllegalArgumentException("The tag for fragment_userid_change_confirm is invalid. Received: " + tag);
        }
        // Reached from two resource ids, include_loading_with_white_bg and its _payment variant.
        // Both require the single tag layout/include_loading_with_white_bg_0 and both produce
        // IncludeLoadingWithWhiteBgBindingImpl.
        case  LAYOUT_INCLUDELOADINGWITHWHITEBG: {
          if ("layout/include_loading_with_white_bg_0".equals(tag)) {
            return new IncludeLoadingWithWhiteBgBindingImpl(componentRef, view);
          }
          throw new IllegalArgumentException("The tag for include_loading_with_white_bg is invalid. Received: " + tag);
        }
        // First of the item_ cases, constants 67 to 80; they follow the same single-tag rule as
        // the screen layouts.
        case  LAYOUT_ITEMCARATHISTORY: {
          if ("layout/item_carat_history_0".equals(tag)) {
            return new ItemCaratHistoryBindingImpl(componentRef, view);
          }
          throw new IllegalArgumentException("The tag for item_carat_history is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMCOUPON: {
          if ("layout/item_coupon_0".equals(tag)) {
            return new ItemCouponBindingImpl(componentRef, view);
          }
          throw new IllegalArgumentException("The tag for item_coupon is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMCOUPONFORPAYMENT: {
          if ("layout/item_coupon_for_payment_0".equals(tag)) {
            return new ItemCouponForPaymentBindingImpl(componentRef, view);
          }
          throw new IllegalArgumentException("The tag for item_coupon_for_payment is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMNEWSLARGE: {
          if ("layout/item_news_large_0".equals(tag)) {
            return new ItemNewsLargeBindingImpl(componentRef, view);
          }
          throw new IllegalArgumentException("The tag for item_news_large is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMNEWSNORMAL: {
          if ("layout/item_news_normal_0".equals(tag)) {
            return new ItemNewsNormalBindingImpl(componentRef, view);
          }
          throw new IllegalArgumentException("The tag for item_news_normal is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMNOTICE: {
          if ("layout/item_notice_0".equals(tag)) {
            return new ItemNoticeBindingImpl(componentRef, view);
          }
          throw new IllegalArgumentException("The tag for item_notice is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMNOTICERECEIVE: {
          if ("layout/item_notice_receive_0".equals(tag)) {
            return new ItemNoticeReceiveBindingImpl(componentRef, view);
          }
          throw new IllegalArgumentException("The tag for item_notice_receive is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMNOTICESHOPSELECT: {
          if ("layout/item_notice_shop_select_0".equals(tag)) {
            return new ItemNoticeShopSelectBindingImpl(componentRef, view);
          }
          throw new IllegalArgumentException("The tag for item_notice_shop_select is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMNOTICESHOPSELECTHEADER: {
          if ("layout/item_notice_shop_select_header_0".equals(tag)) {
            return new ItemNoticeShopSelectHeaderBindingImpl(componentRef, view);
          }
          throw new IllegalArgumentException("The tag for item_notice_shop_select_header is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMPAYMENTHISTORY: {
          if ("layout/item_payment_history_0".equals(tag)) {
            return new ItemPaymentHistoryBindingImpl(componentRef, view);
          }
          throw new IllegalArgumentException("The tag for item_payment_history is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMRUPSBENEFIT: {
          if ("layout/item_rups_benefit_0".equals(tag)) {
            return new ItemRupsBenefitBindingImpl(componentRef, view);
          }
          throw new IllegalArgumentException("The tag for item_rups_benefit is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSEARCH: {
          if ("layout/item_search_0".equals(tag)) {
            return new ItemSearchBindingImpl(componentRef, view);
          }
          throw new IllegalArgumentException("The tag for item_search is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSHOPSELECT: {
          if ("layout/item_shop_select_0".equals(tag)) {
            return new ItemShopSelectBindingImpl(componentRef, view);
          }
          throw new IllegalArgumentException("The tag for item_shop_select is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSKELETONCOUPONHEADER: {
          if ("layout/item_skeleton_coupon_header_0".equals(tag)) {
            return new ItemSkeletonCouponHeaderBindingImpl(componentRef, view);
          }
          throw new IllegalArgumentException("The tag for item_skeleton_coupon_header is invalid. Received: " + tag);
        }
        // The layout_ cases, 81 to 83, and the view_ cases, 84 to 90, follow in constant order
        // after the item_ cases.
        case  LAYOUT_LAYOUTPASSPORTWEBVIEW: {
          if ("layout/layout_passport_webview_0".equals(tag)) {
            return new LayoutPassportWebviewBindingImpl(componentRef, view);
          }
          throw new IllegalArgumentException("The tag for layout_passport_webview is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTPAYMENTQRUSECOUPON: {
          if ("layout/layout_payment_qr_use_coupon_0".equals(tag)) {
            return new LayoutPaymentQrUseCouponBindingImpl(componentRef, view);
          }
          throw new IllegalArgumentException("The tag for layout_payment_qr_use_coupon is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTREGISTERTYPEBUTTON: {
          if ("layout/layout_register_type_button_0".equals(tag)) {
            return new LayoutRegisterTypeButtonBindingImpl(componentRef, view);
          }
          throw new IllegalArgumentException("The tag for layout_register_type_button is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWCOMMONOFFLINE: {
          if ("layout/view_common_offline_0".equals(tag)) {
            return new ViewCommonOfflineBindingImpl(componentRef, view);
          }
          throw new IllegalArgumentException("The tag for view_common_offline is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWCOUPONBADGE: {
          if ("layout/view_coupon_badge_0".equals(tag)) {
            return new ViewCouponBadgeBindingImpl(componentRef, view);
          }
          throw new IllegalArgumentException("The tag for view_coupon_badge is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWCOUPONBARCODE: {
          if ("layout/view_coupon_barcode_0".equals(tag)) {
            return new ViewCouponBarcodeBindingImpl(componentRef, view);
          }
          throw new IllegalArgumentException("The tag for view_coupon_barcode is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWCOUPONLISTCELLBADGE: {
          if ("layout/view_coupon_list_cell_badge_0".equals(tag)) {
            return new ViewCouponListCellBadgeBindingImpl(componentRef, view);
          }
          throw new IllegalArgumentException("The tag for view_coupon_list_cell_badge is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWHOMEBOTTOMBAR: {
          if ("layout/view_home_bottom_bar_0".equals(tag)) {
            return new ViewHomeBottomBarBindingImpl(componentRef, view);
          }
          throw new IllegalArgumentException("The tag for view_home_bottom_bar is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWNEWSLIST: {
          if ("layout/view_news_list_0".equals(tag)) {
            return new ViewNewsListBindingImpl(componentRef, view);
          }
          throw new IllegalArgumentException("The tag for view_news_list is invalid. Received: " + tag);
        }
        // A new layout needs four matching edits: a constant, a put in the static block, a case
        // here with its tag, and a tag entry in InnerLayoutIdLookup. Without them either
        // getDataBinder or getLayoutId will not recognise it.
        case  LAYOUT_VIEWPAYMENTDISABLED: {
          if ("layout/view_payment_disabled_0".equals(tag)) {
            return new ViewPaymentDisabledBindingImpl(componentRef, view);
          }
          throw new IllegalArgumentException("The tag for view_payment_disabled is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when layoutId is not in INTERNAL_LAYOUT_ID_LOOKUP; a null result means this
    // mapper built no binding for that layout.
    return null;
  }

  /**
   * Handles layouts whose content arrives as several root views. None of the table's layouts has a
   * case here, so every call that does not throw returns null; the only exception comes from a
   * known layout whose first view has no tag.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent componentRef, View[] views, int layoutId) {
    // A null or empty array returns null before views[0] is read, which would otherwise throw.
    if(views == null || views.length == 0) {
      return null;
    }
    // Same lookup as the single-view method: 0 for any id outside the table, so unknown layouts
    // skip the tag check.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is read; the other views in the array are never examined.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    // Returned on every path that does not throw, including a known layout whose first view
    // carries a tag.
    return null;
  }

  /**
   * Reverse of getDataBinder's tag check: maps a root tag string to its R.layout id through
   * InnerLayoutIdLookup. Returns 0 for a null tag and for any tag not in the map.
   */
  @Override
  public int getLayoutId(String tag) {
    // The early return keeps a null tag from reaching the map, and it also avoids initializing
    // InnerLayoutIdLookup for that call.
    if (tag == null) {
      return 0;
    }
    // The first read of InnerLayoutIdLookup.sKeys runs that holder's static initializer, so the
    // 91-entry map is built on the first non-null call, not when this class loads.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // The null test must come before unboxing: returning tmpVal directly for an unknown tag would
    // throw NullPointerException. Example: layout/item_coupon_0 gives R.layout.item_coupon, while
    // layout/item_coupon, without the suffix, gives 0.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Maps a local id to a property name through InnerBrLookup. Ids 0 to 29 are stored;
   * SparseArray.get returns null for any other, so 30 or -1 gives null. Examples: 19 gives model
   * and 29 gives viewModel.
   */
  @Override
  public String convertBrIdToString(int localId) {
    return InnerBrLookup.sKeys.get(localId);
  }

  /**
   * Lists the mappers this one depends on: here only the base adapters mapper from the data
   * binding library. A new list and a new mapper instance are created on every call.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 1 matches the single entry added below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // Written with the full package because that class has the same simple name,
    // DataBinderMapperImpl, as this one; an import would clash with this class's own name.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Static nested holder: its table is built when sKeys is first read by convertBrIdToString, not
   * when the outer class is initialized.
   */
  private static class InnerBrLookup {
    /**
     * The capacity of 30 matches the ids 0 to 29 stored below, so the array never has to grow.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(30);

    static {
      // Id 0 holds _all; ids 1 to 29 hold the names in alphabetical order, from answer to
      // viewModel, so the id for a name can be found by its place in that order.
      sKeys.put(0, "_all");
      sKeys.put(1, "answer");
      sKeys.put(2, "benefit");
      sKeys.put(3, "benefits");
      sKeys.put(4, "coupon");
      sKeys.put(5, "customerModel");
      sKeys.put(6, "data");
      sKeys.put(7, "description");
      sKeys.put(8, "haveLargeNews");
      sKeys.put(9, "history");
      sKeys.put(10, "isChecked");
      sKeys.put(11, "isLast");
      sKeys.put(12, "isLoyal");
      sKeys.put(13, "isMotivateRegistration");
      sKeys.put(14, "isSection");
      sKeys.put(15, "isShowCategory");
      sKeys.put(16, "isSkeleton");
      sKeys.put(17, "listener");
      sKeys.put(18, "message");
      sKeys.put(19, "model");
      sKeys.put(20, "name");
      sKeys.put(21, "numberOfCoupon");
      sKeys.put(22, "payment");
      sKeys.put(23, "promoCodeErrorMessage");
      sKeys.put(24, "question");
      sKeys.put(25, "shopName");
      sKeys.put(26, "text");
      sKeys.put(27, "type");
      sKeys.put(28, "usingNumber");
      sKeys.put(29, "viewModel");
    }
  }

  /**
   * Holder for the map read by getLayoutId. Each key is the exact tag string that the matching
   * case in getDataBinder expects, so a tag accepted there maps back to an R.layout id that leads
   * to that same case.
   */
  private static class InnerLayoutIdLookup {
    /**
     * With the default load factor of 0.75, a requested capacity of 90 gives a table of 128
     * buckets with a resize threshold of 96, so the 91 entries below fit without a resize.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(90);

    static {
      // Every key ends in _0, the same suffix the tag checks in getDataBinder require; a key
      // without it would never match a tag read from a view.
      sKeys.put("layout/activity_coupon_barcode_0", R.layout.activity_coupon_barcode);
      sKeys.put("layout/activity_coupon_detail_0", R.layout.activity_coupon_detail);
      // Listed by name, as in the static block above, even though its internal constant is 91;
      // this map stores R.layout ids, not internal constants.
      sKeys.put("layout/activity_coupon_use_complete_0", R.layout.activity_coupon_use_complete);
      sKeys.put("layout/activity_debug_0", R.layout.activity_debug);
      sKeys.put("layout/activity_faq_0", R.layout.activity_faq);
      sKeys.put("layout/activity_first_attribute_0", R.layout.activity_first_attribute);
      sKeys.put("layout/activity_main_0", R.layout.activity_main);
      sKeys.put("layout/activity_news_detail_0", R.layout.activity_news_detail);
      sKeys.put("layout/activity_notice_0", R.layout.activity_notice);
      sKeys.put("layout/activity_notice_shop_change_0", R.layout.activity_notice_shop_change);
      sKeys.put("layout/activity_notice_shop_select_0", R.layout.activity_notice_shop_select);
      sKeys.put("layout/activity_offline_0", R.layout.activity_offline);
      sKeys.put("layout/activity_payment_sms_change_code_0", R.layout.activity_payment_sms_change_code);
      sKeys.put("layout/activity_point_exchange_code_0", R.layout.activity_point_exchange_code);
      sKeys.put("layout/activity_rank_up_program_benefit_detail_0", R.layout.activity_rank_up_program_benefit_detail);
      sKeys.put("layout/activity_rank_up_program_benefit_use_complete_0", R.layout.activity_rank_up_program_benefit_use_complete);
      sKeys.put("layout/activity_rank_up_program_reserve_detail_0", R.layout.activity_rank_up_program_reserve_detail);
      sKeys.put("layout/activity_shop_0", R.layout.activity_shop);
      sKeys.put("layout/activity_sso_web_view_0", R.layout.activity_sso_web_view);
      sKeys.put("layout/activity_user_registration_0", R.layout.activity_user_registration);
      sKeys.put("layout/activity_user_registration_type_0", R.layout.activity_user_registration_type);
      sKeys.put("layout/dialog_coupon_passcode_input_0", R.layout.dialog_coupon_passcode_input);
      sKeys.put("layout/dialog_coupon_use_confirm_0", R.layout.dialog_coupon_use_confirm);
      sKeys.put("layout/dialog_full_screen_card_0", R.layout.dialog_full_screen_card);
      sKeys.put("layout/dialog_notice_0", R.layout.dialog_notice);
      sKeys.put("layout/dialog_payment_use_point_0", R.layout.dialog_payment_use_point);
      sKeys.put("layout/dialog_rank_upgrade_0", R.layout.dialog_rank_upgrade);
      sKeys.put("layout/fragment_add_card_type_select_0", R.layout.fragment_add_card_type_select);
      sKeys.put("layout/fragment_alipay_card_input_0", R.layout.fragment_alipay_card_input);
      sKeys.put("layout/fragment_base_web_0", R.layout.fragment_base_web);
      sKeys.put("layout/fragment_biometrics_registration_0", R.layout.fragment_biometrics_registration);
      sKeys.put("layout/fragment_common_detail_web_view_0", R.layout.fragment_common_detail_web_view);
      sKeys.put("layout/fragment_credit_card_input_0", R.layout.fragment_credit_card_input);
      sKeys.put("layout/fragment_credit_card_introduction_0", R.layout.fragment_credit_card_introduction);
      sKeys.put("layout/fragment_customer_info_0", R.layout.fragment_customer_info);
      sKeys.put("layout/fragment_customer_info_input_confirm_0", R.layout.fragment_customer_info_input_confirm);
      sKeys.put("layout/fragment_login_0", R.layout.fragment_login);
      sKeys.put("layout/fragment_nested_web_0", R.layout.fragment_nested_web);
      sKeys.put("layout/fragment_news_0", R.layout.fragment_news);
      sKeys.put("layout/fragment_news_detail_0", R.layout.fragment_news_detail);
      sKeys.put("layout/fragment_notice_0", R.layout.fragment_notice);
      sKeys.put("layout/fragment_notice_detail_0", R.layout.fragment_notice_detail);
      sKeys.put("layout/fragment_passport_0", R.layout.fragment_passport);
      sKeys.put("layout/fragment_password_reset_0", R.layout.fragment_password_reset);
      sKeys.put("layout/fragment_password_reset_confirm_0", R.layout.fragment_password_reset_confirm);
      sKeys.put("layout/fragment_payment_benefit_qr_0", R.layout.fragment_payment_benefit_qr);
      sKeys.put("layout/fragment_payment_history_0", R.layout.fragment_payment_history);
      sKeys.put("layout/fragment_payment_main_0", R.layout.fragment_payment_main);
      sKeys.put("layout/fragment_payment_qr_0", R.layout.fragment_payment_qr);
      sKeys.put("layout/fragment_payment_sms_change_code_0", R.layout.fragment_payment_sms_change_code);
      sKeys.put("layout/fragment_payment_terms_0", R.layout.fragment_payment_terms);
      sKeys.put("layout/fragment_phone_number_change_0", R.layout.fragment_phone_number_change);
      sKeys.put("layout/fragment_point_card_confirm_0", R.layout.fragment_point_card_confirm);
      sKeys.put("layout/fragment_point_card_input_0", R.layout.fragment_point_card_input);
      sKeys.put("layout/fragment_provisional_card_confirm_0", R.layout.fragment_provisional_card_confirm);
      sKeys.put("layout/fragment_registration_type_select_0", R.layout.fragment_registration_type_select);
      sKeys.put("layout/fragment_registration_type_select_inbound_0", R.layout.fragment_registration_type_select_inbound);
      sKeys.put("layout/fragment_restore_send_payment_passcode_0", R.layout.fragment_restore_send_payment_passcode);
      sKeys.put("layout/fragment_setting_0", R.layout.fragment_setting);
      sKeys.put("layout/fragment_sign_up_0", R.layout.fragment_sign_up);
      sKeys.put("layout/fragment_sign_up_confirm_0", R.layout.fragment_sign_up_confirm);
      sKeys.put("layout/fragment_sms_registration_0", R.layout.fragment_sms_registration);
      sKeys.put("layout/fragment_sms_registration_confirm_0", R.layout.fragment_sms_registration_confirm);
      sKeys.put("layout/fragment_sms_send_certify_code_0", R.layout.fragment_sms_send_certify_code);
      sKeys.put("layout/fragment_unify_id_terms_0", R.layout.fragment_unify_id_terms);
      sKeys.put("layout/fragment_userid_change_confirm_0", R.layout.fragment_userid_change_confirm);
      // The only entry for the loading include: its tag maps back to
      // R.layout.include_loading_with_white_bg, never to the _payment id that also reaches case
      // 66.
      sKeys.put("layout/include_loading_with_white_bg_0", R.layout.include_loading_with_white_bg);
      sKeys.put("layout/item_carat_history_0", R.layout.item_carat_history);
      sKeys.put("layout/item_coupon_0", R.layout.item_coupon);
      sKeys.put("layout/item_coupon_for_payment_0", R.layout.item_coupon_for_payment);
      sKeys.put("layout/item_news_large_0", R.layout.item_news_large);
      sKeys.put("layout/item_news_normal_0", R.layout.item_news_normal);
      sKeys.put("layout/item_notice_0", R.layout.item_notice);
      sKeys.put("layout/item_notice_receive_0", R.layout.item_notice_receive);
      sKeys.put("layout/item_notice_shop_select_0", R.layout.item_notice_shop_select);
      sKeys.put("layout/item_notice_shop_select_header_0", R.layout.item_notice_shop_select_header);
      sKeys.put("layout/item_payment_history_0", R.layout.item_payment_history);
      sKeys.put("layout/item_rups_benefit_0", R.layout.item_rups_benefit);
      sKeys.put("layout/item_search_0", R.layout.item_search);
      sKeys.put("layout/item_shop_select_0", R.layout.item_shop_select);
      sKeys.put("layout/item_skeleton_coupon_header_0", R.layout.item_skeleton_coupon_header);
      sKeys.put("layout/layout_passport_webview_0", R.layout.layout_passport_webview);
      sKeys.put("layout/layout_payment_qr_use_coupon_0", R.layout.layout_payment_qr_use_coupon);
      sKeys.put("layout/layout_register_type_button_0", R.layout.layout_register_type_button);
      sKeys.put("layout/view_common_offline_0", R.layout.view_common_offline);
      sKeys.put("layout/view_coupon_badge_0", R.layout.view_coupon_badge);
      sKeys.put("layout/view_coupon_barcode_0", R.layout.view_coupon_barcode);
      sKeys.put("layout/view_coupon_list_cell_badge_0", R.layout.view_coupon_list_cell_badge);
      sKeys.put("layout/view_home_bottom_bar_0", R.layout.view_home_bottom_bar);
      sKeys.put("layout/view_news_list_0", R.layout.view_news_list);
      // Last of the 91 entries, one for each internal constant, so each layout in the switch has
      // exactly one tag that maps back to it.
      sKeys.put("layout/view_payment_disabled_0", R.layout.view_payment_disabled);
    }
  }
}
