/*
 * Shows terms HTML, passed in through the arguments, in a full-screen dialog that cannot be
 * cancelled. In user-triggered mode the main button reads Done and accepts at once. Otherwise each
 * tap pages the web view down until its scroll-to-end listener fires, and that listener relabels
 * and recolours the button so the next tap accepts. Accepting logs an analytics event and
 * dismisses the dialog. dismiss then runs the handler passed to show(). Links tapped inside the
 * content are handed to other apps instead of loading in place.
 */
package au.com.melneren.toyotalink.presentation.view.fragment

import android.content.ActivityNotFoundException
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import au.com.melneren.support.android.extension.getBoolean
import au.com.melneren.support.android.extension.getString
import au.com.melneren.support.kotlin.analytics.AnalyticsController
import au.com.melneren.toyotalink.R
import au.com.melneren.toyotalink.domain.data.model.AnalyticsEvent
import au.com.melneren.toyotalink.domain.data.model.logEvent
import au.com.melneren.toyotalink.presentation.Application
import au.com.melneren.toyotalink.presentation.view.ToyotaLinkWebView
import org.kodein.di.Kodein
import org.kodein.di.KodeinAware
import org.kodein.di.generic.instance

class TermsAndConditionsFragment : DialogFragment(), KodeinAware {

    companion object {

        private const val ARGUMENT_BODY = "ARGUMENT_BODY"
        private const val USER_TRIGGERED = "USER_TRIGGERED"

        /**
         * Body and mode are stored in the arguments bundle so that onStart can read them back.
         */
        fun newInstance(body: String, userTriggered: Boolean): TermsAndConditionsFragment {
            return TermsAndConditionsFragment().apply {
                arguments = Bundle().apply {
                    putString(ARGUMENT_BODY, body)
                    putBoolean(USER_TRIGGERED, userTriggered)
                }
            }
        }
    }

    override val kodein: Kodein = Application.kodein

    private val analyticsController by instance<AnalyticsController>()

    /**
     * Set by show() and invoked from dismiss(), so it runs on every dismissal, not only on
     * acceptance. It stays null if the dialog was shown some other way.
     */
    private var onAcceptHandler: (() -> Unit)? = null
    private var isUserTriggeredView = false
    /**
     * Set only by the scroll-to-end listener. Once it is true, the main button accepts instead of
     * paging.
     */
    private var hasReachedBottom = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, android.R.style.Theme_Black_NoTitleBar_Fullscreen)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.terms_and_conditions_fragment, container, false)
    }

    override fun onStart() {
        super.onStart()

        // Set title
        val applicationName = getString(R.string.app_name)
        requireView().findViewById<TextView>(R.id.title).text = resources.getString(R.string.terms_and_conditions_title, applicationName)

        dialog?.window?.setWindowAnimations(R.style.fragment_dialog_animation)
        // Back presses and outside taps cannot close the dialog, so it closes through
        // acceptTermsAndConditions from the buttons.
        dialog?.setCancelable(false)

        // Set listeners
        requireView().findViewById<Button>(R.id.button).setOnClickListener {
            // In first-time mode, until the bottom is reached, each tap scrolls by part of a page
            // through pageDown(false) rather than jumping to the end or accepting.
            if (isUserTriggeredView || hasReachedBottom) {
                acceptTermsAndConditions()
            } else {
                requireView().findViewById<ToyotaLinkWebView>(R.id.webView).pageDown(false)
            }
        }

        requireView().findViewById<Button>(R.id.button_stfu).setOnClickListener {
            acceptTermsAndConditions()
        }
        requireView().findViewById<Button>(R.id.button_stfu).visibility = View.GONE

        // Load content
        requireView().findViewById<ToyotaLinkWebView>(R.id.webView).webViewClient = object : WebViewClient() {
            override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
                // Instead of trying to load the URL in the web view, send an intent to the system to open it
                val intent = Intent(Intent.ACTION_VIEW, request.url)
                try {
                    startActivity(intent)
                } catch (e: ActivityNotFoundException) {
                    // No installed app handles this link, so it is left unopened.
                }
                // Returning true tells the WebView the URL was handled, so the terms body is never
                // replaced, even when no app could open the link.
                return true
            }
        }

        requireView().findViewById<ToyotaLinkWebView>(R.id.webView)
            .loadDataWithBaseURL(null, arguments.getString(ARGUMENT_BODY, ""), "text/html", "UTF-8", null)

        // Check if we're in user triggerd view mode.
        if (arguments.getBoolean(USER_TRIGGERED, false)) {
            isUserTriggeredView = true

            // Show done button.
            requireView().findViewById<Button>(R.id.button).isEnabled = true
            requireView().findViewById<Button>(R.id.button).setText(R.string.button_done)
        } else {
            // Or default to the usual experience.

            // Set the scroll to end listener to listen for end of web view reached
            requireView().findViewById<ToyotaLinkWebView>(R.id.webView).onScrollToEndListener = {
                requireView().findViewById<Button>(R.id.button).setTextColor(requireView().findViewById<Button>(R.id.button).context.getColor(R.color.button_positive_highlight))
                hasReachedBottom = true
                requireView().findViewById<Button>(R.id.button).setText(R.string.button_terms_and_conditions_accept)
            }
        }
    }

    /**
     * The event is logged before dismiss(), so it is sent before onAcceptHandler runs.
     */
    fun acceptTermsAndConditions() {
        // Send analytics event
        analyticsController.logEvent(AnalyticsEvent.ACCEPT_TERMS_AND_CONDITIONS)
        dismiss()
    }

    fun show(manager: FragmentManager, onAcceptHandler: () -> Unit) {
        this.onAcceptHandler = onAcceptHandler
        // showNow commits the transaction immediately, so the dialog is already added when this
        // returns.
        showNow(manager, null)
    }

    override fun dismiss() {
        super.dismiss()
        // super.dismiss() removes the dialog first, then the handler runs. Because acceptance goes
        // through here, the handler fires after the analytics event.
        onAcceptHandler?.invoke()
    }
}
