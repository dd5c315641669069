package com.ixderix.passport.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.core.view.isVisible
import com.ixderix.passport.databinding.ViewCardDetailExpireBinding

/**
 * Body of one card on the point card detail screen: the point total, its expiration rows and,
 * by type, the retroactive notes, the expiration calculation link or the credit card application.
 */
class CardDetailExpireView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    val binding: ViewCardDetailExpireBinding =
        ViewCardDetailExpireBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * 0 points with expiration rows, 1 the credit card application only, 3 a retroactive card not
     * issued yet (title, points, rows, notes and the application), 4 points with expiration rows
     * and the expiration calculation link.
     */
    var type: Int = 0
        set(value) {
            field = value
            with(binding) {
                val showsPoints = value != 1
                textTitle.isVisible = value == 3
                collaborationPointExpiringAmountLabel.isVisible = value == 3
                pointText.isVisible = showsPoints
                expireList.isVisible = showsPoints
                cardNextLabel.isVisible = value == 3
                mesDateView.isVisible = value == 3
                calculateCollaborationPointExpiration.isVisible = value == 4
                applyForCreditCardContainer.isVisible = value == 1 || value == 3
            }
        }

    var point: String? = null
        set(value) {
            field = value
            binding.pointText.text = value
        }

    init {
        orientation = VERTICAL
        type = 0
    }

    fun addLayout(view: View) {
        binding.expireList.addView(view)
    }
}
