/*
 * Supplies a ViewPager with one CouponListFragment per coupon category, with tabs titled by
 * category name. Fragments are recorded by position when instantiated and dropped when destroyed.
 * getItemPosition treats only recorded fragments as unchanged. resetFragments therefore forgets
 * every record and notifies, which makes the pager recreate all pages. After setCategories,
 * callers need resetFragments, because setCategories alone does not notify the pager.
 */
package com.ixderix.passport.fragments.main.coupon

import android.util.SparseArray
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.PagerAdapter
import com.ixderix.passport.models.response.CouponCategoryModel
import timber.log.Timber

class CategoryPagerAdapter(
    fragmentManager: FragmentManager,
    tabCategories: List<CouponCategoryModel>
) : FragmentStatePagerAdapter(fragmentManager, FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    private var categories: List<CouponCategoryModel> = tabCategories

    private val fragmentsByPosition = SparseArray<Fragment>()

    // Fragments that are no longer tracked (e.g. after resetFragments) get recreated
    override fun getItemPosition(instance: Any): Int {
        if (instance is Fragment) {
            Timber.d("CategoryPagerAdapter.getItemPosition - size:" + fragmentsByPosition.size())
            // This is a linear scan by identity over the tracked values. Right after
            // resetFragments the size is 0, so the loop is skipped and POSITION_NONE is returned.
            for (i in 0 until fragmentsByPosition.size()) {
                val key = fragmentsByPosition.keyAt(i)
                if (fragmentsByPosition.get(key) == instance) {
                    Timber.d("CategoryPagerAdapter.getItemPosition - find key:$key")
                    return PagerAdapter.POSITION_UNCHANGED
                }
            }
        }
        Timber.d("CategoryPagerAdapter.getItemPosition - not found")
        return PagerAdapter.POSITION_NONE
    }

    override fun getItem(position: Int): Fragment {
        // An index outside categories throws. A null categoryId is passed on as -1.
        val category = categories[position]
        return CouponListFragment.newInstance(
            category.categoryType,
            category.categoryId ?: -1
        )
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val fragment = super.instantiateItem(container, position) as Fragment
        // Keyed by position, so re-instantiating a position overwrites the earlier entry.
        fragmentsByPosition.put(position, fragment)
        return fragment
    }

    override fun destroyItem(container: ViewGroup, position: Int, instance: Any) {
        // Untracking here means the destroyed fragment reports POSITION_NONE if it is queried
        // again.
        fragmentsByPosition.remove(position)
        super.destroyItem(container, position, instance)
    }

    fun setCategories(categories: List<CouponCategoryModel>) {
        // This does not notify the pager. Call resetFragments afterwards so that the count, titles
        // and pages refresh.
        this.categories = categories
    }

    override fun getCount(): Int {
        return categories.size
    }

    override fun getPageTitle(position: Int): CharSequence? {
        return categories[position].categoryName
    }

    fun resetFragments() {
        fragmentsByPosition.clear()
        notifyDataSetChanged()
    }

    fun getCategories(): List<CouponCategoryModel> {
        return categories
    }

}
