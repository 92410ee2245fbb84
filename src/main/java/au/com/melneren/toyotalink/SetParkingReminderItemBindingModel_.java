/*
 * Describes one Epoxy list row that shows a title string and a click listener through Android data
 * binding, using item_set_parking_reminder_item unless another layout is set. Callers configure it
 * with chained setters and then hand it to a controller through addTo. Each setter calls
 * onMutation first and returns the model. On bind, setDataBindingVariables pushes title and
 * onClickListener into the binding, either in full or only where they differ from the previously
 * bound model. Optional bound, unbound and visibility listeners are stored here and invoked around
 * the base class callbacks. equals and hashCode feed Epoxy's diffing and its check that a model
 * has not changed since it was added.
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

public class SetParkingReminderItemBindingModel_ extends DataBindingEpoxyModel
    implements GeneratedModel<DataBindingEpoxyModel.DataBindingHolder>, SetParkingReminderItemBindingModelBuilder {
  /**
   * Optional callbacks set through onBind, onUnbind and the two visibility setters. equals and
   * hashCode look only at whether each one is set, not at which instance it is.
   */
  private OnModelBoundListener<SetParkingReminderItemBindingModel_, DataBindingEpoxyModel.DataBindingHolder> onModelBoundListener_epoxyGeneratedModel;
  private OnModelUnboundListener<SetParkingReminderItemBindingModel_, DataBindingEpoxyModel.DataBindingHolder> onModelUnboundListener_epoxyGeneratedModel;
  private OnModelVisibilityStateChangedListener<SetParkingReminderItemBindingModel_, DataBindingEpoxyModel.DataBindingHolder> onModelVisibilityStateChangedListener_epoxyGeneratedModel;
  private OnModelVisibilityChangedListener<SetParkingReminderItemBindingModel_, DataBindingEpoxyModel.DataBindingHolder> onModelVisibilityChangedListener_epoxyGeneratedModel;
  /**
   * Written to binding variable id 32. Null is allowed and is passed through to the binding as is.
   */
  private String title;

  /**
   * Holds either the caller's own View.OnClickListener or a WrappedEpoxyModelClickListener built
   * from an OnModelClickListener. It is written to binding variable id 22.
   */
  private View.OnClickListener onClickListener;

  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    // Registering with debug validation gives the base class a recorded state, which handlePreBind
    // and handlePostBind later compare against.
    addWithDebugValidation(controller);
  }

  @Override
  public void handlePreBind(final EpoxyViewHolder holder, DataBindingHolder binding,
      final int position) {
    // Runs before binding and fails with this message if the model's state no longer matches what
    // was recorded when it was added.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public void handlePostBind(DataBindingHolder holder, int position) {
    // The bound listener runs after the bind. The second validation catches any mutation made by
    // the bind or by that listener.
    if (onModelBoundListener_epoxyGeneratedModel != null) {
      onModelBoundListener_epoxyGeneratedModel.onModelBound(this, holder, position);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public SetParkingReminderItemBindingModel_ onBind(
      OnModelBoundListener<SetParkingReminderItemBindingModel_, DataBindingEpoxyModel.DataBindingHolder> listener) {
    // onMutation runs before the field write so that the base class can reject a change to a model
    // already added to a controller. Every setter here follows the same order.
    onMutation();
    this.onModelBoundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void unbind(DataBindingHolder holder) {
    // The base unbind runs first, and only then does the unbound listener receive the holder.
    super.unbind(holder);
    if (onModelUnboundListener_epoxyGeneratedModel != null) {
      onModelUnboundListener_epoxyGeneratedModel.onModelUnbound(this, holder);
    }
  }

  @Override
  public SetParkingReminderItemBindingModel_ onUnbind(
      OnModelUnboundListener<SetParkingReminderItemBindingModel_, DataBindingEpoxyModel.DataBindingHolder> listener) {
    onMutation();
    this.onModelUnboundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void onVisibilityStateChanged(int visibilityState, DataBindingHolder holder) {
    // The listener is notified before the base class handles the state change. The
    // visibility-changed hook below uses the same order.
    if (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null) {
      onModelVisibilityStateChangedListener_epoxyGeneratedModel.onVisibilityStateChanged(this, holder, visibilityState);
    }
    super.onVisibilityStateChanged(visibilityState, holder);
  }

  @Override
  public SetParkingReminderItemBindingModel_ onVisibilityStateChanged(
      OnModelVisibilityStateChangedListener<SetParkingReminderItemBindingModel_, DataBindingEpoxyModel.DataBindingHolder> listener) {
    onMutation();
    this.onModelVisibilityStateChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth,
      int visibleHeight, int visibleWidth, DataBindingHolder holder) {
    if (onModelVisibilityChangedListener_epoxyGeneratedModel != null) {
      onModelVisibilityChangedListener_epoxyGeneratedModel.onVisibilityChanged(this, holder, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
    }
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, holder);
  }

  @Override
  public SetParkingReminderItemBindingModel_ onVisibilityChanged(
      OnModelVisibilityChangedListener<SetParkingReminderItemBindingModel_, DataBindingEpoxyModel.DataBindingHolder> listener) {
    onMutation();
    this.onModelVisibilityChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public SetParkingReminderItemBindingModel_ title(String title) {
    onMutation();
    this.title = title;
    return this;
  }

  public String title() {
    return title;
  }

  @Override
  public SetParkingReminderItemBindingModel_ onClickListener(
      OnModelClickListener<SetParkingReminderItemBindingModel_, DataBindingEpoxyModel.DataBindingHolder> listener) {
    onMutation();
    // A null listener clears click handling. Otherwise the wrapper adapts the model-aware listener
    // into a View.OnClickListener, which is the type the binding takes.
    if (listener == null) {
      this.onClickListener = null;
    } else {
      this.onClickListener = new WrappedEpoxyModelClickListener<>(listener);
    }
    return this;
  }

  @Override
  public SetParkingReminderItemBindingModel_ onClickListener(View.OnClickListener onClickListener) {
    onMutation();
    this.onClickListener = onClickListener;
    return this;
  }

  public View.OnClickListener onClickListener() {
    return onClickListener;
  }

  @Override
  public SetParkingReminderItemBindingModel_ id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public SetParkingReminderItemBindingModel_ id(Number... ids) {
    super.id(ids);
    return this;
  }

  @Override
  public SetParkingReminderItemBindingModel_ id(long id1, long id2) {
    super.id(id1, id2);
    return this;
  }

  @Override
  public SetParkingReminderItemBindingModel_ id(CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public SetParkingReminderItemBindingModel_ id(CharSequence key1, CharSequence... keys) {
    super.id(key1, keys);
    return this;
  }

  @Override
  public SetParkingReminderItemBindingModel_ id(CharSequence key, long id) {
    super.id(key, id);
    return this;
  }

  @Override
  public SetParkingReminderItemBindingModel_ layout(
      int arg0) {
    super.layout(arg0);
    return this;
  }

  @Override
  public SetParkingReminderItemBindingModel_ spanSizeOverride(
      EpoxyModel.SpanSizeOverrideCallback arg0) {
    super.spanSizeOverride(arg0);
    return this;
  }

  @Override
  public SetParkingReminderItemBindingModel_ show() {
    super.show();
    return this;
  }

  @Override
  public SetParkingReminderItemBindingModel_ show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public SetParkingReminderItemBindingModel_ hide() {
    super.hide();
    return this;
  }

  @Override
  protected void setDataBindingVariables(ViewDataBinding binding) {
    // setVariable returns false when the layout declares no variable with that id. A missing title
    // or onClickListener variable therefore throws, and title is checked first.
    if (!binding.setVariable(32, title)) {
      throw new IllegalStateException("The attribute title was defined in your data binding model (com.airbnb.epoxy.DataBindingEpoxyModel) but a data variable of that name was not found in the layout.");
    }
    if (!binding.setVariable(22, onClickListener)) {
      throw new IllegalStateException("The attribute onClickListener was defined in your data binding model (com.airbnb.epoxy.DataBindingEpoxyModel) but a data variable of that name was not found in the layout.");
    }
  }

  @Override
  protected void setDataBindingVariables(ViewDataBinding binding, EpoxyModel previousModel) {
    // Diffing is only possible against a previous model of this same class. Anything else,
    // including null, falls back to the full bind and its layout checks.
    if (!(previousModel instanceof SetParkingReminderItemBindingModel_)) {
      setDataBindingVariables(binding);
      return;
    }
    SetParkingReminderItemBindingModel_ that = (SetParkingReminderItemBindingModel_) previousModel;
    // This comparison is null-safe. If the previous title was "Park" and the new one is "Park",
    // the write is skipped, while "Home" or null causes id 32 to be rewritten. On this path the
    // result of setVariable is not checked.
    if (title != null ? !title.equals(that.title) : that.title != null) {
      binding.setVariable(32, this.title);
    }
    // A listener class that does not override equals compares by identity, so passing a fresh
    // listener instance on each rebuild rewrites id 22 every time.
    if (onClickListener != null ? !onClickListener.equals(that.onClickListener) : that.onClickListener != null) {
      binding.setVariable(22, this.onClickListener);
    }
  }

  @Override
  public SetParkingReminderItemBindingModel_ reset() {
    // Clears every field of this class before the base reset, so the model can be reused from a
    // blank state.
    onModelBoundListener_epoxyGeneratedModel = null;
    onModelUnboundListener_epoxyGeneratedModel = null;
    onModelVisibilityStateChangedListener_epoxyGeneratedModel = null;
    onModelVisibilityChangedListener_epoxyGeneratedModel = null;
    title = null;
    onClickListener = null;
    super.reset();
    return this;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) return true;
    if (!(o instanceof SetParkingReminderItemBindingModel_)) return false;
    // super.equals compares the base class's own fields before this class's fields are checked.
    if (!super.equals(o)) return false;
    SetParkingReminderItemBindingModel_ that = (SetParkingReminderItemBindingModel_) o;
    // Listeners count only by presence. Two models holding different non-null bound listeners are
    // still equal here.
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
    // Unlike the listeners, title and onClickListener are compared by value.
    if (title != null ? !title.equals(that.title) : that.title != null) {
      return false;
    }
    if (onClickListener != null ? !onClickListener.equals(that.onClickListener) : that.onClickListener != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = super.hashCode();
    // Mirrors equals: each listener adds 1 when set and 0 when not. With a base hash h and only
    // the bound listener set, this step gives 31*h + 1.
    result = 31 * result + (onModelBoundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelUnboundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (title != null ? title.hashCode() : 0);
    result = 31 * result + (onClickListener != null ? onClickListener.hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    // Prints this class's two bound values first, followed by the base class's own text.
    return "SetParkingReminderItemBindingModel_{"
        + "title=" + title
        + ", onClickListener=" + onClickListener
        + "}" + super.toString();
  }

  @Override
  protected int getDefaultLayout() {
    // This layout is used when layout() is never called with another resource.
    return R.layout.item_set_parking_reminder_item;
  }
}
