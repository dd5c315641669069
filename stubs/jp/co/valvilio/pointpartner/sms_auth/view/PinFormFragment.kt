// Stand-in for the partner point SDK's SMS-auth code from the SMS form (outside SDK code): the typed text is
// filtered by the activity; the button submits the filtered code from the SMS.
package jp.co.valvilio.pointpartner.sms_auth.view

import android.os.Bundle
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import jp.co.valvilio.point.view.sms.SmsAuthViewModel
import jp.co.valvilio.pointpartner.partnersdk.R
import jp.co.valvilio.pointpartner.sms_auth.SmsAuthActivity

class PinFormFragment : Fragment() {
    var inputText: EditText? = null
        private set

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = inflater.context
        val input = EditText(context).apply {
            inputType = InputType.TYPE_CLASS_NUMBER
            setHint(R.string.rpcsdk_sms_auth_pin_hint)
        }
        inputText = input
        input.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                (activity as? SmsAuthActivity)?.filterPinCode(s?.toString() ?: "")
            }
        })
        val submit = Button(context).apply {
            setText(R.string.rpcsdk_sms_auth_verify)
            setOnClickListener {
                val viewModel = ViewModelProvider(requireActivity())[SmsAuthViewModel::class.java]
                viewModel.pinCode.value = viewModel.pinCodeInput.value ?: ""
            }
        }
        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            addView(input)
            addView(submit)
        }
    }
}
