/*
 * Lists the chained setters a controller uses to configure an OptionalUpdateBindingModel_ row.
 * Every method returns the builder, so settings can be written as one expression. The bind,
 * unbind, visibility and model click listeners are typed on OptionalUpdateBindingModel_ and its
 * DataBindingHolder, so callbacks receive the concrete model.
 */
package au.com.melneren.toyotalink;

import android.view.View;

import com.airbnb.epoxy.DataBindingEpoxyModel;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelClickListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;

public interface OptionalUpdateBindingModelBuilder {
  /**
   * The six id overloads accept longs, char sequences or numbers in any combination shown.
   */
  OptionalUpdateBindingModelBuilder id(long id);

  OptionalUpdateBindingModelBuilder id(long id1, long id2);

  OptionalUpdateBindingModelBuilder id(CharSequence key);

  OptionalUpdateBindingModelBuilder id(CharSequence key1, CharSequence... keys);

  OptionalUpdateBindingModelBuilder id(CharSequence key, long id);

  OptionalUpdateBindingModelBuilder id(Number... ids);

  OptionalUpdateBindingModelBuilder layout(int layoutRes);

  OptionalUpdateBindingModelBuilder onBind(
      OnModelBoundListener<OptionalUpdateBindingModel_, DataBindingEpoxyModel.DataBindingHolder> listener);

  OptionalUpdateBindingModelBuilder onUnbind(
      OnModelUnboundListener<OptionalUpdateBindingModel_, DataBindingEpoxyModel.DataBindingHolder> listener);

  OptionalUpdateBindingModelBuilder onVisibilityStateChanged(
      OnModelVisibilityStateChangedListener<OptionalUpdateBindingModel_, DataBindingEpoxyModel.DataBindingHolder> listener);

  OptionalUpdateBindingModelBuilder onVisibilityChanged(
      OnModelVisibilityChangedListener<OptionalUpdateBindingModel_, DataBindingEpoxyModel.DataBindingHolder> listener);

  OptionalUpdateBindingModelBuilder spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeOverride);

  /**
   * This overload takes a listener that is typed on the model and its holder.
   */
  OptionalUpdateBindingModelBuilder onClickListener(
      OnModelClickListener<OptionalUpdateBindingModel_, DataBindingEpoxyModel.DataBindingHolder> listener);

  /**
   * This overload takes a plain Android view listener instead of a model-aware one.
   */
  OptionalUpdateBindingModelBuilder onClickListener(View.OnClickListener listener);
}
