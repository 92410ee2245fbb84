/*
 * Holds the state of one navigation option row in an Epoxy list and writes it into that row's data
 * binding layout. Callers fill it through chained setters, each of which calls onMutation before
 * writing a field. addTo registers the model with a controller, and the bind hooks then check that
 * nothing changed after that. On bind, setDataBindingVariables either writes all nine values into
 * the layout or, given a previous model of this class, only the values that differ. equals and
 * hashCode compare the same nine values, while the four lifecycle listeners count only by whether
 * each one is set.
 */
package au.com.melneren.toyotalink;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.airbnb.epoxy.DataBindingEpoxyModel;
import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelClickListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;
import com.airbnb.epoxy.WrappedEpoxyModelClickListener;

/**
 * Implements the builder interface so a caller can chain setters, with each setter returning this
 * class rather than the interface.
 */
public class NavigationOptionBindingModel_ extends DataBindingEpoxyModel implements GeneratedModel<DataBindingEpoxyModel.DataBindingHolder>, NavigationOptionBindingModelBuilder {
  /**
   * Optional lifecycle callbacks, where null means none. equals and hashCode test only whether
   * each one is null, so replacing one non-null listener with another leaves the model equal to
   * before.
   */
  private OnModelBoundListener<NavigationOptionBindingModel_, DataBindingHolder> onModelBoundListener_epoxyGeneratedModel;
  private OnModelUnboundListener<NavigationOptionBindingModel_, DataBindingHolder> onModelUnboundListener_epoxyGeneratedModel;
  private OnModelVisibilityStateChangedListener<NavigationOptionBindingModel_, DataBindingHolder> onModelVisibilityStateChangedListener_epoxyGeneratedModel;
  private OnModelVisibilityChangedListener<NavigationOptionBindingModel_, DataBindingHolder> onModelVisibilityChangedListener_epoxyGeneratedModel;
  /**
   * Values for the layout's variables. All of them are boxed and may be null; a null is passed
   * as-is to setVariable, and two nulls count as equal in equals and in the incremental bind.
   */
  private Boolean enabled;
  private Integer iconChecked;
  private Integer iconUnchecked;
  private Integer titleChecked;
  private Integer titleUnchecked;
  private Boolean checked;
  private Integer colorChecked;
  private Integer colorUnchecked;
  /**
   * Holds either a plain listener or a WrappedEpoxyModelClickListener built from an
   * OnModelClickListener. Both onClickListener overloads write this one field, so whichever is
   * called last takes effect.
   */
  private View.OnClickListener onClickListener;

  @Override
  public void addTo(EpoxyController controller) {
    // The base class registers the model first, and the debug validation then runs against a model
    // that is already added.
    super.addTo(controller);
    addWithDebugValidation(controller);
  }

  @Override
  public void handlePreBind(final EpoxyViewHolder epoxyHolder, final DataBindingHolder holder,
      final int position) {
    // Runs before any variable is written and fails with the given message if a setter changed the
    // model after addTo, because the bound row would then not match what the controller holds.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public void handlePostBind(final DataBindingHolder holder, int position) {
    // The bound listener runs only after the layout has received its values. The second check then
    // catches the listener, or the bind itself, mutating the model.
    if (onModelBoundListener_epoxyGeneratedModel != null) {
      onModelBoundListener_epoxyGeneratedModel.onModelBound(this, holder, position);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public NavigationOptionBindingModel_ onBind(
      OnModelBoundListener<NavigationOptionBindingModel_, DataBindingHolder> onModelBoundListener_epoxyGeneratedModel) {
    // Like every setter here, this calls the base mutation hook before the field changes, so the
    // hook runs while the old state is still in place.
    onMutation();
    this.onModelBoundListener_epoxyGeneratedModel = onModelBoundListener_epoxyGeneratedModel;
    return this;
  }

  @Override
  public void unbind(final DataBindingHolder holder) {
    // The base unbind finishes before the unbound listener is told, which is the reverse of
    // visibility events, where the listener runs first.
    super.unbind(holder);
    if (onModelUnboundListener_epoxyGeneratedModel != null) {
      onModelUnboundListener_epoxyGeneratedModel.onModelUnbound(this, holder);
    }
  }

  @Override
  public NavigationOptionBindingModel_ onUnbind(
      OnModelUnboundListener<NavigationOptionBindingModel_, DataBindingHolder> onModelUnboundListener_epoxyGeneratedModel) {
    onMutation();
    this.onModelUnboundListener_epoxyGeneratedModel = onModelUnboundListener_epoxyGeneratedModel;
    return this;
  }

  @Override
  public void onVisibilityStateChanged(int visibilityState,
      final DataBindingHolder holder) {
    // The listener hears the new visibility state before the base class handles it.
    if (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null) {
      onModelVisibilityStateChangedListener_epoxyGeneratedModel.onVisibilityStateChanged(this, holder, visibilityState);
    }
    super.onVisibilityStateChanged(visibilityState, holder);
  }

  @Override
  public NavigationOptionBindingModel_ onVisibilityStateChanged(
      OnModelVisibilityStateChangedListener<NavigationOptionBindingModel_, DataBindingHolder> onModelVisibilityStateChangedListener_epoxyGeneratedModel) {
    onMutation();
    this.onModelVisibilityStateChangedListener_epoxyGeneratedModel = onModelVisibilityStateChangedListener_epoxyGeneratedModel;
    return this;
  }

  @Override
  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth,
      int visibleHeight, int visibleWidth, final DataBindingHolder holder) {
    // Same order as visibility state: the listener first, then the base class with the unchanged
    // arguments.
    if (onModelVisibilityChangedListener_epoxyGeneratedModel != null) {
      onModelVisibilityChangedListener_epoxyGeneratedModel.onVisibilityChanged(this, holder, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
    }
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, holder);
  }

  @Override
  public NavigationOptionBindingModel_ onVisibilityChanged(
      OnModelVisibilityChangedListener<NavigationOptionBindingModel_, DataBindingHolder> onModelVisibilityChangedListener_epoxyGeneratedModel) {
    onMutation();
    this.onModelVisibilityChangedListener_epoxyGeneratedModel = onModelVisibilityChangedListener_epoxyGeneratedModel;
    return this;
  }

  /**
   * The value setters below all follow one pattern: call the mutation hook, store the boxed value
   * (null allowed), and return this. Each getter returns the stored value unchanged.
   */
  @Override
  public NavigationOptionBindingModel_ enabled(Boolean enabled) {
    onMutation();
    this.enabled = enabled;
    return this;
  }

  public Boolean enabled() {
    return enabled;
  }

  @Override
  public NavigationOptionBindingModel_ iconChecked(Integer iconChecked) {
    onMutation();
    this.iconChecked = iconChecked;
    return this;
  }

  public Integer iconChecked() {
    return iconChecked;
  }

  @Override
  public NavigationOptionBindingModel_ iconUnchecked(Integer iconUnchecked) {
    onMutation();
    this.iconUnchecked = iconUnchecked;
    return this;
  }

  public Integer iconUnchecked() {
    return iconUnchecked;
  }

  @Override
  public NavigationOptionBindingModel_ titleChecked(Integer titleChecked) {
    onMutation();
    this.titleChecked = titleChecked;
    return this;
  }

  public Integer titleChecked() {
    return titleChecked;
  }

  @Override
  public NavigationOptionBindingModel_ titleUnchecked(Integer titleUnchecked) {
    onMutation();
    this.titleUnchecked = titleUnchecked;
    return this;
  }

  public Integer titleUnchecked() {
    return titleUnchecked;
  }

  @Override
  public NavigationOptionBindingModel_ checked(Boolean checked) {
    onMutation();
    this.checked = checked;
    return this;
  }

  public Boolean checked() {
    return checked;
  }

  @Override
  public NavigationOptionBindingModel_ colorChecked(Integer colorChecked) {
    onMutation();
    this.colorChecked = colorChecked;
    return this;
  }

  public Integer colorChecked() {
    return colorChecked;
  }

  @Override
  public NavigationOptionBindingModel_ colorUnchecked(Integer colorUnchecked) {
    onMutation();
    this.colorUnchecked = colorUnchecked;
    return this;
  }

  public Integer colorUnchecked() {
    return colorUnchecked;
  }

  @Override
  public NavigationOptionBindingModel_ onClickListener(
      OnModelClickListener<NavigationOptionBindingModel_, DataBindingHolder> onClickListener) {
    onMutation();
    // Passing null clears the click listener instead of wrapping null. A non-null model listener
    // is wrapped so it fits the View.OnClickListener field that the layout receives.
    if (onClickListener == null) {
      this.onClickListener = null;
    } else {
      this.onClickListener = new WrappedEpoxyModelClickListener<>(onClickListener);
    }
    return this;
  }

  @SuppressWarnings({"unchecked", "UnusedReturnValue"})
  @Override
  public NavigationOptionBindingModel_ onClickListener(View.OnClickListener onClickListener) {
    // Replaces any wrapped model listener set by the other overload, because both share the
    // onClickListener field.
    onMutation();
    this.onClickListener = onClickListener;
    return this;
  }

  public View.OnClickListener onClickListener() {
    return onClickListener;
  }

  @Override
  public NavigationOptionBindingModel_ id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public NavigationOptionBindingModel_ id(Number... ids) {
    super.id(ids);
    return this;
  }

  @Override
  public NavigationOptionBindingModel_ id(long id1, long id2) {
    super.id(id1, id2);
    return this;
  }

  @Override
  public NavigationOptionBindingModel_ id(CharSequence id) {
    super.id(id);
    return this;
  }

  @Override
  public NavigationOptionBindingModel_ id(CharSequence id1, CharSequence... idAdditional) {
    super.id(id1, idAdditional);
    return this;
  }

  @Override
  public NavigationOptionBindingModel_ id(CharSequence key1, long id2) {
    super.id(key1, id2);
    return this;
  }

  @Override
  public NavigationOptionBindingModel_ layout(int layoutRes) {
    super.layout(layoutRes);
    return this;
  }

  @Override
  public NavigationOptionBindingModel_ spanSizeOverride(
      EpoxyModel.SpanSizeOverrideCallback spanSizeOverrideCallback) {
    super.spanSizeOverride(spanSizeOverrideCallback);
    return this;
  }

  @Override
  public NavigationOptionBindingModel_ show() {
    super.show();
    return this;
  }

  @Override
  public NavigationOptionBindingModel_ show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public NavigationOptionBindingModel_ hide() {
    super.hide();
    return this;
  }

  @Override
  protected void setDataBindingVariables(ViewDataBinding binding) {
    // Every variable is required. setVariable returns false when the layout has no variable with
    // that id, and each false becomes an IllegalStateException naming the attribute. The integer
    // ids here must match those used in the incremental overload, or the two paths would write
    // different variables.
    if (!binding.setVariable(8, enabled)) {
      throw new IllegalStateException("The attribute enabled was defined in your data binding model (com.airbnb.epoxy.DataBindingEpoxyModel) but a data variable of that name was not found in the layout.");
    }
    if (!binding.setVariable(10, iconChecked)) {
      throw new IllegalStateException("The attribute iconChecked was defined in your data binding model (com.airbnb.epoxy.DataBindingEpoxyModel) but a data variable of that name was not found in the layout.");
    }
    if (!binding.setVariable(11, iconUnchecked)) {
      throw new IllegalStateException("The attribute iconUnchecked was defined in your data binding model (com.airbnb.epoxy.DataBindingEpoxyModel) but a data variable of that name was not found in the layout.");
    }
    if (!binding.setVariable(33, titleChecked)) {
      throw new IllegalStateException("The attribute titleChecked was defined in your data binding model (com.airbnb.epoxy.DataBindingEpoxyModel) but a data variable of that name was not found in the layout.");
    }
    if (!binding.setVariable(34, titleUnchecked)) {
      throw new IllegalStateException("The attribute titleUnchecked was defined in your data binding model (com.airbnb.epoxy.DataBindingEpoxyModel) but a data variable of that name was not found in the layout.");
    }
    if (!binding.setVariable(2, checked)) {
      throw new IllegalStateException("The attribute checked was defined in your data binding model (com.airbnb.epoxy.DataBindingEpoxyModel) but a data variable of that name was not found in the layout.");
    }
    if (!binding.setVariable(3, colorChecked)) {
      throw new IllegalStateException("The attribute colorChecked was defined in your data binding model (com.airbnb.epoxy.DataBindingEpoxyModel) but a data variable of that name was not found in the layout.");
    }
    if (!binding.setVariable(4, colorUnchecked)) {
      throw new IllegalStateException("The attribute colorUnchecked was defined in your data binding model (com.airbnb.epoxy.DataBindingEpoxyModel) but a data variable of that name was not found in the layout.");
    }
    if (!binding.setVariable(22, onClickListener)) {
      throw new IllegalStateException("The attribute onClickListener was defined in your data binding model (com.airbnb.epoxy.DataBindingEpoxyModel) but a data variable of that name was not found in the layout.");
    }
  }

  @Override
  protected void setDataBindingVariables(ViewDataBinding binding, EpoxyModel previousModel) {
    if (!(previousModel instanceof NavigationOptionBindingModel_)) {
      setDataBindingVariables(binding);
      return;
    }
    NavigationOptionBindingModel_ that = (NavigationOptionBindingModel_) previousModel;
    // Null-aware inequality, true when exactly one side is null or both are non-null and not
    // equal. So going from null to null skips the write, while null to false writes false.
    if ((enabled != null ? !enabled.equals(that.enabled) : that.enabled != null)) {
      binding.setVariable(8, this.enabled);
    }
    if ((iconChecked != null ? !iconChecked.equals(that.iconChecked) : that.iconChecked != null)) {
      binding.setVariable(10, this.iconChecked);
    }
    if ((iconUnchecked != null ? !iconUnchecked.equals(that.iconUnchecked) : that.iconUnchecked != null)) {
      binding.setVariable(11, this.iconUnchecked);
    }
    if ((titleChecked != null ? !titleChecked.equals(that.titleChecked) : that.titleChecked != null)) {
      binding.setVariable(33, this.titleChecked);
    }
    if ((titleUnchecked != null ? !titleUnchecked.equals(that.titleUnchecked) : that.titleUnchecked != null)) {
      binding.setVariable(34, this.titleUnchecked);
    }
    if ((checked != null ? !checked.equals(that.checked) : that.checked != null)) {
      binding.setVariable(2, this.checked);
    }
    if ((colorChecked != null ? !colorChecked.equals(that.colorChecked) : that.colorChecked != null)) {
      binding.setVariable(3, this.colorChecked);
    }
    if ((colorUnchecked != null ? !colorUnchecked.equals(that.colorUnchecked) : that.colorUnchecked != null)) {
      binding.setVariable(4, this.colorUnchecked);
    }
    // Listener changes are found with equals, so a new wrapper or lambda around the same behaviour
    // still counts as changed and is rebound.
    if ((onClickListener != null ? !onClickListener.equals(that.onClickListener) : that.onClickListener != null)) {
      binding.setVariable(22, this.onClickListener);
    }
  }

  @Override
  public NavigationOptionBindingModel_ reset() {
    // Clears all four listeners and all nine values back to null, then lets the base class reset
    // its own state, leaving the model ready to be filled again.
    onModelBoundListener_epoxyGeneratedModel = null;
    onModelUnboundListener_epoxyGeneratedModel = null;
    onModelVisibilityStateChangedListener_epoxyGeneratedModel = null;
    onModelVisibilityChangedListener_epoxyGeneratedModel = null;
    enabled = null;
    iconChecked = null;
    iconUnchecked = null;
    titleChecked = null;
    titleUnchecked = null;
    checked = null;
    colorChecked = null;
    colorUnchecked = null;
    onClickListener = null;
    super.reset();
    return this;
  }

  @Override
  public boolean equals(Object o) {
    // Identity, type and base-class equality are checked before any field, so a model of another
    // class is never equal even with the same values.
    if (this == o) return true;
    if (!(o instanceof NavigationOptionBindingModel_)) return false;
    if (!super.equals(o)) return false;
    NavigationOptionBindingModel_ that = (NavigationOptionBindingModel_) o;
    // Listeners count only by whether they are present, so two models that differ only in which
    // bound listener they hold are still equal. As a result, a change of listener alone is not
    // seen as a change by anything that relies on equals.
    if ((onModelBoundListener_epoxyGeneratedModel == null) != (that.onModelBoundListener_epoxyGeneratedModel == null)) {
      return false;
    }
    if ((onModelUnboundListener_epoxyGeneratedModel == null) != (that.onModelUnboundListener_epoxyGeneratedModel == null)) {
      return false;
    }
    if ((onModelVisibilityStateChangedListener_epoxyGeneratedModel == null) != (that.onModelVisibilityStateChangedListener_epoxyGeneratedModel == null)) {
      return false;
    }
    if ((onModelVisibilityChangedListener_epoxyGeneratedModel == null) != (that.onModelVisibilityChangedListener_epoxyGeneratedModel == null)) {
      return false;
    }
    // The values use the same null-aware test as the incremental bind, so equal models never need
    // a rebind of any variable.
    if ((enabled != null ? !enabled.equals(that.enabled) : that.enabled != null)) {
      return false;
    }
    if ((iconChecked != null ? !iconChecked.equals(that.iconChecked) : that.iconChecked != null)) {
      return false;
    }
    if ((iconUnchecked != null ? !iconUnchecked.equals(that.iconUnchecked) : that.iconUnchecked != null)) {
      return false;
    }
    if ((titleChecked != null ? !titleChecked.equals(that.titleChecked) : that.titleChecked != null)) {
      return false;
    }
    if ((titleUnchecked != null ? !titleUnchecked.equals(that.titleUnchecked) : that.titleUnchecked != null)) {
      return false;
    }
    if ((checked != null ? !checked.equals(that.checked) : that.checked != null)) {
      return false;
    }
    if ((colorChecked != null ? !colorChecked.equals(that.colorChecked) : that.colorChecked != null)) {
      return false;
    }
    if ((colorUnchecked != null ? !colorUnchecked.equals(that.colorUnchecked) : that.colorUnchecked != null)) {
      return false;
    }
    if ((onClickListener != null ? !onClickListener.equals(that.onClickListener) : that.onClickListener != null)) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    // Mirrors equals field by field so that equal models hash alike. Each listener adds 1 or 0 and
    // each value adds its own hash or 0, folded with the usual 31 multiplier. For example, with a
    // base hash h, only the bound listener set and every other field null, the result is 31h+1
    // after the first step, then 31(31h+1) after the next, and so on, multiplying by 31 with
    // nothing added.
    int result = super.hashCode();
    result = 31 * result + (onModelBoundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelUnboundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (enabled != null ? enabled.hashCode() : 0);
    result = 31 * result + (iconChecked != null ? iconChecked.hashCode() : 0);
    result = 31 * result + (iconUnchecked != null ? iconUnchecked.hashCode() : 0);
    result = 31 * result + (titleChecked != null ? titleChecked.hashCode() : 0);
    result = 31 * result + (titleUnchecked != null ? titleUnchecked.hashCode() : 0);
    result = 31 * result + (checked != null ? checked.hashCode() : 0);
    result = 31 * result + (colorChecked != null ? colorChecked.hashCode() : 0);
    result = 31 * result + (colorUnchecked != null ? colorUnchecked.hashCode() : 0);
    result = 31 * result + (onClickListener != null ? onClickListener.hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    // Lists the nine values but none of the lifecycle listeners, then appends the base class's own
    // text.
    return "NavigationOptionBindingModel_{"
        + "enabled=" + enabled
        + ", iconChecked=" + iconChecked
        + ", iconUnchecked=" + iconUnchecked
        + ", titleChecked=" + titleChecked
        + ", titleUnchecked=" + titleUnchecked
        + ", checked=" + checked
        + ", colorChecked=" + colorChecked
        + ", colorUnchecked=" + colorUnchecked
        + ", onClickListener=" + onClickListener
        + "}"
        + super.toString();
  }

  @Override
  protected int getDefaultLayout() {
    // The layout used when layout(int) is not called. It must declare a variable for every id
    // written in setDataBindingVariables, or binding throws.
    return R.layout.item_navigation_option;
  }
}
