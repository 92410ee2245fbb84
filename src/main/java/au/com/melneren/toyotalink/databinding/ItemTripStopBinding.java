/*
 * Declares the binding for one stop row in a trip. It exposes five views (title, description,
 * index, summary, divider) and four bindable inputs: a Trip.Stop, a Route.Leg, an Integer position
 * and a click listener. Callers get an instance through inflate or bind against the item_trip_stop
 * layout and then call the abstract setters. The getters return the protected m-fields unchanged,
 * so what the views show depends on the subclass.
 */
package au.com.melneren.toyotalink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import au.com.melneren.toyotalink.R;
import au.com.melneren.toyotalink.domain.data.model.geo.Route;
import au.com.melneren.toyotalink.domain.data.model.geo.Trip;

public abstract class ItemTripStopBinding extends ViewDataBinding {
  @NonNull
  public final TextView description;

  @NonNull
  public final View divider;

  @NonNull
  public final TextView index;

  @NonNull
  public final TextView summary;

  @NonNull
  public final TextView title;

  /**
   * The stop and the leg are separate inputs, so a row can be given a stop with no leg, or the
   * reverse.
   */
  @Bindable
  protected Trip.Stop mModel;

  @Bindable
  protected Route.Leg mRouteLeg;

  /**
   * A boxed Integer that may be null; the getter reports null until setIndex runs.
   */
  @Bindable
  protected Integer mIndex;

  @Bindable
  protected View.OnClickListener mOnClickListener;

  /**
   * Views must be passed in this order and are stored exactly as given; _localFieldCount goes
   * straight to ViewDataBinding.
   */
  protected ItemTripStopBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView description, View divider, TextView index, TextView summary, TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.description = description;
    this.divider = divider;
    this.index = index;
    this.summary = summary;
    this.title = title;
  }

  @Nullable
  public Trip.Stop getModel() {
    return mModel;
  }

  @Nullable
  public Route.Leg getRouteLeg() {
    return mRouteLeg;
  }

  @Nullable
  public Integer getIndex() {
    return mIndex;
  }

  @Nullable
  public View.OnClickListener getOnClickListener() {
    return mOnClickListener;
  }

  /**
   * Abstract setters; the getters above see a new value only if the implementation assigns the
   * matching m-field.
   */
  public abstract void setModel(@Nullable Trip.Stop model);

  public abstract void setRouteLeg(@Nullable Route.Leg routeLeg);

  public abstract void setIndex(@Nullable Integer index);

  public abstract void setOnClickListener(@Nullable View.OnClickListener onClickListener);

  /**
   * Delegates with DataBindingUtil's default component; root is attached to only when attachToRoot
   * is true.
   */
  @NonNull
  public static ItemTripStopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemTripStopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemTripStopBinding>inflateInternal(inflater, R.layout.item_trip_stop, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and without attaching, so the caller must add the returned root view
   * to a hierarchy.
   */
  @NonNull
  public static ItemTripStopBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemTripStopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemTripStopBinding>inflateInternal(inflater, R.layout.item_trip_stop, null, false, component);
  }

  /**
   * The layout id tells ViewDataBinding which layout the existing view came from; it must be
   * item_trip_stop.
   */
  public static ItemTripStopBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemTripStopBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemTripStopBinding)bind(component, view, R.layout.item_trip_stop);
  }
}
