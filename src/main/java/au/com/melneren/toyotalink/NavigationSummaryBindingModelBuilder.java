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
 * Chainable setters for the navigation summary row. Every method returns the builder, so calls can
 * be chained.
 */
public interface NavigationSummaryBindingModelBuilder {

  /**
   * The value is boxed, so null can be passed and means unset.
   */
  NavigationSummaryBindingModelBuilder showContinueButton(Boolean showContinueButton);

  NavigationSummaryBindingModelBuilder speed(String speed);

  NavigationSummaryBindingModelBuilder distance(String distance);

  NavigationSummaryBindingModelBuilder duration(String duration);

  /**
   * The listener is given the model and its holder. Passing null removes any click listener
   * already set.
   */
  NavigationSummaryBindingModelBuilder onClickListener(
      OnModelClickListener<NavigationSummaryBindingModel_, DataBindingEpoxyModel.DataBindingHolder> onClickListener);

  /**
   * Replaces any listener set through the OnModelClickListener overload.
   */
  NavigationSummaryBindingModelBuilder onClickListener(View.OnClickListener onClickListener);

  /**
   * Add an ID to this model
   *
   * @param id The ID to add
   * @return this builder for chaining config calls
   */
  NavigationSummaryBindingModelBuilder id(long id);

  /**
   * Add an ID to this model
   *
   * @param key1 Key for the first item of generated ID
   * @param id2  The ID to add
   * @return this builder for chaining config calls
   */
  NavigationSummaryBindingModelBuilder id(CharSequence key1, long id2);

  /**
   * Add an ID to this model
   *
   * @param id The ID to add
   * @return this builder for chaining config calls
   */
  NavigationSummaryBindingModelBuilder id(CharSequence id);

  /**
   * Add an ID to this model
   *
   * @param id           The first key of the ID
   * @param idAdditional Further keys of the ID
   * @return this builder for chaining config calls
   */
  NavigationSummaryBindingModelBuilder id(CharSequence id, CharSequence... idAdditional);

  /**
   * Add an ID to this model
   *
   * @param id The ID to add
   * @return this builder for chaining config calls
   */
  NavigationSummaryBindingModelBuilder id(Number... id);

  /**
   * Add an ID to this model
   *
   * @param id  The ID to add
   * @param id2 A second ID to add
   * @return this builder for chaining config calls
   */
  NavigationSummaryBindingModelBuilder id(long id, long id2);

  /**
   * @param layoutRes R.layout id for the view
   */
  NavigationSummaryBindingModelBuilder layout(int layoutRes);

  /**
   * The listener is called with the model after it is bound to a view.
   */
  NavigationSummaryBindingModelBuilder onBind(
      OnModelBoundListener<NavigationSummaryBindingModel_, DataBindingEpoxyModel.DataBindingHolder> onBind);

  NavigationSummaryBindingModelBuilder onUnbind(
      OnModelUnboundListener<NavigationSummaryBindingModel_, DataBindingEpoxyModel.DataBindingHolder> onUnbind);

  /**
   * The listener receives visibility state changes for this row.
   */
  NavigationSummaryBindingModelBuilder onVisibilityStateChanged(
      OnModelVisibilityStateChangedListener<NavigationSummaryBindingModel_, DataBindingEpoxyModel.DataBindingHolder> onVisibilityStateChanged);

  /**
   * The listener receives the visible height and width of this row, both as percentages and as
   * sizes.
   */
  NavigationSummaryBindingModelBuilder onVisibilityChanged(
      OnModelVisibilityChangedListener<NavigationSummaryBindingModel_, DataBindingEpoxyModel.DataBindingHolder> onVisibilityChanged);

  /**
   * The callback chooses this row's span size in a grid.
   */
  NavigationSummaryBindingModelBuilder spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeCallback);
}
