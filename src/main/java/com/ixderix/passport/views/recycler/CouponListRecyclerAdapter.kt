/*
 * Shows the main coupon cells and, when extra coupons exist, a header cell followed by the extras,
 * which reuse the coupon layout as editing rows. getItemViewType maps positions to three types: 0
 * for the main list, 1 for the header at index coupons.size, and 2 after it. onCreateViewHolder
 * and onBindViewHolder both switch on that type. The setters only store values, so the caller must
 * refresh the list after changing them.
 */
package com.ixderix.passport.views.recycler

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.ixderix.passport.R
import com.ixderix.passport.databinding.ItemCouponBinding
import com.ixderix.passport.databinding.ItemSkeletonCouponHeaderBinding
import com.ixderix.passport.models.SkeletonCouponType
import com.ixderix.passport.models.response.CouponModel
import com.ixderix.passport.views.CouponCellBadgeView

class CouponListRecyclerAdapter(
    private val context: Context
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        /**
         * Assigned to visibility to hide views in the cell.
         */
        private const val GONE = 8
    }

    private var listener: OnClickListener? = null
    private var coupons: List<CouponModel>? = null
    /**
     * When true, a cell whose model is payment usable shows its payment row. The value is also
     * passed through onCouponSelected.
     */
    private var paymentMode: Boolean = false
    private var favoriteEnabled = true
    /**
     * A non-empty list adds a header row plus one row per extra coupon.
     */
    private var extraCoupons: List<CouponModel>? = null

    /**
     * isExtra is true for rows from extraCoupons. It becomes the binding's editing flag and
     * decides which of the two expiry badges can appear.
     */
    private fun bindCouponItem(holder: CouponItemViewHolder, model: CouponModel, isExtra: Boolean) {
        holder.binding?.apply {
            coupon = model
            selected = favoriteEnabled
            this.editing = isExtra

            // お気に入り状態変更
            statusText.setOnClickListener {
                // Flips the shared model, so the new state survives rebinding this row. The icon
                // and color are set directly on the view rather than through the binding.
                model.apply {
                    isFavorite = !isFavorite
                    (statusText as? TextView)?.apply {
                        if (isFavorite) {
                            setCompoundDrawablesWithIntrinsicBounds(
                                R.drawable.ic_favorite_on,
                                0,
                                0,
                                0
                            )
                            setTextColor(
                                ContextCompat.getColor(
                                    this@CouponListRecyclerAdapter.context,
                                    R.color.favorite
                                )
                            )
                        } else {
                            setCompoundDrawablesWithIntrinsicBounds(
                                R.drawable.ic_favorite_off,
                                0,
                                0,
                                0
                            )
                            setTextColor(
                                ContextCompat.getColor(
                                    this@CouponListRecyclerAdapter.context,
                                    R.color.favorite_off
                                )
                            )
                        }
                    }
                }
                // Reports the value after the flip, and couponId must be non-null here.
                listener?.onFavoriteChanged(model.couponId!!, model.isFavorite)
            }
            // クーポン選択
            secondaryButton.setOnClickListener {
                // paymentMode is read when the click happens, not when the row was bound.
                listener?.onCouponSelected(model.couponId!!, model.validTo, paymentMode)
            }
            // クーポン登録
            primaryButton.setOnClickListener {
                listener?.onClickRegister()
            }
            // 決済利用
            layoutUseForPayment.apply {
                // Example: paymentMode true and isPaymentUsable true show the payment row, and
                // either being false hides it.
                visibility = if (paymentMode && model.isPaymentUsable())
                    View.VISIBLE
                else GONE
                setOnClickListener {
                    listener?.onCouponDetail(model)
                }
            }
            // Reads the visibility set just above, so it must come after it. As a result the
            // bottom view and the payment row are never both visible.
            couponBottomView.visibility =
                if (layoutUseForPayment.visibility == View.VISIBLE)
                    GONE
                else
                    View.VISIBLE

            // バッジ(新着)
            newBadge.apply {
                setBadge(CouponCellBadgeView.BadgeType.New(context.getString(R.string.badge_new)))
                visibility = if (model.isNew == 1)
                    View.VISIBLE
                else GONE
            }
            // バッジ(期限)
            expiredMessageBadge.apply {
                setBadge(CouponCellBadgeView.BadgeType.Expired(model.expirationMessage ?: ""))
                visibility =
                    if (model.expirationMessage.isNullOrEmpty() || isExtra)
                        GONE
                    else View.VISIBLE
            }
            // Spacer shown only when both badges are visible, for example a new main-list coupon
            // with an expiry message. It runs after both visibilities are set.
            newToExpiredMarginView.visibility =
                if (newBadge.visibility == View.VISIBLE && expiredMessageBadge.visibility == View.VISIBLE) View.VISIBLE else GONE

            badgeTwo.apply {
                setBadge(CouponCellBadgeView.BadgeType.ExpiredSkeleton(model.expirationMessage ?: ""))
                visibility =
                    if (model.expirationMessage.isNullOrEmpty() || !isExtra)
                        GONE
                    else View.VISIBLE
            }
        }
    }

    /**
     * Example: 3 coupons and 2 extras give 3 + 2 + 1 = 6 rows. With no extras the header is left
     * out and the count is 3.
     */
    override fun getItemCount(): Int =
        (coupons ?: listOf()).size +
            if (!extraCoupons.isNullOrEmpty()) extraCoupons!!
                .size + 1 /*ヘッダー*/
            else 0

    override fun getItemViewType(position: Int): Int {
        // Null coupons count as 0, so when extras are present the header sits at position 0.
        val listSize = (coupons?.size ?: 0)
        return if (position in 0 until listSize) {
            0
        } else if (position == listSize) {
            // ヘッダー欄
            1
        } else {
            // 追加クーポン欄
            2
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        when (getItemViewType(position)) {
            0 -> {
                coupons?.getOrNull(position)?.let {
                    bindCouponItem(
                        holder as CouponItemViewHolder,
                        it,
                        false
                    )
                }
            }
            1 -> {
                (holder as CouponItemHeaderViewHolder).binding?.apply {
                    // The header's loading flag is true only when the first extra coupon's
                    // skeletonCouponType is MOTIVATE_REGISTRATION.
                    loading =
                        extraCoupons?.getOrNull(0)?.skeletonCouponType == SkeletonCouponType.MOTIVATE_REGISTRATION
                }
            }
            2 -> {
                // Subtracts the main list size and the header row. With 3 coupons, position 3 is
                // the header and position 4 maps to the first extra.
                extraCoupons?.getOrNull(position - (coupons?.size ?: 0) - 1)?.let {
                    bindCouponItem(
                        holder as CouponItemViewHolder,
                        it,
                        true
                    )
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        // Types 0 and 2 share the coupon layout. Any other type, which from getItemViewType can
        // only be 1, gets the header layout.
        if (viewType == 0 || viewType == 2) {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_coupon, parent, false)
            return CouponItemViewHolder(view)
        } else {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_skeleton_coupon_header, parent, false)
            return CouponItemHeaderViewHolder(view)
        }
    }

    fun setPaymentMode(paymentMode: Boolean) {
        this.paymentMode = paymentMode
    }

    fun setListener(listener: OnClickListener?) {
        this.listener = listener
    }

    fun setCoupons(coupons: List<CouponModel>?) {
        this.coupons = coupons
    }

    class CouponItemHeaderViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val binding = DataBindingUtil.bind<ItemSkeletonCouponHeaderBinding>(view)
    }

    /**
     * The binding is made once when the holder is created and is reused for every later bind of
     * that row.
     */
    class CouponItemViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val binding = DataBindingUtil.bind<ItemCouponBinding>(view)
    }

    fun setFavoriteEnabled(enable: Boolean) {
        this.favoriteEnabled = enable
    }

    fun setExtraCoupons(extras: List<CouponModel>?) {
        extraCoupons = extras
    }

    /**
     * The payment row calls onCouponDetail, the status text calls onFavoriteChanged, the secondary
     * button calls onCouponSelected, and the primary button calls onClickRegister.
     */
    interface OnClickListener {
        fun onCouponDetail(model: CouponModel)
        fun onFavoriteChanged(couponId: String, enabled: Boolean)
        fun onCouponSelected(couponId: String, validTo: String?, isPayment: Boolean)
        fun onClickRegister()
    }
}
