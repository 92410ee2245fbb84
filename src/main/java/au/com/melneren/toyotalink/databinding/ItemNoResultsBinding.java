/*
 * Gives typed access to the item_no_results layout with two bindable integers, a title and an
 * icon, and no view fields. Both setters are abstract; the getters return only what a subclass
 * setter has stored, so they give null until then. Instances come from the inflate overloads,
 * which end in ViewDataBinding.inflateInternal with this layout id, or from bind on an already
 * inflated view.
 */
package au.com.melneren.toyotalink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import au.com.melneren.toyotalink.R;

public abstract class ItemNoResultsBinding extends ViewDataBinding {
  /**
   * Boxed Integer, so null stands for unset; its value is kept exactly as passed to setTitle.
   */
  @Bindable
  protected Integer mTitle;

  @Bindable
  protected Integer mIcon;

  /**
   * No views are exposed, so only the component, root and observable field count reach the base
   * class.
   */
  protected ItemNoResultsBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setTitle(@Nullable Integer title);

  @Nullable
  public Integer getTitle() {
    return mTitle;
  }

  public abstract void setIcon(@Nullable Integer icon);

  @Nullable
  public Integer getIcon() {
    return mIcon;
  }

  /**
   * Fills in the default component; attachToRoot true adds the inflated root to root.
   */
  @NonNull
  public static ItemNoResultsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemNoResultsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemNoResultsBinding>inflateInternal(inflater, R.layout.item_no_results, root, attachToRoot, component);
  }

  @NonNull
  public static ItemNoResultsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Parent-less form: attachToRoot is fixed to false and no container layout parameters apply.
   */
  @NonNull
  @Deprecated
  public static ItemNoResultsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemNoResultsBinding>inflateInternal(inflater, R.layout.item_no_results, null, false, component);
  }

  /**
   * The view must come from item_no_results, because the two-argument form casts the result to
   * this type.
   */
  public static ItemNoResultsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemNoResultsBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemNoResultsBinding)bind(component, view, R.layout.item_no_results);
  }
}
