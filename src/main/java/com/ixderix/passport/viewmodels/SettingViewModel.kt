/*
 * Builds the settings menu as an array of ItemEntity rows and turns row clicks into navigation
 * events. updateSettingList takes a customer, either passed in or read from the repository's
 * cached data, and assembles up to four groups, each led by a section header. Which optional rows
 * appear depends on the customer's fields, stored preferences and URLs from the application
 * repository, and the finished array is published through menuItems. Each clickable row writes a
 * SettingEntity with an integer code to navigationEvent, and the observer picks a destination from
 * that code. loadCustomerInfo fetches the customer and rebuilds the list on either outcome, while
 * the other methods delete the account, sign out or build the footprint URL.
 */
package com.ixderix.passport.viewmodels

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import cn.quarovik.javelin.base.SingleLiveEvent
import cn.quarovik.javelin.data.datasource.OnApiCallBack
import cn.quarovik.javelin.view.common.SettingListView.ItemEntity
import cn.quarovik.javelin.view.common.SettingListView.ItemEntity.createDefault
import cn.quarovik.javelin.view.common.SettingListView.ItemEntity.createSection
import cn.quarovik.javelin.view.common.SettingListView.ItemStyle
import com.ixderix.passport.App
import com.ixderix.passport.R
import com.ixderix.passport.extensions.appendQueryParam
import com.ixderix.passport.extensions.getVersionName
import com.ixderix.passport.models.CustomerModel
import com.ixderix.passport.models.SettingEntity
import com.ixderix.passport.repositories.ApplicationRepository_
import com.ixderix.passport.repositories.RegisterInfoRepository_
import com.ixderix.passport.utils.AWSCognitoUtils_
import com.ixderix.passport.utils.AppPref_
import com.ixderix.passport.utils.NoticePref_
import com.ixderix.passport.utils.RakutenUtils

/**
 * Obtains its repositories, the Cognito helper and the preference wrappers from the Application
 * once, when the view model is constructed.
 */
class SettingViewModel(application: Application) : AndroidViewModel(application) {

    private val applicationRepository = ApplicationRepository_.getInstance(application)
    private val customerInfoRepository = RegisterInfoRepository_.getInstance(application)
    private val cognitoUtils = AWSCognitoUtils_.getInstance(application)
    /**
     * Supplies cryptLoyalCustomerId for the menu and customerId for loadCustomerInfo.
     */
    private val appPref = AppPref_(application)
    private val noticePref = NoticePref_(application)
    /**
     * Holds the whole menu array; each updateSettingList call replaces it rather than editing rows
     * in place.
     */
    val menuItems = MutableLiveData<Array<ItemEntity>>()

    /**
     * Receives a SettingEntity from every clickable row, holding the tapped item and its integer
     * code; the codes used in this class are all distinct, so the code alone identifies the row.
     */
    val navigationEvent = SingleLiveEvent<SettingEntity>()

    /**
     * Rebuilds the whole menu. Each group adds its rows so that at most its last row carries the
     * "divider" tag: every optional row is added with "divider" after the tag of the row before it
     * is cleared. The first section header is tagged "first". The version row has no click method
     * and is styled ITEM_STYLE_UNABLE, with the formatted version name as its value.
     */
    fun updateSettingList(model: CustomerModel? = null) {
        // Prefers the passed model and then the repository's cached customer; with neither, it
        // returns early and menuItems keeps its previous value.
        val customer = model ?: customerInfoRepository.getCustomerData().value ?: return
        val resources = getApplication<App>().resources

        // 外商情報
        val gaisho = customer.isGaisho()
        // Any value other than 0 hides the contact row and the card and online shopping rows of
        // the website group.
        val inBound = customer.inBound
        // Null, empty and whitespace-only IDs all count as absent, so the footprint row is
        // omitted.
        val hasFootShape = !customer.footShapeId.isNullOrBlank()
        val list = ArrayList<ItemEntity>().apply {

            // sec 1
            addAll(
                arrayOf(
                    createSection(resources.getString(R.string.setting_customer_info)).withTag("first"),
                    createDefault(resources.getString(R.string.setting_confirm_registration)).setItemStyle(
                        ItemStyle.ITEM_STYLE_DEFAULT
                    ).setOnClickMethod { entity ->
                        navigationEvent.value = SettingEntity(entity, 0)
                    },
                    createDefault(resources.getString(R.string.setting_select_notice_shop)).setItemStyle(
                        ItemStyle.ITEM_STYLE_DEFAULT
                    ).withTag("divider").setOnClickMethod { entity ->
                        navigationEvent.value = SettingEntity(entity, 15)
                    }
                )
            )

            // 楽天ID連携していれば
            if (RakutenUtils.isRakutenLinked()) {
                // Moves the divider from the notice-shop row to the row added next, keeping it on
                // the group's last row.
                this[size - 1].setTag("")
                add(
                    createDefault(resources.getString(R.string.setting_rakuten_logout)).withTag("divider").setItemStyle(
                        ItemStyle.ITEM_STYLE_DEFAULT
                    ).setOnClickMethod { entity ->
                        navigationEvent.value = SettingEntity(entity, 17)
                    }
                )
            }

            // 足型IDあるときだけ
            if (hasFootShape) {
                // The previous row here is the Rakuten row if it was added, otherwise the
                // notice-shop row; either one loses its divider tag.
                this[size - 1].setTag("")
                add(
                    createDefault(resources.getString(R.string.setting_footprint)).withTag("divider").setItemStyle(
                        ItemStyle.ITEM_STYLE_DEFAULT
                    ).setOnClickMethod { entity ->
                        navigationEvent.value = SettingEntity(entity, 18)
                    }
                )
            }

            // sec 2
            addAll(
                arrayOf(
                    createSection(resources.getString(R.string.setting_section_faq)),
                    createDefault(resources.getString(R.string.setting_faq)).withTag("divider").setItemStyle(
                        ItemStyle.ITEM_STYLE_DEFAULT
                    ).setOnClickMethod {
                        navigationEvent.value = SettingEntity(it, 1)
                    }
                )
            )

            // inBoundじゃなければ
            if (inBound == 0) {
                // Removes the FAQ row's divider so that only the contact row, now last in the
                // group, keeps one.
                this[size - 1].setTag("")
                add(
                    createDefault(resources.getString(R.string.setting_contact_us)).withTag("divider").setItemStyle(
                        ItemStyle.ITEM_STYLE_DEFAULT_ARROW
                    ).setOnClickMethod {
                        navigationEvent.value = SettingEntity(it, 11)
                    }
                )
            }

            // sec 3
            run breaking@{
                // Remembers where the website group starts, so rows added before this index are
                // never retagged and the header can be inserted here afterwards.
                val oldSize = size

                // inBoundじゃなければ
                if (inBound == 0) {
                    // カードのURLがあれば
                    applicationRepository.getHouseCardUrl()?.also {
                        // A null or blank URL leaves the row out; the URL is only checked here,
                        // and the click itself just posts code 9.
                        if (it.isNotBlank()) {
                            add(
                                createDefault(resources.getString(R.string.setting_jfr_card)).setItemStyle(
                                    ItemStyle.ITEM_STYLE_DEFAULT_ARROW
                                ).withTag("divider").setOnClickMethod {
                                    navigationEvent.value = SettingEntity(it, 9)
                                }
                            )
                        }
                    }
                }

                // inBoundじゃなければ
                if (inBound == 0) {

                    // ポイントカードあれば
                    applicationRepository.getPointCardUrl()?.also {
                        if (it.isNotBlank()) {
                            // Clears the previous row's divider only when that row belongs to this
                            // group; while size equals oldSize, the last row is the contact or FAQ
                            // row, which keeps its tag.
                            if (size != oldSize) this[size - 1].setTag("")
                            add(
                                createDefault(resources.getString(R.string.setting_point_card)).withTag("divider").setItemStyle(
                                    ItemStyle.ITEM_STYLE_DEFAULT_ARROW
                                ).setOnClickMethod {
                                    navigationEvent.value = SettingEntity(it, 10)
                                }
                            )
                        }
                    }
                }

                // inBoundじゃなければ
                if (inBound == 0) {

                    // オンラインショッピングあれば
                    applicationRepository.getEcUrl()?.also {
                        if (it.isNotBlank()) {
                            if (size != oldSize) this[size - 1].setTag("")
                            add(
                                createDefault(resources.getString(R.string.setting_ixderix_online_shopping)).withTag("divider").setItemStyle(
                                    ItemStyle.ITEM_STYLE_DEFAULT_ARROW
                                ).setOnClickMethod {
                                    navigationEvent.value = SettingEntity(it, 7)
                                }
                            )
                        }
                    }
                }

                // 外商顧客、またはロイヤル顧客IDがあれば
                if ((gaisho == 1) || (appPref.cryptLoyalCustomerId().get().isNotEmpty())) {

                    // Shown when gaisho equals 1 or the cryptLoyalCustomerId preference is
                    // non-empty, whatever inBound is, and only when the URL is not blank.
                    applicationRepository.getConnaissligneUrl()?.also {
                        if (it.isNotBlank()) {
                            if (size != oldSize) this[size - 1].setTag("")
                            add(
                                createDefault(resources.getString(R.string.setting_connaissligne)).withTag("divider").setItemStyle(
                                    ItemStyle.ITEM_STYLE_DEFAULT_ARROW
                                ).setOnClickMethod {
                                    navigationEvent.value = SettingEntity(it, 16)
                                }
                            )
                        }
                    }
                }

                // Example: with the point card and EC URLs set and the others missing, rows land
                // at oldSize and oldSize+1, then the header inserted at oldSize shifts them after
                // it; the point card row has an empty tag and the EC row keeps "divider". With no
                // rows added, both the group and its header are skipped.
                if (size != oldSize) {
                    add(oldSize, createSection(resources.getString(R.string.setting_website)))
                }
            }

            // sec 4
            addAll(
                arrayOf(
                    createSection(resources.getString(R.string.setting_about)),
                    createDefault(resources.getString(R.string.setting_terms)).setItemStyle(
                        ItemStyle.ITEM_STYLE_DEFAULT
                    ).setOnClickMethod {
                        navigationEvent.value = SettingEntity(it, 2)
                    },
                    createDefault(resources.getString(R.string.setting_privacy)).setItemStyle(
                        ItemStyle.ITEM_STYLE_DEFAULT
                    ).setOnClickMethod {
                        navigationEvent.value = SettingEntity(it, 3)
                    },
                    createDefault(resources.getString(R.string.setting_about_this_app)).setItemStyle(
                        ItemStyle.ITEM_STYLE_DEFAULT
                    ).setOnClickMethod {
                        navigationEvent.value = SettingEntity(it, 8)
                    },
                    createDefault(resources.getString(R.string.setting_license)).setItemStyle(
                        ItemStyle.ITEM_STYLE_DEFAULT
                    ).setOnClickMethod {
                        navigationEvent.value = SettingEntity(it, 4)
                    },
                    createDefault(resources.getString(R.string.setting_version)).withTag("divider").setItemStyle(
                        ItemStyle.ITEM_STYLE_UNABLE
                    ).setDataValue(
                        String.format(resources.getString(R.string.setting_version_format), getApplication<Application>().getVersionName())
                    )
                )
            )

            // Final Divider
            this[size - 1].setTag("")
            // The version row's divider is cleared just before this, and an ITEM_STYLE_FINAL row
            // with an empty title closes the list.
            add(createDefault("").setItemStyle(ItemStyle.ITEM_STYLE_FINAL))

        }
        // Publishes through setValue, which LiveData allows only on the main thread, so each call
        // to updateSettingList, including those from loadCustomerInfo's callbacks, runs under that
        // rule.
        menuItems.value = list.toTypedArray()
    }

    /**
     * Deletes the current Cognito user and reports true or false through result. When getUserId
     * returns null, no deletion is attempted and result is not invoked.
     */
    fun deleteAccount(result: (Boolean) -> Unit) {
        cognitoUtils.getUserId()?.also {
            cognitoUtils.deleteUser(it, {
                result(true)
            }, { e ->
                e?.printStackTrace()
                // The error may be null; it is only printed, and the caller learns of the failure
                // through false.
                result(false)
            })
        }
    }
    /**
     * On success the model, which may be null, goes to updateSettingList, which then falls back to
     * the cached customer just as the failure path does.
     */
    fun loadCustomerInfo() {
        // refresh = true forces a fresh fetch. On failure the list is still rebuilt, from the
        // cached customer if there is one.
        customerInfoRepository.getRegisterInfo(
            this,
            appPref.customerId().get(),
            onSuccess = OnApiCallBack.OnSuccess<CustomerModel?> { requestCode, model ->
                updateSettingList(model)
            },
            onFailed = OnApiCallBack.OnFailed { requestCode, data ->
                updateSettingList()
            },
            refresh = true
        )
    }


    /**
     * Returns null when there is no cached customer, no footShapeId or no footprint measure URL;
     * otherwise it returns that URL with footno set to the footShapeId. It reads only the cached
     * customer and starts no fetch.
     */
    fun buildFootprintUrl() = customerInfoRepository.getCustomerData().value?.footShapeId?.let {
        applicationRepository.getFootprintMeasureUrl()?.let { url ->
            url.appendQueryParam("footno", it)
        }
    }

    /**
     * Signs out the Cognito user for the current ID; without an ID, nothing happens.
     */
    fun signOut() {
        cognitoUtils.getUserId()?.also {
            cognitoUtils.getCognitoUser(it).signOut()
        }
    }

    companion object
}
