package au.com.melneren.toyotalink;

import android.view.View;

import com.airbnb.epoxy.DataBindingEpoxyModel;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelClickListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;

/**
 * Chainable setters for the navigation option model. Every method returns the builder, so calls can be
 * strung together in one expression.
 */
public interface NavigationOptionBindingModelBuilder {

    NavigationOptionBindingModelBuilder id(long id);

    NavigationOptionBindingModelBuilder id(Number... ids);

    NavigationOptionBindingModelBuilder id(long id1, long id2);

    NavigationOptionBindingModelBuilder id(CharSequence key);

    NavigationOptionBindingModelBuilder id(CharSequence key1, CharSequence... keys);

    NavigationOptionBindingModelBuilder id(CharSequence key, long id);

    NavigationOptionBindingModelBuilder onBind(
            OnModelBoundListener<NavigationOptionBindingModel_, DataBindingEpoxyModel.DataBindingHolder> onBind);

    NavigationOptionBindingModelBuilder onUnbind(
            OnModelUnboundListener<NavigationOptionBindingModel_, DataBindingEpoxyModel.DataBindingHolder> onUnbind);

    NavigationOptionBindingModelBuilder onVisibilityStateChanged(
            OnModelVisibilityStateChangedListener<NavigationOptionBindingModel_, DataBindingEpoxyModel.DataBindingHolder> onVisibilityStateChanged);

    NavigationOptionBindingModelBuilder onVisibilityChanged(
            OnModelVisibilityChangedListener<NavigationOptionBindingModel_, DataBindingEpoxyModel.DataBindingHolder> onVisibilityChanged);

    NavigationOptionBindingModelBuilder layout(int layoutRes);

    NavigationOptionBindingModelBuilder spanSizeOverride(
            EpoxyModel.SpanSizeOverrideCallback spanSizeOverride);

    NavigationOptionBindingModelBuilder enabled(Boolean enabled);

    NavigationOptionBindingModelBuilder iconChecked(Integer iconChecked);

    NavigationOptionBindingModelBuilder iconUnchecked(Integer iconUnchecked);

    NavigationOptionBindingModelBuilder titleChecked(Integer titleChecked);

    NavigationOptionBindingModelBuilder titleUnchecked(Integer titleUnchecked);

    NavigationOptionBindingModelBuilder checked(Boolean checked);

    NavigationOptionBindingModelBuilder colorChecked(Integer colorChecked);

    NavigationOptionBindingModelBuilder colorUnchecked(Integer colorUnchecked);

    NavigationOptionBindingModelBuilder onClickListener(
            OnModelClickListener<NavigationOptionBindingModel_, DataBindingEpoxyModel.DataBindingHolder> onClickListener);

    NavigationOptionBindingModelBuilder onClickListener(View.OnClickListener onClickListener);
}
