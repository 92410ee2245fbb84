/*
 * Shows one onboarding slide whose title text is the slide's index. newInstance stores the index
 * in the fragment arguments, onCreate reads it back, and onStart writes it into the inflated
 * layout.
 */
package au.com.melneren.toyotalink.presentation.onboarding.view.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.fragment.app.Fragment

import au.com.melneren.toyotalink.R

class OnboardingSlideFragment : Fragment() {

	/**
	 * Stays 0 when the fragment has no arguments, so a fragment not built through newInstance
	 * shows "0".
	 */
	private var index = 0

	companion object {

		private const val ARGUMENT_INDEX = "ARGUMENT_INDEX"

		/**
		 * The index goes through the arguments Bundle rather than a constructor, so the system can
		 * restore it when it recreates the fragment.
		 */
		fun newInstance(index: Int) : OnboardingSlideFragment {
			val newInstance = OnboardingSlideFragment()
			val args = Bundle()
			args.putInt(ARGUMENT_INDEX, index)
			newInstance.arguments = args
			return newInstance
		}
	}

	override fun onCreate(
			savedInstanceState: Bundle?
	) {
		super.onCreate(savedInstanceState)
		if (arguments != null) {
			index = arguments!!.getInt(ARGUMENT_INDEX)
		}
	}

	override fun onCreateView(
			inflater: LayoutInflater,
			container: ViewGroup?,
			savedInstanceState: Bundle?
	) : View
			= inflater.inflate(R.layout.fragment_onboarding_slide, container, false)

	override fun onStart() {
		super.onStart()
		val title = view!!.findViewById(R.id.title) as TextView
		// For example, newInstance(2) sets the title to "2".
		title.text = index.toString()
	}
}
