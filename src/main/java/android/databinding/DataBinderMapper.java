/*
 * Maps layout resources and their root view tags to binding classes, and binding variable ids to
 * their names. A tag string such as "layout/item_notice_0" can be turned into a layout id by
 * getLayoutId, and that id passed to getDataBinder, which hands the view to the matching binding
 * class's bind method. Unknown layouts give 0 from getLayoutId and null from getDataBinder, so a
 * caller must check both results before using them.
 */
package android.databinding;

import android.view.View;

class DataBinderMapper {
  final static int TARGET_MIN_SDK = 19;
  public DataBinderMapper() {
  }
  /**
   * Dispatches on the layout resource id across fifteen layouts, and each case builds a new
   * binding over the given root view with the bindingComponent passed straight through. Any id not
   * listed falls through the switch to the null return.
   */
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    switch(layoutId) {
      case  com.ixderix.passport.R.layout.activity_customer_info_confirm:{
        return com.ixderix.passport.databinding.ActivityCustomerInfoConfirmBinding.bind(view, bindingComponent);
      }
      case  com.ixderix.passport.R.layout.activity_faq:{
        return com.ixderix.passport.databinding.ActivityFaqBinding.bind(view, bindingComponent);
      }
      case  com.ixderix.passport.R.layout.activity_message_detail:{
        return com.ixderix.passport.databinding.ActivityMessageDetailBinding.bind(view, bindingComponent);
      }
      case  com.ixderix.passport.R.layout.activity_registered_info:{
        return com.ixderix.passport.databinding.ActivityRegisteredInfoBinding.bind(view, bindingComponent);
      }
      case  com.ixderix.passport.R.layout.dialog_card_info_confirm:{
        return com.ixderix.passport.databinding.DialogCardInfoConfirmBinding.bind(view, bindingComponent);
      }
      case  com.ixderix.passport.R.layout.dialog_customer_info_confirm:{
        return com.ixderix.passport.databinding.DialogCustomerInfoConfirmBinding.bind(view, bindingComponent);
      }
      case  com.ixderix.passport.R.layout.dialog_qr_info:{
        return com.ixderix.passport.databinding.DialogQrInfoBinding.bind(view, bindingComponent);
      }
      case  com.ixderix.passport.R.layout.dialog_rank_upgrade:{
        return com.ixderix.passport.databinding.DialogRankUpgradeBinding.bind(view, bindingComponent);
      }
      case  com.ixderix.passport.R.layout.dialog_search_item:{
        return com.ixderix.passport.databinding.DialogSearchItemBinding.bind(view, bindingComponent);
      }
      case  com.ixderix.passport.R.layout.fragment_passport:{
        return com.ixderix.passport.databinding.FragmentPassportBinding.bind(view, bindingComponent);
      }
      case  com.ixderix.passport.R.layout.fragment_setting:{
        return com.ixderix.passport.databinding.FragmentSettingBinding.bind(view, bindingComponent);
      }
      case  com.ixderix.passport.R.layout.item_carat_history:{
        return com.ixderix.passport.databinding.ItemCaratHistoryBinding.bind(view, bindingComponent);
      }
      case  com.ixderix.passport.R.layout.item_notice:{
        return com.ixderix.passport.databinding.ItemNoticeBinding.bind(view, bindingComponent);
      }
      case  com.ixderix.passport.R.layout.item_rups_benefits:{
        return com.ixderix.passport.databinding.ItemRupsBenefitsBinding.bind(view, bindingComponent);
      }
      case  com.ixderix.passport.R.layout.item_search:{
        return com.ixderix.passport.databinding.ItemSearchBinding.bind(view, bindingComponent);
      }
    }
    return null;
  }
  /**
   * The multi-root form has no cases here and returns null for every layoutId.
   */
  ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
    return null;
  }
  /**
   * Turns a root view tag into a layout resource id. Each tag is the layout name with a "layout/"
   * prefix and a "_0" suffix, the same strings the shown bind methods check. A null tag returns 0
   * before the switch, because switching on a null String would throw NullPointerException.
   */
  int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    switch(tag) {
      case "layout/fragment_passport_0": {
        return  com.ixderix.passport.R.layout.fragment_passport;
      }
      case "layout/item_carat_history_0": {
        return  com.ixderix.passport.R.layout.item_carat_history;
      }
      case "layout/activity_faq_0": {
        return  com.ixderix.passport.R.layout.activity_faq;
      }
      case "layout/dialog_qr_info_0": {
        return  com.ixderix.passport.R.layout.dialog_qr_info;
      }
      case "layout/activity_message_detail_0": {
        return  com.ixderix.passport.R.layout.activity_message_detail;
      }
      case "layout/activity_customer_info_confirm_0": {
        return  com.ixderix.passport.R.layout.activity_customer_info_confirm;
      }
      case "layout/fragment_setting_0": {
        return  com.ixderix.passport.R.layout.fragment_setting;
      }
      case "layout/dialog_card_info_confirm_0": {
        return  com.ixderix.passport.R.layout.dialog_card_info_confirm;
      }
      case "layout/item_search_0": {
        return  com.ixderix.passport.R.layout.item_search;
      }
      case "layout/item_rups_benefits_0": {
        return  com.ixderix.passport.R.layout.item_rups_benefits;
      }
      case "layout/dialog_customer_info_confirm_0": {
        return  com.ixderix.passport.R.layout.dialog_customer_info_confirm;
      }
      case "layout/dialog_search_item_0": {
        return  com.ixderix.passport.R.layout.dialog_search_item;
      }
      case "layout/item_notice_0": {
        return  com.ixderix.passport.R.layout.item_notice;
      }
      case "layout/dialog_rank_upgrade_0": {
        return  com.ixderix.passport.R.layout.dialog_rank_upgrade;
      }
      case "layout/activity_registered_info_0": {
        return  com.ixderix.passport.R.layout.activity_registered_info;
      }
    }
    // An unmatched tag gets the same 0 as a null tag.
    return 0;
  }
  /**
   * Looks up a binding variable's name by its id, used as an index into sKeys. Valid ids run from
   * 0 to 18: id 0 gives "_all" and id 5 gives "customerModel", while -1 or 19 fail the bounds
   * check and return null instead of throwing ArrayIndexOutOfBoundsException.
   */
  String convertBrIdToString(int id) {
    if (id < 0 || id >= InnerBrLookup.sKeys.length) {
        return null;
    }
    return InnerBrLookup.sKeys[id];
  }
  /**
   * The names are kept in id order, so inserting or reordering an entry shifts the name returned
   * for every id after it.
   */
  private static class InnerBrLookup {
    static String[] sKeys = new String[]{
      "_all",
      "answer",
      "benefits",
      "closeListener",
      "content",
      "customerModel",
      "floor",
      "history",
      "isLast",
      "isSection",
      "message",
      "passport",
      "question",
      "rupsModel",
      "shopName",
      "showContent",
      "showSpecial",
      "text",
      "title"};
  }
}
