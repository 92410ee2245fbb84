/*
 * Declares the chainable setters of a list item model that binds a FuelOffer together with a main
 * click handler and a close click handler. Every method returns this builder type, so calls chain.
 * Callers give an id and optionally a layout, a span size and lifecycle listeners, then set the
 * offer and the handlers.
 */
package au.com.melneren.toyotalink;

import android.view.View;

import au.com.melneren.toyotalink.domain.data.model.mytoyota.FuelOffer;

import com.airbnb.epoxy.DataBindingEpoxyModel.DataBindingHolder;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelClickListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;

public interface FuelOfferCodeBindingModelBuilder {
  /**
   * Id overloads accept plain numbers, text keys or a mix of the two, and each one sets the item's
   * id from its arguments.
   */
  FuelOfferCodeBindingModelBuilder id(long id);

  FuelOfferCodeBindingModelBuilder id(long id1, long id2);

  FuelOfferCodeBindingModelBuilder id(CharSequence key);

  FuelOfferCodeBindingModelBuilder id(CharSequence key, long id);

  FuelOfferCodeBindingModelBuilder id(CharSequence key, CharSequence... keys);

  FuelOfferCodeBindingModelBuilder id(Number... ids);

  /**
   * Sets a layout resource in place of the model's default layout.
   */
  FuelOfferCodeBindingModelBuilder layout(int layoutRes);

  /**
   * Lifecycle listeners are typed to FuelOfferCodeBindingModel_ and DataBindingHolder, so the
   * callbacks get the concrete model and its holder.
   */
  FuelOfferCodeBindingModelBuilder onBind(OnModelBoundListener<FuelOfferCodeBindingModel_, DataBindingHolder> onBind);

  FuelOfferCodeBindingModelBuilder onUnbind(OnModelUnboundListener<FuelOfferCodeBindingModel_, DataBindingHolder> onUnbind);

  FuelOfferCodeBindingModelBuilder onVisibilityStateChanged(OnModelVisibilityStateChangedListener<FuelOfferCodeBindingModel_, DataBindingHolder> onVisibilityStateChanged);

  FuelOfferCodeBindingModelBuilder onVisibilityChanged(OnModelVisibilityChangedListener<FuelOfferCodeBindingModel_, DataBindingHolder> onVisibilityChanged);

  FuelOfferCodeBindingModelBuilder spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeCallback);

  FuelOfferCodeBindingModelBuilder model(FuelOffer model);

  /**
   * Each click handler comes in two forms: an Epoxy callback typed to the model and holder, or a
   * plain View.OnClickListener.
   */
  FuelOfferCodeBindingModelBuilder onClickListener(OnModelClickListener<FuelOfferCodeBindingModel_, DataBindingHolder> onClickListener);

  FuelOfferCodeBindingModelBuilder onClickListener(View.OnClickListener onClickListener);

  FuelOfferCodeBindingModelBuilder onCloseClickListener(OnModelClickListener<FuelOfferCodeBindingModel_, DataBindingHolder> onCloseClickListener);

  FuelOfferCodeBindingModelBuilder onCloseClickListener(View.OnClickListener onCloseClickListener);

}
