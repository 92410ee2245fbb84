/*
 * Declares the binding for a row with two independent slots, Home and Work. Each slot has a
 * container, icon, title and description, and the row also has two dividers. Each slot takes its
 * own Trip and its own click listener as bindable inputs. Callers create an instance with inflate
 * or bind against item_trip_home_work and then call the abstract setters. A subclass stores those
 * values in the protected m-fields, which the getters return unchanged.
 */
package au.com.melneren.toyotalink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import au.com.melneren.toyotalink.R;
import au.com.melneren.toyotalink.domain.data.model.geo.Trip;

public abstract class ItemTripHomeWorkBinding extends ViewDataBinding {
  /**
   * The two containers are the clickable areas; the subclass attaches the Home and Work listeners
   * to them rather than to the row root.
   */
  @NonNull
  public final ConstraintLayout containerHome;

  @NonNull
  public final ConstraintLayout containerWork;

  @NonNull
  public final TextView descriptionHome;

  @NonNull
  public final TextView descriptionWork;

  /**
   * The two dividers take no bound data; they are exposed only so callers can reach them.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final View dividerBottom;

  @NonNull
  public final ImageView iconHome;

  @NonNull
  public final ImageView iconWork;

  @NonNull
  public final TextView titleHome;

  @NonNull
  public final TextView titleWork;

  /**
   * Either Trip may be null, as the setter and getter annotations allow, so code reading these
   * fields has to handle an empty slot.
   */
  @Bindable
  protected Trip mModelHome;

  @Bindable
  protected Trip mModelWork;

  /**
   * Each slot has its own listener, so a tap on Home and a tap on Work can be handled separately.
   */
  @Bindable
  protected View.OnClickListener mOnHomeClickListener;

  @Bindable
  protected View.OnClickListener mOnWorkClickListener;

  /**
   * The ten views must be passed in this fixed order; each one is stored as given into the
   * matching public field.
   */
  protected ItemTripHomeWorkBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout containerHome, ConstraintLayout containerWork, TextView descriptionHome,
      TextView descriptionWork, View divider, View dividerBottom, ImageView iconHome,
      ImageView iconWork, TextView titleHome, TextView titleWork) {
    super(_bindingComponent, _root, _localFieldCount);
    this.containerHome = containerHome;
    this.containerWork = containerWork;
    this.descriptionHome = descriptionHome;
    this.descriptionWork = descriptionWork;
    this.divider = divider;
    this.dividerBottom = dividerBottom;
    this.iconHome = iconHome;
    this.iconWork = iconWork;
    this.titleHome = titleHome;
    this.titleWork = titleWork;
  }

  @Nullable
  public Trip getModelHome() {
    return mModelHome;
  }

  @Nullable
  public Trip getModelWork() {
    return mModelWork;
  }

  @Nullable
  public View.OnClickListener getOnHomeClickListener() {
    return mOnHomeClickListener;
  }

  @Nullable
  public View.OnClickListener getOnWorkClickListener() {
    return mOnWorkClickListener;
  }

  /**
   * Setters are abstract; the getters above see a new value only if the implementation assigns the
   * matching m-field.
   */
  public abstract void setModelHome(@Nullable Trip modelHome);

  public abstract void setModelWork(@Nullable Trip modelWork);

  public abstract void setOnHomeClickListener(@Nullable View.OnClickListener onHomeClickListener);

  public abstract void setOnWorkClickListener(@Nullable View.OnClickListener onWorkClickListener);

  /**
   * Delegates with DataBindingUtil's default component; root supplies layout parameters and is
   * attached to only when attachToRoot is true.
   */
  @NonNull
  public static ItemTripHomeWorkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemTripHomeWorkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemTripHomeWorkBinding>inflateInternal(inflater, R.layout.item_trip_home_work, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and without attaching, so the caller is responsible for adding the
   * returned root to a view hierarchy.
   */
  @NonNull
  public static ItemTripHomeWorkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemTripHomeWorkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemTripHomeWorkBinding>inflateInternal(inflater, R.layout.item_trip_home_work, null, false, component);
  }

  /**
   * The layout id tells ViewDataBinding which layout the existing view came from; the view must
   * have been inflated from item_trip_home_work.
   */
  public static ItemTripHomeWorkBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemTripHomeWorkBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemTripHomeWorkBinding)bind(component, view, R.layout.item_trip_home_work);
  }
}
