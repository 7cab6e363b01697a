/*
 * Shows a full-screen onboarding dialog where the user either turns on feed notifications or
 * continues without them, saving that choice in StoreAppData. When the view is built, the current
 * locale is turned into a numeric language parameter. Both buttons end in dismiss, and onDismiss
 * sends the saved flags, FCM token, device ID and that number to FeedsViewModel.installation,
 * whose result is only logged.
 */
package com.soltetor.ui.dashboard.feeds

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.activityViewModels
import com.soltetor.R
import com.soltetor.connection.api.ApiConstant
import com.soltetor.connection.responsehandler.Status
import com.soltetor.databinding.DlgFeedsOnboardingBinding
import com.soltetor.preferences.StoreAppData
import com.soltetor.utils.Constant
import com.soltetor.utils.LocaleHelper
import com.soltetor.utils.Logger
import com.soltetor.utils.disable
import com.google.gson.Gson
import android.content.DialogInterface

class OnBoardingDialog : DialogFragment() {
    // Taken from the host rather than the constructor, so that the fragment manager can recreate
    // the dialog after a rotation or process restore.
    val appData by lazy { StoreAppData(requireContext()) }
    val viewModel: FeedsViewModel by activityViewModels()
    private lateinit var binding: DlgFeedsOnboardingBinding
    private var strSelectedLanguage: String = StoreAppData.LANG_ENGLISH
    private var paramSelectedLanguage = 1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.FullScreenDialogStyle)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        binding = DlgFeedsOnboardingBinding.inflate(inflater, container, false)

        strSelectedLanguage = LocaleHelper.getLanguage(requireContext()) ?: StoreAppData.LANG_ENGLISH
        // Any locale not listed falls to 7; for example Arabic gives 2 and Turkish gives 11.
        paramSelectedLanguage = ApiConstant.NewsFeeds.languageId(strSelectedLanguage)
        Logger.e("strSelectedLanguage : $strSelectedLanguage : $paramSelectedLanguage")

        binding.txtDlgFeedsOnboardingNotification.setOnClickListener {
            binding.txtDlgFeedsOnboardingNotification.disable()
            // Turns the switch on and saves true before the one-second delay, so the enabled state
            // is visible before closing; disabling the text blocks a second tap.
            binding.switchDlgFeedsOnboardingNotification.isChecked = true
            appData.saveIsFeedsNotification(true)
            // A dialog destroyed within that second (rotation) has no fragment manager to dismiss
            // it; its recreated copy stays open.
            Handler(Looper.getMainLooper()).postDelayed({
                if (isAdded) dismiss()
            }, 1000)
        }

        binding.txtDlgFeedsOnboardingContinue.setOnClickListener {
            // Saves false explicitly, so onDismiss sends false on this path even if true was saved
            // earlier.
            appData.saveIsFeedsNotification(false)
            dismiss()
        }

        setObserver()

        return binding.root
    }

    /**
     * SET OBSERVER
     */
    private fun setObserver() {
        // Bound to viewLifecycleOwner, so updates stop once the dialog view is destroyed.
        viewModel.installationResponse.observe(viewLifecycleOwner) {
            when (it.status) {
                Status.SUCCESS -> {
                    Logger.e("installationResponse : ${Gson().toJson(it)}")
                    if (!it.data!!.result) {
                        Logger.e("ERROR ${it.data?.message}")
                    }
                }
                Status.ERROR -> Logger.e("ERROR ${it.message}")
                else -> {}
            }
        }
    }

    /**
     * ON DISMISS
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Runs on every dismissal from either button and passes the device ID twice.
        viewModel.installation(
            Constant.strDeviceID, Constant.strDeviceID,
            appData.getFCMToken(), appData.getIsAdhocNotification(),
            appData.getIsFeedsNotification(), paramSelectedLanguage
        )
    }

    override fun onStart() {
        super.onStart()
        // Resizes the window to fill the screen each time the fragment starts.
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }
}
