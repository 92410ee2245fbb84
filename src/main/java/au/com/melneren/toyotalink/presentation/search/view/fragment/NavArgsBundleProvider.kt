package au.com.melneren.toyotalink.presentation.search.view.fragment

import android.os.Bundle
import androidx.fragment.app.Fragment

// Supplies the fragment's arguments, failing when the fragment has none.
internal class NavArgsBundleProvider(private val fragment: Fragment) : () -> Bundle {
    /**
     * Throws instead of returning an empty Bundle, so a missing navigation argument fails at once.
     */
    override fun invoke(): Bundle =
        fragment.arguments ?: throw IllegalStateException("Fragment $fragment has null arguments")
}
