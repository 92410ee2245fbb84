/*
 * Describes one Epoxy list row that shows the item_no_results layout, filled from two nullable
 * Integer values: title and icon. Every setter calls onMutation() before it writes a field.
 * handlePreBind and handlePostBind then check that the model was not changed after it was added to
 * the controller or while it was being bound. Binding copies title and icon into the layout's
 * data-binding variables. It sets both on a fresh bind, and only the changed ones when a previous
 * model of this type is given. equals and hashCode check whether each listener is set, not which
 * listener it is, so listener objects alone never make two models differ.
 */
package au.com.melneren.toyotalink;

import androidx.databinding.ViewDataBinding;

import com.airbnb.epoxy.DataBindingEpoxyModel;
import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;

public class NoResultsBindingModel_ extends DataBindingEpoxyModel implements GeneratedModel<DataBindingEpoxyModel.DataBindingHolder>, NoResultsBindingModelBuilder {
  /**
   * Each of the four listener fields stays null until its builder method sets it, and reset() puts
   * it back to null. The callback methods skip a null listener, and equals/hashCode look only at
   * whether it is null.
   */
  private OnModelBoundListener<NoResultsBindingModel_, DataBindingHolder> onModelBoundListener_epoxyGeneratedModel;
  private OnModelUnboundListener<NoResultsBindingModel_, DataBindingHolder> onModelUnboundListener_epoxyGeneratedModel;
  private OnModelVisibilityStateChangedListener<NoResultsBindingModel_, DataBindingHolder> onModelVisibilityStateChangedListener_epoxyGeneratedModel;
  private OnModelVisibilityChangedListener<NoResultsBindingModel_, DataBindingHolder> onModelVisibilityChangedListener_epoxyGeneratedModel;

  /**
   * Null is allowed and is passed to the binding unchanged. Nothing in this class checks the
   * value.
   */
  private Integer title;

  private Integer icon;

  @Override
  public void addTo(EpoxyController controller) {
    // The super call comes first so that the debug validation sees the model already added to the
    // controller.
    super.addTo(controller);
    addWithDebugValidation(controller);
  }

  @Override
  public void handlePreBind(final EpoxyViewHolder holder,
      final DataBindingHolder dataBindingHolder, final int position) {
    // This runs before any view is bound and fails if a setter ran after addTo.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public void handlePostBind(DataBindingHolder dataBindingHolder, final int position) {
    // The bound listener runs before the second validation, so a listener that changes the model
    // during the bind is also reported.
    if (onModelBoundListener_epoxyGeneratedModel != null) {
      onModelBoundListener_epoxyGeneratedModel.onModelBound(this, dataBindingHolder, position);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public NoResultsBindingModel_ onBind(
      OnModelBoundListener<NoResultsBindingModel_, DataBindingHolder> listener) {
    // onMutation() is called before the assignment, so changing a model that has already been
    // added is caught at the point of the change.
    onMutation();
    this.onModelBoundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void unbind(DataBindingHolder dataBindingHolder) {
    // The superclass unbinds first, and the user's unbound listener runs after it.
    super.unbind(dataBindingHolder);
    if (onModelUnboundListener_epoxyGeneratedModel != null) {
      onModelUnboundListener_epoxyGeneratedModel.onModelUnbound(this, dataBindingHolder);
    }
  }

  @Override
  public NoResultsBindingModel_ onUnbind(
      OnModelUnboundListener<NoResultsBindingModel_, DataBindingHolder> listener) {
    onMutation();
    this.onModelUnboundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void onVisibilityStateChanged(int visibilityState, DataBindingHolder dataBindingHolder) {
    // Here the user's listener runs before the superclass handler, which is the reverse of the
    // order in unbind.
    if (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null) {
      onModelVisibilityStateChangedListener_epoxyGeneratedModel.onVisibilityStateChanged(this, dataBindingHolder, visibilityState);
    }
    super.onVisibilityStateChanged(visibilityState, dataBindingHolder);
  }

  @Override
  public NoResultsBindingModel_ onVisibilityStateChanged(
      OnModelVisibilityStateChangedListener<NoResultsBindingModel_, DataBindingHolder> listener) {
    onMutation();
    this.onModelVisibilityStateChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth,
      int visibleHeight, int visibleWidth, DataBindingHolder dataBindingHolder) {
    // All four measurements are passed to the listener in the same order the callback received
    // them.
    if (onModelVisibilityChangedListener_epoxyGeneratedModel != null) {
      onModelVisibilityChangedListener_epoxyGeneratedModel.onVisibilityChanged(this, dataBindingHolder, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
    }
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, dataBindingHolder);
  }

  @Override
  public NoResultsBindingModel_ onVisibilityChanged(
      OnModelVisibilityChangedListener<NoResultsBindingModel_, DataBindingHolder> listener) {
    onMutation();
    this.onModelVisibilityChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public NoResultsBindingModel_ title(Integer title) {
    // Each setter returns this, so calls can be chained in a controller's buildModels code.
    onMutation();
    this.title = title;
    return this;
  }

  public Integer title() {
    return title;
  }

  @Override
  public NoResultsBindingModel_ icon(Integer icon) {
    onMutation();
    this.icon = icon;
    return this;
  }

  public Integer icon() {
    return icon;
  }

  @Override
  public NoResultsBindingModel_ id(long id) {
    // Every id overload only hands off to the superclass and returns this typed as the concrete
    // model, so chaining keeps working.
    super.id(id);
    return this;
  }

  @Override
  public NoResultsBindingModel_ id(Number... ids) {
    super.id(ids);
    return this;
  }

  @Override
  public NoResultsBindingModel_ id(long id1, long id2) {
    super.id(id1, id2);
    return this;
  }

  @Override
  public NoResultsBindingModel_ id(CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public NoResultsBindingModel_ id(CharSequence key1, CharSequence... keys) {
    super.id(key1, keys);
    return this;
  }

  @Override
  public NoResultsBindingModel_ id(CharSequence key, long id) {
    super.id(key, id);
    return this;
  }

  @Override
  public NoResultsBindingModel_ layout(int layoutRes) {
    // A layout set here replaces getDefaultLayout() for this model.
    super.layout(layoutRes);
    return this;
  }

  @Override
  public NoResultsBindingModel_ spanSizeOverride(SpanSizeOverrideCallback spanSizeOverride) {
    super.spanSizeOverride(spanSizeOverride);
    return this;
  }

  @Override
  public NoResultsBindingModel_ show() {
    super.show();
    return this;
  }

  @Override
  public NoResultsBindingModel_ show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public NoResultsBindingModel_ hide() {
    super.hide();
    return this;
  }

  @Override
  protected void setDataBindingVariables(ViewDataBinding binding) {
    // setVariable returns false when the layout has no variable with this id, so a layout without
    // title or icon fails with an error here. The ids 32 and 9 also appear in the other overload
    // and must stay in step with it.
    if (!binding.setVariable(32, title)) {
      throw new IllegalStateException("The attribute title was defined in your data binding model (com.airbnb.epoxy.DataBindingEpoxyModel) but a data variable of that name was not found in the layout.");
    }
    if (!binding.setVariable(9, icon)) {
      throw new IllegalStateException("The attribute icon was defined in your data binding model (com.airbnb.epoxy.DataBindingEpoxyModel) but a data variable of that name was not found in the layout.");
    }
  }

  @Override
  protected void setDataBindingVariables(ViewDataBinding binding, EpoxyModel previousModel) {
    // If the previous model is of another type, no field-by-field diff is possible, so every
    // variable is rebound.
    if (!(previousModel instanceof NoResultsBindingModel_)) {
      setDataBindingVariables(binding);
      return;
    }
    NoResultsBindingModel_ that = (NoResultsBindingModel_) previousModel;
    // The comparison is null-safe and rebinds only changed values. For example, with previous
    // title 5 and current 5 it skips; with previous 3 and current null it sets null. On this path
    // the return value of setVariable is not checked.
    if (title != null ? !title.equals(that.title) : that.title != null) {
      binding.setVariable(32, this.title);
    }
    if (icon != null ? !icon.equals(that.icon) : that.icon != null) {
      binding.setVariable(9, this.icon);
    }
  }

  @Override
  public NoResultsBindingModel_ reset() {
    // Every field is cleared before super.reset(), which leaves the model as if it had just been
    // constructed.
    this.onModelBoundListener_epoxyGeneratedModel = null;
    this.onModelUnboundListener_epoxyGeneratedModel = null;
    this.onModelVisibilityStateChangedListener_epoxyGeneratedModel = null;
    this.onModelVisibilityChangedListener_epoxyGeneratedModel = null;
    this.title = null;
    this.icon = null;
    super.reset();
    return this;
  }

  @Override
  protected int getDefaultLayout() {
    // This layout is used unless layout(int) was called.
    return R.layout.item_no_results;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) return true;
    if (!(o instanceof NoResultsBindingModel_)) return false;
    if (!super.equals(o)) return false;
    NoResultsBindingModel_ that = (NoResultsBindingModel_) o;
    // Only the presence of each listener is compared. Two models that differ only in which
    // listener instance they hold are equal, so a diff will not rebind them for that change alone.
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
    if (title != null ? !title.equals(that.title) : that.title != null) {
      return false;
    }
    if (icon != null ? !icon.equals(that.icon) : that.icon != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = super.hashCode();
    // Each listener adds 1 or 0, which matches the presence-only test in equals. Equal models
    // therefore always give equal hashes.
    result = 31 * result + (onModelBoundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelUnboundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (title != null ? title.hashCode() : 0);
    result = 31 * result + (icon != null ? icon.hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    // Only title and icon are printed here. The superclass string, which covers the base model
    // state, is appended after them.
    return "NoResultsBindingModel_{" +
        "title=" + title +
        ", icon=" + icon +
        "}" + super.toString();
  }
}
