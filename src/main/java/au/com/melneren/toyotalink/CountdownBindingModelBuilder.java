package au.com.melneren.toyotalink;

import android.view.View;

import au.com.melneren.support.kotlin.time.DateTime;

import com.airbnb.epoxy.DataBindingEpoxyModel;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelClickListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;

/**
 * Chainable setters for the countdown model. Every method returns the builder, so calls can be
 * strung together in one expression.
 */
public interface CountdownBindingModelBuilder {

    CountdownBindingModelBuilder id(long id);

    CountdownBindingModelBuilder id(Number... ids);

    CountdownBindingModelBuilder id(long id1, long id2);

    CountdownBindingModelBuilder id(CharSequence key);

    CountdownBindingModelBuilder id(CharSequence key1, CharSequence... keys);

    CountdownBindingModelBuilder id(CharSequence key, long id);

    CountdownBindingModelBuilder onBind(
            OnModelBoundListener<CountdownBindingModel_, DataBindingEpoxyModel.DataBindingHolder> onBind);

    CountdownBindingModelBuilder onUnbind(
            OnModelUnboundListener<CountdownBindingModel_, DataBindingEpoxyModel.DataBindingHolder> onUnbind);

    CountdownBindingModelBuilder onVisibilityStateChanged(
            OnModelVisibilityStateChangedListener<CountdownBindingModel_, DataBindingEpoxyModel.DataBindingHolder> onVisibilityStateChanged);

    CountdownBindingModelBuilder onVisibilityChanged(
            OnModelVisibilityChangedListener<CountdownBindingModel_, DataBindingEpoxyModel.DataBindingHolder> onVisibilityChanged);

    CountdownBindingModelBuilder layout(int layoutRes);

    CountdownBindingModelBuilder spanSizeOverride(
            EpoxyModel.SpanSizeOverrideCallback spanSizeOverride);

    CountdownBindingModelBuilder time(DateTime time);

    CountdownBindingModelBuilder onClickListener(
            OnModelClickListener<CountdownBindingModel_, DataBindingEpoxyModel.DataBindingHolder> onClickListener);

    CountdownBindingModelBuilder onClickListener(View.OnClickListener onClickListener);
}
