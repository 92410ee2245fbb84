/*
 * Gives typed access to the item_navigation_option layout: the icon and title views, plus bindable
 * values for the enabled and checked flags, checked and unchecked icon, title and colour integers,
 * and a click listener. Every setter is abstract, and nothing in this class writes the protected
 * fields, so each getter returns null until a subclass setter stores a value. Instances come from
 * the inflate overloads, which all end in ViewDataBinding.inflateInternal with this layout id, or
 * from bind on a view already inflated from it.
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

public abstract class ItemNavigationOptionBinding extends ViewDataBinding {
  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView title;

  /**
   * Boxed so that null can mean never set; the getter below returns the field unchanged.
   */
  @Bindable
  protected Boolean mEnabled;

  /**
   * Integer values are stored as passed to the matching setter, with no range or resource check
   * here.
   */
  @Bindable
  protected Integer mIconChecked;

  @Bindable
  protected Integer mIconUnchecked;

  @Bindable
  protected Integer mTitleChecked;

  @Bindable
  protected Integer mTitleUnchecked;

  @Bindable
  protected Boolean mChecked;

  @Bindable
  protected Integer mColorChecked;

  @Bindable
  protected Integer mColorUnchecked;

  @Bindable
  protected View.OnClickListener mOnClickListener;

  /**
   * The icon and title views are already located by the subclass; _localFieldCount goes to the
   * base class, which keeps that many observable local fields.
   */
  protected ItemNavigationOptionBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView icon, TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.icon = icon;
    this.title = title;
  }

  /**
   * Left abstract so the concrete binding records the value and schedules a rebind; getEnabled
   * only reflects the call if the implementation assigns mEnabled.
   */
  public abstract void setEnabled(@Nullable Boolean enabled);

  @Nullable
  public Boolean getEnabled() {
    return mEnabled;
  }

  public abstract void setIconChecked(@Nullable Integer iconChecked);

  @Nullable
  public Integer getIconChecked() {
    return mIconChecked;
  }

  public abstract void setIconUnchecked(@Nullable Integer iconUnchecked);

  @Nullable
  public Integer getIconUnchecked() {
    return mIconUnchecked;
  }

  public abstract void setTitleChecked(@Nullable Integer titleChecked);

  @Nullable
  public Integer getTitleChecked() {
    return mTitleChecked;
  }

  public abstract void setTitleUnchecked(@Nullable Integer titleUnchecked);

  @Nullable
  public Integer getTitleUnchecked() {
    return mTitleUnchecked;
  }

  public abstract void setChecked(@Nullable Boolean checked);

  @Nullable
  public Boolean getChecked() {
    return mChecked;
  }

  public abstract void setColorChecked(@Nullable Integer colorChecked);

  @Nullable
  public Integer getColorChecked() {
    return mColorChecked;
  }

  public abstract void setColorUnchecked(@Nullable Integer colorUnchecked);

  @Nullable
  public Integer getColorUnchecked() {
    return mColorUnchecked;
  }

  public abstract void setOnClickListener(@Nullable View.OnClickListener onClickListener);

  @Nullable
  public View.OnClickListener getOnClickListener() {
    return mOnClickListener;
  }

  /**
   * Uses the default component from DataBindingUtil; with attachToRoot true the inflated root is
   * added to root.
   */
  @NonNull
  public static ItemNavigationOptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * All inflate forms funnel here or into the parent-less variant, so the layout id appears in
   * exactly these two places.
   */
  @NonNull
  @Deprecated
  public static ItemNavigationOptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemNavigationOptionBinding>inflateInternal(inflater, R.layout.item_navigation_option, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and attachToRoot false; the caller must add the returned root view to
   * a hierarchy itself.
   */
  @NonNull
  public static ItemNavigationOptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemNavigationOptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemNavigationOptionBinding>inflateInternal(inflater, R.layout.item_navigation_option, null, false, component);
  }

  /**
   * For a view that already came from item_navigation_option; the cast in the two-argument form
   * assumes the layout id matches.
   */
  public static ItemNavigationOptionBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemNavigationOptionBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemNavigationOptionBinding)bind(component, view, R.layout.item_navigation_option);
  }
}
