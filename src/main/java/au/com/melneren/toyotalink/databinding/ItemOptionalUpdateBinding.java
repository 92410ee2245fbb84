/*
 * Gives typed access to the item_optional_update layout: description and title text views, an icon
 * image view and one bindable click listener. setOnClickListener is abstract and
 * getOnClickListener returns the protected field, which stays null until a subclass setter stores
 * a listener. The inflate overloads end in ViewDataBinding.inflateInternal with this layout id,
 * and bind wraps a view already inflated from that layout.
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

public abstract class ItemOptionalUpdateBinding extends ViewDataBinding {
  @NonNull
  public final TextView description;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView title;

  /**
   * The only bindable value here; a null listener is allowed by the annotation.
   */
  @Bindable
  protected View.OnClickListener mOnClickListener;

  /**
   * The three views arrive already located by the subclass, in description, icon, title order, and
   * are kept in final fields.
   */
  protected ItemOptionalUpdateBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView description, ImageView icon, TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.description = description;
    this.icon = icon;
    this.title = title;
  }

  public abstract void setOnClickListener(@Nullable View.OnClickListener onClickListener);

  @Nullable
  public View.OnClickListener getOnClickListener() {
    return mOnClickListener;
  }

  /**
   * Delegates with the default component taken from DataBindingUtil.
   */
  @NonNull
  public static ItemOptionalUpdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemOptionalUpdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemOptionalUpdateBinding>inflateInternal(inflater, R.layout.item_optional_update, root, attachToRoot, component);
  }

  @NonNull
  public static ItemOptionalUpdateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates without a parent, so the returned root is unattached and gets no container layout
   * parameters.
   */
  @NonNull
  @Deprecated
  public static ItemOptionalUpdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemOptionalUpdateBinding>inflateInternal(inflater, R.layout.item_optional_update, null, false, component);
  }

  public static ItemOptionalUpdateBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Casts the base bind result, so the view must come from item_optional_update.
   */
  @Deprecated
  public static ItemOptionalUpdateBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemOptionalUpdateBinding)bind(component, view, R.layout.item_optional_update);
  }
}
