package au.com.melneren.toyotalink.presentation.view

import android.content.Context
import android.util.AttributeSet
import android.webkit.WebView
import kotlin.math.floor

/**
 * A [WebView] subclass where it can perform an action when scrolled to the end.
 */
class ToyotaLinkWebView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : WebView(context, attrs, defStyleAttr) {

    /**
     * Invoked when the view is scrolled to the end of its content.
     */
    var onScrollToEndListener: (() -> Unit)? = null

    /**
     * @see WebView.onScrollChanged
     */
    override fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int) {
        super.onScrollChanged(l, t, oldl, oldt)

        // Converts contentHeight to view pixels so it can be compared with scrollY and
        // measuredHeight.
        val factor = contentHeight * scale
        val calculatedFactor = floor(factor * 0.97) // Treat 97% of the content height as the end

        // Fires on every scroll event past the threshold, not just once. For example, a scaled
        // height of 1000 gives 970, so scrollY 470 with measuredHeight 500 triggers it.
        if (scrollY + measuredHeight >= calculatedFactor) {
            onScrollToEndListener?.invoke()
        }
    }
}
