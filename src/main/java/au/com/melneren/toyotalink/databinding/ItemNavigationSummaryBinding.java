/*
 * Gives typed access to the item_navigation_summary layout: a continue button and three text views
 * for distance, duration and speed, plus bindable duration, distance and speed strings, a click
 * listener and a flag for showing the continue button. Setters are abstract and the getters only
 * read the protected fields, which stay null until a subclass setter stores into them. The inflate
 * overloads all end in ViewDataBinding.inflateInternal with this layout id, and bind wraps a view
 * that was already inflated from it.
 */
package au.com.melneren.toyotalink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import au.com.melneren.toyotalink.R;

public abstract class ItemNavigationSummaryBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatButton buttonContinue;

  @NonNull
  public final AppCompatTextView titleDistance;

  @NonNull
  public final AppCompatTextView titleDuration;

  @NonNull
  public final AppCompatTextView titleSpeed;

  /**
   * Raw text as passed to setDuration; nothing here formats it.
   */
  @Bindable
  protected String mDuration;

  @Bindable
  protected String mDistance;

  @Bindable
  protected String mSpeed;

  @Bindable
  protected View.OnClickListener mOnClickListener;

  /**
   * Boxed, so null is possible and means the setter was never called or was passed null.
   */
  @Bindable
  protected Boolean mShowContinueButton;

  /**
   * The four views are looked up by the subclass and handed in ready to use, so these final fields
   * are non-null for every instance.
   */
  protected ItemNavigationSummaryBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppCompatButton buttonContinue, AppCompatTextView titleDistance,
      AppCompatTextView titleDuration, AppCompatTextView titleSpeed) {
    super(_bindingComponent, _root, _localFieldCount);
    this.buttonContinue = buttonContinue;
    this.titleDistance = titleDistance;
    this.titleDuration = titleDuration;
    this.titleSpeed = titleSpeed;
  }

  public abstract void setDuration(@Nullable String duration);

  @Nullable
  public String getDuration() {
    return mDuration;
  }

  public abstract void setDistance(@Nullable String distance);

  @Nullable
  public String getDistance() {
    return mDistance;
  }

  public abstract void setSpeed(@Nullable String speed);

  @Nullable
  public String getSpeed() {
    return mSpeed;
  }

  public abstract void setOnClickListener(@Nullable View.OnClickListener onClickListener);

  @Nullable
  public View.OnClickListener getOnClickListener() {
    return mOnClickListener;
  }

  public abstract void setShowContinueButton(@Nullable Boolean showContinueButton);

  @Nullable
  public Boolean getShowContinueButton() {
    return mShowContinueButton;
  }

  /**
   * Two-argument path: fills in the default component and delegates to the four-argument form.
   */
  @NonNull
  public static ItemNavigationSummaryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemNavigationSummaryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemNavigationSummaryBinding>inflateInternal(inflater, R.layout.item_navigation_summary, root, attachToRoot, component);
  }

  @NonNull
  public static ItemNavigationSummaryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * No parent is used, so layout parameters from a container are not applied and the root is
   * returned unattached.
   */
  @NonNull
  @Deprecated
  public static ItemNavigationSummaryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemNavigationSummaryBinding>inflateInternal(inflater, R.layout.item_navigation_summary, null, false, component);
  }

  /**
   * Expects a view inflated from item_navigation_summary; the cast in the two-argument form
   * depends on that.
   */
  public static ItemNavigationSummaryBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemNavigationSummaryBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemNavigationSummaryBinding)bind(component, view, R.layout.item_navigation_summary);
  }
}
