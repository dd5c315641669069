/*
 * Gives ViewPager2 one CouponListFragment per entry in tabCategories. Item ids pack a generation
 * counter into the upper 32 bits and the position into the lower 32.
 */
package com.ixderix.passport.screen.main.coupon

import android.annotation.SuppressLint
import android.content.Context
import android.util.SparseArray
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.ixderix.passport.models.response.CouponCategoryModel

/**
 * クーポンサービス内タブ表示用アダプタ
 *
 * @param tabCategories タブカテゴリ情報
 */
class CategoryPagerAdapter(
    private val context: Context,
    fragmentActivity: FragmentActivity,
    tabCategories: List<CouponCategoryModel>
) : FragmentStateAdapter(fragmentActivity) {
    var tabCategories = tabCategories
    private val fragments = SparseArray<Fragment>()
    private var generation = 0L

    /**
     * Bumping generation changes every item id, so all existing pages count as removed and fresh
     * fragments are created.
     */
    @SuppressLint("NotifyDataSetChanged")
    fun clearFragments() {
        fragments.clear()
        generation++
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return tabCategories.size
    }

    override fun getItemId(position: Int): Long {
        // Example: generation 1, position 2 gives 4294967298.
        return (generation shl 32) or position.toLong()
    }

    override fun containsItem(itemId: Long): Boolean {
        // Rejects ids from older generations or positions past the current count.
        return (itemId ushr 32) == generation && (itemId and 0xFFFFFFFFL) < itemCount
    }

    override fun createFragment(position: Int): Fragment {
        val data = tabCategories[position]
        // A null categoryId is passed on as -1.
        val categoryId = data.categoryId ?: -1
        return CouponListFragment.newInstance(data.categoryType, categoryId)
    }
}
