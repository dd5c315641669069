// Stand-in for the partner point SDK's banner area of the barcode screen (outside SDK code): an empty
// area (no banner content is served to this app).
package jp.co.valvilio.pointpartner.partnersdk

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.Fragment

class BannerFragment : Fragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FrameLayout(inflater.context)
}
