// Stand-in for the partner point SDK's SMS-auth tabs (outside SDK code): the material tab layout.
package jp.co.valvilio.pointpartner.sms_auth.widget

import android.content.Context
import android.util.AttributeSet
import com.google.android.material.tabs.TabLayout

class SmsAuthTabLayout(context: Context, attrs: AttributeSet?) : TabLayout(context, attrs)
