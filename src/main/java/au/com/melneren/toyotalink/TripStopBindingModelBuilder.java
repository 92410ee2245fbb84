package au.com.melneren.toyotalink;

import android.view.View;

import au.com.melneren.toyotalink.domain.data.model.geo.Route;
import au.com.melneren.toyotalink.domain.data.model.geo.Trip;

import com.airbnb.epoxy.DataBindingEpoxyModel;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelClickListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;

/**
 * Chainable setters for a trip stop row. Each call returns the builder so a row can be configured
 * in one expression.
 */
public interface TripStopBindingModelBuilder {
  /**
   * @param ids Epoxy model ids
   */
  TripStopBindingModelBuilder id(Number... ids);

  /**
   * @param id1 Epoxy model ids
   * @param id2 Epoxy model ids
   */
  TripStopBindingModelBuilder id(long id1, long id2);

  /**
   * @param key Epoxy model ids
   */
  TripStopBindingModelBuilder id(CharSequence key);

  /**
   * @param key1 Epoxy model ids
   * @param key2 Epoxy model ids
   */
  TripStopBindingModelBuilder id(CharSequence key1, CharSequence... key2);

  /**
   * @param key Epoxy model ids
   * @param id Epoxy model ids
   */
  TripStopBindingModelBuilder id(CharSequence key, long id);

  /**
   * @param id Epoxy model ids
   */
  TripStopBindingModelBuilder id(long id);

  /**
   * @param layout Layout resource which will be inflated by the model.
   */
  TripStopBindingModelBuilder layout(int layout);

  /**
   * @param onVisibilityChanged Model visibility listeners that provide detailed state changes of
   *        the view as it got added to the window. See
   *        {@link com.airbnb.epoxy.OnModelVisibilityChangedListener}
   */
  TripStopBindingModelBuilder onVisibilityChanged(
      OnModelVisibilityChangedListener<TripStopBindingModel_, DataBindingEpoxyModel.DataBindingHolder> onVisibilityChanged);

  /**
   * @param onVisibilityStateChanged Model visibility listeners that only provide the visibility
   *        state as it gets added to the window. See
   *        {@link com.airbnb.epoxy.OnModelVisibilityStateChangedListener}
   */
  TripStopBindingModelBuilder onVisibilityStateChanged(
      OnModelVisibilityStateChangedListener<TripStopBindingModel_, DataBindingEpoxyModel.DataBindingHolder> onVisibilityStateChanged);

  /**
   * @param onBind The callback invoked when the model is bound to a view.
   */
  TripStopBindingModelBuilder onBind(
      OnModelBoundListener<TripStopBindingModel_, DataBindingEpoxyModel.DataBindingHolder> onBind);

  /**
   * @param onUnbind The callback invoked when the model is unbound from a view
   */
  TripStopBindingModelBuilder onUnbind(
      OnModelUnboundListener<TripStopBindingModel_, DataBindingEpoxyModel.DataBindingHolder> onUnbind);

  /**
   * Either overload sets the row's click handler. This one passes the model and holder to the
   * callback.
   */
  TripStopBindingModelBuilder onClickListener(
      OnModelClickListener<TripStopBindingModel_, DataBindingEpoxyModel.DataBindingHolder> onClickListener);

  TripStopBindingModelBuilder onClickListener(View.OnClickListener onClickListener);

  /**
   * Boxed Integer, so null can be passed as well as a number.
   */
  TripStopBindingModelBuilder index(Integer index);

  TripStopBindingModelBuilder routeLeg(Route.Leg routeLeg);

  TripStopBindingModelBuilder model(Trip.Stop model);

  /**
   * Returns the builder so it stays in the same call chain as the other setters.
   */
  public TripStopBindingModelBuilder spanSizeOverride(
      com.airbnb.epoxy.EpoxyModel.SpanSizeOverrideCallback p0);
}
