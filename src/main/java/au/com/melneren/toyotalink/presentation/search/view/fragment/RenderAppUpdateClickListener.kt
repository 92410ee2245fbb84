package au.com.melneren.toyotalink.presentation.search.view.fragment

import android.view.View

/**
 * Passes the update detail captured in outer to the presenter on every click.
 */
internal class RenderAppUpdateClickListener(private val outer: RenderModelsLambda) : View.OnClickListener {
    override fun onClick(view: View?) {
        // use the business logic to handle the button click
        outer.fragment.presenter.onAppUpdatedPressed(outer.appUpdateDetail)
    }
}
