/*
 * Describes one list row, built from the item_trip_home_work layout, that shows a home Trip and a
 * work Trip, each with its own click listener, for use in an Epoxy controller. Chained setters
 * store the two trips, the two click listeners and optional bind, unbind and visibility callbacks.
 * Each setter calls onMutation before writing its field. On binding, setDataBindingVariables
 * pushes the four values into the data binding: all of them, or, when a previous model of this
 * class is given, only the ones that differ. equals and hashCode cover the same fields, so the
 * controller can tell whether a row changed, and reset returns every field to null.
 */
package au.com.melneren.toyotalink;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import au.com.melneren.toyotalink.domain.data.model.geo.Trip;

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
 * Implements both the Epoxy data-binding model and the builder interface, so every setter returns
 * this type for chaining.
 */
public class TripHomeWorkBindingModel_ extends DataBindingEpoxyModel implements GeneratedModel<DataBindingEpoxyModel.DataBindingHolder>, TripHomeWorkBindingModelBuilder {
  /**
   * Optional lifecycle callbacks. equals and hashCode only check whether each of these four is
   * null, not which listener it holds.
   */
  private OnModelBoundListener<TripHomeWorkBindingModel_, DataBindingHolder> onModelBoundListener_epoxyGeneratedModel;

  private OnModelUnboundListener<TripHomeWorkBindingModel_, DataBindingHolder> onModelUnboundListener_epoxyGeneratedModel;

  private OnModelVisibilityStateChangedListener<TripHomeWorkBindingModel_, DataBindingHolder> onModelVisibilityStateChangedListener_epoxyGeneratedModel;

  private OnModelVisibilityChangedListener<TripHomeWorkBindingModel_, DataBindingHolder> onModelVisibilityChangedListener_epoxyGeneratedModel;

  /**
   * The two trips and two click listeners are the only values sent to the layout. All four start
   * null, and reset sets them back to null.
   */
  private Trip modelHome;

  private Trip modelWork;

  private View.OnClickListener onHomeClickListener;

  private View.OnClickListener onWorkClickListener;

  @Override
  public void addTo(EpoxyController controller) {
    // The base class registers the model with the controller first. The debug validation then runs
    // against the model as it was added.
    super.addTo(controller);
    addWithDebugValidation(controller);
  }

  @Override
  public void handlePreBind(final EpoxyViewHolder holder, final DataBindingHolder dataBindingHolder,
      final int position) {
    // Runs before the data binding is applied and checks the model against its state at add time.
    // A setter called after addTo is reported with this message.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public void handlePostBind(final DataBindingHolder dataBindingHolder, final int position) {
    // The bound callback fires after the layout variables are set. The second check catches
    // setters called from inside that callback.
    if (onModelBoundListener_epoxyGeneratedModel != null) {
      onModelBoundListener_epoxyGeneratedModel.onModelBound(this, dataBindingHolder, position);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public TripHomeWorkBindingModel_ onBind(
      OnModelBoundListener<TripHomeWorkBindingModel_, DataBindingHolder> listener) {
    // Every setter calls onMutation before writing its field, so the base class is told of the
    // change before the value is replaced.
    onMutation();
    this.onModelBoundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void unbind(DataBindingHolder dataBindingHolder) {
    // The base unbind runs before the unbound callback. The visibility handlers below do the
    // reverse and call their listener before super.
    super.unbind(dataBindingHolder);
    if (onModelUnboundListener_epoxyGeneratedModel != null) {
      onModelUnboundListener_epoxyGeneratedModel.onModelUnbound(this, dataBindingHolder);
    }
  }

  @Override
  public TripHomeWorkBindingModel_ onUnbind(
      OnModelUnboundListener<TripHomeWorkBindingModel_, DataBindingHolder> listener) {
    onMutation();
    this.onModelUnboundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void onVisibilityStateChanged(int visibilityState, DataBindingHolder dataBindingHolder) {
    if (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null) {
      onModelVisibilityStateChangedListener_epoxyGeneratedModel.onVisibilityStateChanged(this, dataBindingHolder, visibilityState);
    }
    super.onVisibilityStateChanged(visibilityState, dataBindingHolder);
  }

  @Override
  public TripHomeWorkBindingModel_ onVisibilityStateChanged(
      OnModelVisibilityStateChangedListener<TripHomeWorkBindingModel_, DataBindingHolder> listener) {
    onMutation();
    this.onModelVisibilityStateChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth,
      int visibleHeight, int visibleWidth, DataBindingHolder dataBindingHolder) {
    if (onModelVisibilityChangedListener_epoxyGeneratedModel != null) {
      onModelVisibilityChangedListener_epoxyGeneratedModel.onVisibilityChanged(this, dataBindingHolder, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
    }
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, dataBindingHolder);
  }

  @Override
  public TripHomeWorkBindingModel_ onVisibilityChanged(
      OnModelVisibilityChangedListener<TripHomeWorkBindingModel_, DataBindingHolder> listener) {
    onMutation();
    this.onModelVisibilityChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public TripHomeWorkBindingModel_ modelHome(Trip modelHome) {
    // Either trip may be null. It is stored as given and passed to the layout unchanged.
    onMutation();
    this.modelHome = modelHome;
    return this;
  }

  public Trip modelHome() {
    return this.modelHome;
  }

  @Override
  public TripHomeWorkBindingModel_ modelWork(Trip modelWork) {
    onMutation();
    this.modelWork = modelWork;
    return this;
  }

  public Trip modelWork() {
    return this.modelWork;
  }

  @Override
  public TripHomeWorkBindingModel_ onHomeClickListener(
      OnModelClickListener<TripHomeWorkBindingModel_, DataBindingHolder> listener) {
    onMutation();
    // A null listener clears the field. Otherwise the model-aware listener is wrapped into a plain
    // View.OnClickListener, so both overloads write the same field and whichever is called last
    // wins.
    if (listener == null) {
      this.onHomeClickListener = null;
    } else {
      this.onHomeClickListener = new WrappedEpoxyModelClickListener<TripHomeWorkBindingModel_, DataBindingHolder>(listener);
    }
    return this;
  }

  @Override
  public TripHomeWorkBindingModel_ onHomeClickListener(View.OnClickListener onHomeClickListener) {
    onMutation();
    this.onHomeClickListener = onHomeClickListener;
    return this;
  }

  public View.OnClickListener onHomeClickListener() {
    return this.onHomeClickListener;
  }

  @Override
  public TripHomeWorkBindingModel_ onWorkClickListener(
      OnModelClickListener<TripHomeWorkBindingModel_, DataBindingHolder> listener) {
    onMutation();
    if (listener == null) {
      this.onWorkClickListener = null;
    } else {
      this.onWorkClickListener = new WrappedEpoxyModelClickListener<TripHomeWorkBindingModel_, DataBindingHolder>(listener);
    }
    return this;
  }

  @Override
  public TripHomeWorkBindingModel_ onWorkClickListener(View.OnClickListener onWorkClickListener) {
    onMutation();
    this.onWorkClickListener = onWorkClickListener;
    return this;
  }

  public View.OnClickListener onWorkClickListener() {
    return this.onWorkClickListener;
  }

  @Override
  public TripHomeWorkBindingModel_ id(long id) {
    // The id, layout and spanSizeOverride overrides only narrow the return type to this class; the
    // base class stores the value.
    super.id(id);
    return this;
  }

  @Override
  public TripHomeWorkBindingModel_ id(Number... ids) {
    super.id(ids);
    return this;
  }

  @Override
  public TripHomeWorkBindingModel_ id(long id1, long id2) {
    super.id(id1, id2);
    return this;
  }

  @Override
  public TripHomeWorkBindingModel_ id(CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public TripHomeWorkBindingModel_ id(CharSequence key1, CharSequence... keys) {
    super.id(key1, keys);
    return this;
  }

  @Override
  public TripHomeWorkBindingModel_ id(CharSequence key, long id) {
    super.id(key, id);
    return this;
  }

  @Override
  public TripHomeWorkBindingModel_ layout(int layout) {
    super.layout(layout);
    return this;
  }

  @Override
  public TripHomeWorkBindingModel_ spanSizeOverride(
      com.airbnb.epoxy.EpoxyModel.SpanSizeOverrideCallback spanSizeOverride) {
    super.spanSizeOverride(spanSizeOverride);
    return this;
  }

  @Override
  public TripHomeWorkBindingModel_ show() {
    // show and hide forward to the base class, which keeps the flag. Like id, they do not call
    // onMutation in this class.
    super.show();
    return this;
  }

  @Override
  public TripHomeWorkBindingModel_ show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public TripHomeWorkBindingModel_ hide() {
    super.hide();
    return this;
  }

  @Override
  protected int getDefaultLayout() {
    // Used when no layout has been set through layout(int).
    return R.layout.item_trip_home_work;
  }

  @Override
  protected void setDataBindingVariables(ViewDataBinding binding) {
    // Each integer id is paired with one field. A false result from setVariable means the inflated
    // layout has no such variable, and that becomes an exception naming the field. The same ids
    // appear in the partial update below, so a change here must be repeated there.
    if (!binding.setVariable(18, modelHome)) {
      throw new IllegalStateException("The attribute modelHome was defined in your data binding model (com.airbnb.epoxy.DataBindingEpoxyModel) but a data variable of that name was not found in the layout.");
    }
    if (!binding.setVariable(19, modelWork)) {
      throw new IllegalStateException("The attribute modelWork was defined in your data binding model (com.airbnb.epoxy.DataBindingEpoxyModel) but a data variable of that name was not found in the layout.");
    }
    if (!binding.setVariable(24, onHomeClickListener)) {
      throw new IllegalStateException("The attribute onHomeClickListener was defined in your data binding model (com.airbnb.epoxy.DataBindingEpoxyModel) but a data variable of that name was not found in the layout.");
    }
    if (!binding.setVariable(25, onWorkClickListener)) {
      throw new IllegalStateException("The attribute onWorkClickListener was defined in your data binding model (com.airbnb.epoxy.DataBindingEpoxyModel) but a data variable of that name was not found in the layout.");
    }
  }

  @Override
  protected void setDataBindingVariables(ViewDataBinding binding, EpoxyModel previousModel) {
    // Without a previous model of this class there is nothing to compare against, so everything is
    // bound through the full method above.
    if (!(previousModel instanceof TripHomeWorkBindingModel_)) {
      setDataBindingVariables(binding);
      return;
    }
    TripHomeWorkBindingModel_ that = (TripHomeWorkBindingModel_) previousModel;
    // Null-safe comparison: a field is rebound when exactly one side is null, or when both are
    // non-null and not equal. For example, if only modelWork differs from the previous row, only
    // its setVariable call runs. Unlike the full bind, the boolean result is not checked here.
    if (modelHome != null ? !modelHome.equals(that.modelHome) : that.modelHome != null) {
      binding.setVariable(18, modelHome);
    }
    if (modelWork != null ? !modelWork.equals(that.modelWork) : that.modelWork != null) {
      binding.setVariable(19, modelWork);
    }
    if (onHomeClickListener != null ? !onHomeClickListener.equals(that.onHomeClickListener) : that.onHomeClickListener != null) {
      binding.setVariable(24, onHomeClickListener);
    }
    if (onWorkClickListener != null ? !onWorkClickListener.equals(that.onWorkClickListener) : that.onWorkClickListener != null) {
      binding.setVariable(25, onWorkClickListener);
    }
  }

  @Override
  public TripHomeWorkBindingModel_ reset() {
    // Every field of this class is cleared before super.reset resets the base state.
    onModelBoundListener_epoxyGeneratedModel = null;
    onModelUnboundListener_epoxyGeneratedModel = null;
    onModelVisibilityStateChangedListener_epoxyGeneratedModel = null;
    onModelVisibilityChangedListener_epoxyGeneratedModel = null;
    this.modelHome = null;
    this.modelWork = null;
    this.onHomeClickListener = null;
    this.onWorkClickListener = null;
    super.reset();
    return this;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) return true;
    // instanceof rejects null and other model classes before super compares the base-class state.
    if (!(o instanceof TripHomeWorkBindingModel_)) return false;
    if (!super.equals(o)) return false;
    TripHomeWorkBindingModel_ that = (TripHomeWorkBindingModel_) o;
    // Lifecycle listeners are compared only by presence, so two rows whose bound callbacks are
    // different non-null objects still count as equal.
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
    if (modelHome != null ? !modelHome.equals(that.modelHome) : that.modelHome != null) {
      return false;
    }
    if (modelWork != null ? !modelWork.equals(that.modelWork) : that.modelWork != null) {
      return false;
    }
    // Click listeners, unlike the lifecycle ones, are compared with equals. Passing a new listener
    // object on each build makes the models unequal unless the listener's class defines equals
    // differently.
    if (onHomeClickListener != null ? !onHomeClickListener.equals(that.onHomeClickListener) : that.onHomeClickListener != null) {
      return false;
    }
    if (onWorkClickListener != null ? !onWorkClickListener.equals(that.onWorkClickListener) : that.onWorkClickListener != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = super.hashCode();
    // Mirrors equals: each lifecycle listener adds 1 or 0, and the other fields add their own hash
    // or 0. With all eight fields null and a base hash of h, the result is h times 31 to the
    // eighth power, wrapped by int overflow.
    result = 31 * result + (onModelBoundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelUnboundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (modelHome != null ? modelHome.hashCode() : 0);
    result = 31 * result + (modelWork != null ? modelWork.hashCode() : 0);
    result = 31 * result + (onHomeClickListener != null ? onHomeClickListener.hashCode() : 0);
    result = 31 * result + (onWorkClickListener != null ? onWorkClickListener.hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    // Lists the four bound values, then appends the base class's own string.
    return "TripHomeWorkBindingModel_{"
        + "modelHome=" + modelHome
        + ", modelWork=" + modelWork
        + ", onHomeClickListener=" + onHomeClickListener
        + ", onWorkClickListener=" + onWorkClickListener
        + "}"
        + super.toString();
  }
}
