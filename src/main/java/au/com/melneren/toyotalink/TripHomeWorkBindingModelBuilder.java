package au.com.melneren.toyotalink;

import android.view.View;

import au.com.melneren.toyotalink.domain.data.model.geo.Trip;

import com.airbnb.epoxy.DataBindingEpoxyModel;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelClickListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;

/**
 * Chainable setters for the home and work trips model. Every method returns the builder, so calls can be
 * strung together in one expression.
 */
public interface TripHomeWorkBindingModelBuilder {

    TripHomeWorkBindingModelBuilder id(long id);

    TripHomeWorkBindingModelBuilder id(Number... ids);

    TripHomeWorkBindingModelBuilder id(long id1, long id2);

    TripHomeWorkBindingModelBuilder id(CharSequence key);

    TripHomeWorkBindingModelBuilder id(CharSequence key1, CharSequence... keys);

    TripHomeWorkBindingModelBuilder id(CharSequence key, long id);

    TripHomeWorkBindingModelBuilder onBind(
            OnModelBoundListener<TripHomeWorkBindingModel_, DataBindingEpoxyModel.DataBindingHolder> onBind);

    TripHomeWorkBindingModelBuilder onUnbind(
            OnModelUnboundListener<TripHomeWorkBindingModel_, DataBindingEpoxyModel.DataBindingHolder> onUnbind);

    TripHomeWorkBindingModelBuilder onVisibilityStateChanged(
            OnModelVisibilityStateChangedListener<TripHomeWorkBindingModel_, DataBindingEpoxyModel.DataBindingHolder> onVisibilityStateChanged);

    TripHomeWorkBindingModelBuilder onVisibilityChanged(
            OnModelVisibilityChangedListener<TripHomeWorkBindingModel_, DataBindingEpoxyModel.DataBindingHolder> onVisibilityChanged);

    TripHomeWorkBindingModelBuilder layout(int layoutRes);

    TripHomeWorkBindingModelBuilder spanSizeOverride(
            EpoxyModel.SpanSizeOverrideCallback spanSizeOverride);

    TripHomeWorkBindingModelBuilder modelHome(Trip modelHome);

    TripHomeWorkBindingModelBuilder modelWork(Trip modelWork);

    TripHomeWorkBindingModelBuilder onHomeClickListener(
            OnModelClickListener<TripHomeWorkBindingModel_, DataBindingEpoxyModel.DataBindingHolder> onHomeClickListener);

    TripHomeWorkBindingModelBuilder onHomeClickListener(View.OnClickListener onHomeClickListener);

    TripHomeWorkBindingModelBuilder onWorkClickListener(
            OnModelClickListener<TripHomeWorkBindingModel_, DataBindingEpoxyModel.DataBindingHolder> onWorkClickListener);

    TripHomeWorkBindingModelBuilder onWorkClickListener(View.OnClickListener onWorkClickListener);
}
