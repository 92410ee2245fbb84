/*
 * Declares the view contract for one trip row. It exposes five views from the inflated layout as
 * final fields and seven bindable inputs: a Trip, three Boolean flags, an Integer title and two
 * click listeners. Callers get an instance through inflate or bind, which all resolve the
 * item_trip layout through ViewDataBinding, and then pass values in through the abstract setters.
 * The getters only return the protected m-fields, so how each input reaches the views depends on
 * the subclass that implements the setters.
 */
package au.com.melneren.toyotalink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import au.com.melneren.toyotalink.R;
import au.com.melneren.toyotalink.domain.data.model.geo.Trip;

public abstract class ItemTripBinding extends ViewDataBinding {
  @NonNull
  public final TextView action;

  @NonNull
  public final TextView description;

  @NonNull
  public final View divider;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView title;

  /**
   * Null until setModel runs; the getter returns it unchanged, with no default.
   */
  @Bindable
  protected Trip mModel;

  /**
   * The Boolean and Integer inputs are boxed, so each can be null as well as true/false or a
   * number, and the getters report null when nothing has been set.
   */
  @Bindable
  protected Boolean mShowAction;

  @Bindable
  protected Boolean mIsNew;

  @Bindable
  protected Boolean mIsCurrentTrip;

  @Bindable
  protected Integer mTitle;

  /**
   * There are two listeners, one for the whole row and one for the action view, so the two can be
   * wired separately.
   */
  @Bindable
  protected View.OnClickListener mOnClickListener;

  @Bindable
  protected View.OnClickListener mOnActionClickListener;

  /**
   * The view arguments are stored exactly as given, so a subclass must pass views it has already
   * located in the inflated tree. _localFieldCount goes straight to ViewDataBinding.
   */
  protected ItemTripBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView action, TextView description, View divider, ImageView icon, TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.action = action;
    this.description = description;
    this.divider = divider;
    this.icon = icon;
    this.title = title;
  }

  @Nullable
  public Trip getModel() {
    return mModel;
  }

  @Nullable
  public Boolean getShowAction() {
    return mShowAction;
  }

  @Nullable
  public Boolean getIsNew() {
    return mIsNew;
  }

  @Nullable
  public Boolean getIsCurrentTrip() {
    return mIsCurrentTrip;
  }

  @Nullable
  public Integer getTitle() {
    return mTitle;
  }

  @Nullable
  public View.OnClickListener getOnClickListener() {
    return mOnClickListener;
  }

  @Nullable
  public View.OnClickListener getOnActionClickListener() {
    return mOnActionClickListener;
  }

  /**
   * The getters above read only the m-fields, so an implementation of these setters that does not
   * assign them leaves the getters returning stale values.
   */
  public abstract void setModel(@Nullable Trip model);

  public abstract void setShowAction(@Nullable Boolean showAction);

  public abstract void setIsNew(@Nullable Boolean isNew);

  public abstract void setIsCurrentTrip(@Nullable Boolean isCurrentTrip);

  public abstract void setTitle(@Nullable Integer title);

  public abstract void setOnClickListener(@Nullable View.OnClickListener onClickListener);

  public abstract void setOnActionClickListener(
      @Nullable View.OnClickListener onActionClickListener);

  /**
   * Uses DataBindingUtil's default component; with attachToRoot false, root is used only for
   * layout parameters and the returned root view is not added to it.
   */
  @NonNull
  public static ItemTripBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemTripBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemTripBinding>inflateInternal(inflater, R.layout.item_trip, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and attachToRoot false, so the caller must add the returned root view
   * to a hierarchy itself.
   */
  @NonNull
  public static ItemTripBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemTripBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemTripBinding>inflateInternal(inflater, R.layout.item_trip, null, false, component);
  }

  /**
   * The layout id is passed to ViewDataBinding so that it binds the given view as an item_trip
   * layout; the view must have come from that layout.
   */
  public static ItemTripBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemTripBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemTripBinding)bind(component, view, R.layout.item_trip);
  }
}
