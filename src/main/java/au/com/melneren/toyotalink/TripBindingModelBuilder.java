/*
 * Declares the chained configuration interface for TripBindingModel_, an Epoxy data-binding row
 * that carries a Trip. Every method returns the builder so that calls can be chained. The
 * parameters cover the Epoxy id, layout and span size, the row's fields, and the click, bind and
 * visibility listeners.
 */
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
 * A builder interface for {@link TripBindingModel_}
 */
public interface TripBindingModelBuilder {
  /**
   * These id overloads mirror those on EpoxyModel. They accept one long, two longs, one key, a key
   * plus a long, several keys, or several numbers.
   */
  TripBindingModelBuilder id(long id);

  TripBindingModelBuilder id(long id1, long id2);

  TripBindingModelBuilder id(CharSequence key);

  TripBindingModelBuilder id(CharSequence key1, long key2);

  TripBindingModelBuilder id(CharSequence key1, CharSequence... keys);

  TripBindingModelBuilder id(Number... ids);

  TripBindingModelBuilder layout(int layoutRes);

  TripBindingModelBuilder spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeCallback);

  /**
   * The flags and the title take boxed types, so null is an accepted argument at this level.
   */
  TripBindingModelBuilder isNew(Boolean isNew);

  TripBindingModelBuilder isCurrentTrip(Boolean isCurrentTrip);

  TripBindingModelBuilder title(Integer title);

  TripBindingModelBuilder showAction(Boolean showAction);

  /**
   * Takes a Trip from the domain geo model package.
   */
  TripBindingModelBuilder model(Trip model);

  /**
   * Each click listener comes in two forms: an OnModelClickListener typed to TripBindingModel_ and
   * DataBindingHolder, or a plain View.OnClickListener.
   */
  TripBindingModelBuilder onActionClickListener(
      OnModelClickListener<TripBindingModel_, DataBindingEpoxyModel.DataBindingHolder> onActionClickListener);

  TripBindingModelBuilder onActionClickListener(
      View.OnClickListener onActionClickListener);

  TripBindingModelBuilder onClickListener(
      OnModelClickListener<TripBindingModel_, DataBindingEpoxyModel.DataBindingHolder> onClickListener);

  TripBindingModelBuilder onClickListener(
      View.OnClickListener onClickListener);

  /**
   * Lifecycle and visibility listeners are typed to TripBindingModel_, so their callbacks receive
   * the concrete model.
   */
  TripBindingModelBuilder onBind(
      OnModelBoundListener<TripBindingModel_, DataBindingEpoxyModel.DataBindingHolder> onModelBoundListener);

  TripBindingModelBuilder onUnbind(
      OnModelUnboundListener<TripBindingModel_, DataBindingEpoxyModel.DataBindingHolder> onModelUnboundListener);

  TripBindingModelBuilder onVisibilityStateChanged(
      OnModelVisibilityStateChangedListener<TripBindingModel_, DataBindingEpoxyModel.DataBindingHolder> onModelVisibilityStateChangedListener);

  TripBindingModelBuilder onVisibilityChanged(
      OnModelVisibilityChangedListener<TripBindingModel_, DataBindingEpoxyModel.DataBindingHolder> onModelVisibilityChangedListener);
}
