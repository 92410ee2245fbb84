/*
 * Declares the chainable setters of a list item model that binds a FuelOffer and a single click
 * handler. Unlike the code item's builder, it has no close handler. Every method returns this
 * builder type, so calls chain.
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

public interface FuelOfferSummaryBindingModelBuilder {
  /**
   * Id overloads take plain numbers, text keys or a mix, and each one sets the item's id from its
   * arguments.
   */
  FuelOfferSummaryBindingModelBuilder id(long id);

  FuelOfferSummaryBindingModelBuilder id(long id1, long id2);

  FuelOfferSummaryBindingModelBuilder id(CharSequence key);

  FuelOfferSummaryBindingModelBuilder id(CharSequence key, long id);

  FuelOfferSummaryBindingModelBuilder id(CharSequence key, CharSequence... keys);

  FuelOfferSummaryBindingModelBuilder id(Number... ids);

  FuelOfferSummaryBindingModelBuilder layout(int layoutRes);

  /**
   * Lifecycle listeners are typed to FuelOfferSummaryBindingModel_ and DataBindingHolder, so the
   * callbacks receive the concrete model and its data binding holder.
   */
  FuelOfferSummaryBindingModelBuilder onBind(OnModelBoundListener<FuelOfferSummaryBindingModel_, DataBindingHolder> onBind);

  FuelOfferSummaryBindingModelBuilder onUnbind(OnModelUnboundListener<FuelOfferSummaryBindingModel_, DataBindingHolder> onUnbind);

  FuelOfferSummaryBindingModelBuilder onVisibilityStateChanged(OnModelVisibilityStateChangedListener<FuelOfferSummaryBindingModel_, DataBindingHolder> onVisibilityStateChanged);

  FuelOfferSummaryBindingModelBuilder onVisibilityChanged(OnModelVisibilityChangedListener<FuelOfferSummaryBindingModel_, DataBindingHolder> onVisibilityChanged);

  FuelOfferSummaryBindingModelBuilder spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeCallback);

  FuelOfferSummaryBindingModelBuilder model(FuelOffer model);

  /**
   * The click handler can be an Epoxy callback typed to the model and holder, or a plain
   * View.OnClickListener.
   */
  FuelOfferSummaryBindingModelBuilder onClickListener(OnModelClickListener<FuelOfferSummaryBindingModel_, DataBindingHolder> onClickListener);

  FuelOfferSummaryBindingModelBuilder onClickListener(View.OnClickListener onClickListener);

}
