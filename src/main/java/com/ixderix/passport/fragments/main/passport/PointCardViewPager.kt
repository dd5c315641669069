/*
 * Lays out a vertical LinearLayout with a ViewPager that takes the remaining height and a button
 * beneath it sized to its text. Callers supply pages through setCards and react through two
 * callbacks. pageSelectMethod receives each newly selected position, and assigning addCardMethod
 * forwards the listener straight to the button. isSpecialMode is only stored here, and changes
 * only through setSpecialMode.
 */
package com.ixderix.passport.fragments.main.passport

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.ViewPager
import com.ixderix.passport.R

/**
 * The home tab's card pager: one page per card fragment, with the "add card" button below it.
 * pageSelectMethod gets the selected page, addCardMethod the button's clicks.
 */
class PointCardViewPager @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    /**
     * A fragment pager adapter needs its container to have an id, and generateViewId gives one
     * that does not clash with other generated ids.
     */
    val mViewPager: ViewPager = ViewPager(context).apply { id = View.generateViewId() }

    private val addCardButton = Button(context).apply { setText(R.string.add_card) }

    /**
     * When this is null, page changes are ignored.
     */
    var pageSelectMethod: ((Int) -> Unit)? = null

    var addCardMethod: View.OnClickListener? = null
        set(value) {
            field = value
            addCardButton.setOnClickListener(value)
        }

    /** Special (loyal card) mode of the home tab. */
    var isSpecialMode = false
        private set

    init {
        orientation = VERTICAL
        // A height of 0 with weight 1 gives the pager all the height the button leaves over.
        addView(mViewPager, LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f))
        addView(addCardButton, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
        mViewPager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                pageSelectMethod?.invoke(position)
            }
        })
    }

    fun setCards(cards: List<Fragment>, fragmentManager: FragmentManager) {
        // Each call installs a new adapter over the given list. getItem returns the list's own
        // fragment instances rather than new ones, and only the shown page is resumed.
        mViewPager.adapter = object : FragmentStatePagerAdapter(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            override fun getCount(): Int = cards.size
            override fun getItem(position: Int): Fragment = cards[position]
        }
    }

    fun setAddCardVisible(visible: Boolean) {
        // GONE rather than INVISIBLE, so the pager's weight takes up the freed height.
        addCardButton.visibility = if (visible) View.VISIBLE else View.GONE
    }

    fun setSpecialMode(special: Boolean) {
        isSpecialMode = special
    }
}
