/*
 * Shows a full-screen-height bottom sheet that the user cannot dismiss. It either asks for a
 * mandatory app update or, when no update detail was given, reports an incompatible head unit.
 * show() stores the detail before displaying the sheet. onStart then picks the message from that
 * detail and sends it to the app store helper when the button is tapped. The behaviour settings in
 * onStart, together with the callback, keep the sheet open for as long as it is shown.
 */
package au.com.melneren.toyotalink.presentation.view.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import au.com.melneren.toyotalink.R
import au.com.melneren.toyotalink.domain.data.model.user.AppUpdateDetail
import au.com.melneren.toyotalink.presentation.Application
import au.com.melneren.toyotalink.presentation.extension.showDebugVersion
import au.com.melneren.toyotalink.presentation.util.AppUpdateHelper
import au.com.melneren.toyotalink.presentation.view.activity.ToyotaLinkActivity
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import org.kodein.di.KodeinAware
import org.kodein.di.generic.instance

class MandatoryUpdateFragment : BottomSheetDialogFragment(), KodeinAware {

    companion object {
        fun newInstance(): MandatoryUpdateFragment = MandatoryUpdateFragment()
    }

    override val kodein = Application.kodein
    private val updateController: AppUpdateHelper by instance()
    /**
     * Set only by show(). A null value selects the incompatible-head-unit message in onStart and
     * is still passed to openAppStorePage as it is.
     */
    private var appUpdateDetail: AppUpdateDetail? = null

    /**
     * Null while no dialog exists, so each behaviour setter in onStart is skipped in that case.
     */
    private fun getBottomSheetBehavior(): BottomSheetBehavior<FrameLayout>? = (dialog as BottomSheetDialog?)?.behavior
    private fun getParentActivity(): ToyotaLinkActivity? = activity as? ToyotaLinkActivity

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.mandatory_update_fragment, container, false)
    }

    override fun onStart() {
        super.onStart()

        requireView().findViewById<TextView>(R.id.description).setText(
            if (appUpdateDetail != null) {
                R.string.kill_switch_update_message_mandatory
            } else {
                R.string.kill_switch_incompatible_headunit_message
            }
        )
        requireView().findViewById<Button>(R.id.button).setOnClickListener {
            updateController.openAppStorePage(appUpdateDetail)
        }

        // Opening expanded, skipping the collapsed state, disallowing hiding and peeking at the
        // full screen height together stop the sheet from being dragged shut. For example, on a
        // screen 2000px tall both the peek height and the view height become 2000.
        getBottomSheetBehavior()?.state = BottomSheetBehavior.STATE_EXPANDED
        getBottomSheetBehavior()?.skipCollapsed = true
        getBottomSheetBehavior()?.isHideable = false
        getBottomSheetBehavior()?.peekHeight = resources.displayMetrics.heightPixels
        view?.layoutParams?.height = resources.displayMetrics.heightPixels
        getBottomSheetBehavior()?.setBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                // Reapplied on every state change so the sheet stays non-cancelable whatever state
                // the drag leaves it in.
                isCancelable = false
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) {
            }
        })

        isCancelable = false

        // Debug version number
        requireView().findViewById<TextView>(R.id.debug_version).showDebugVersion()
    }

    fun show(fragmentManager: FragmentManager, appUpdateDetail: AppUpdateDetail?) {
        this.appUpdateDetail = appUpdateDetail
        // Keeps this instance, and so appUpdateDetail, across configuration changes, because the
        // detail is held only in a field and not in the arguments bundle.
        retainInstance = true
        show(fragmentManager, this.tag)
    }
}
