/*
 * Holds the state of one Epoxy list item, a FuelOffer plus two click handlers, and binds it
 * through Android data binding to item_fuel_offer_code by default. Each setter calls onMutation
 * before storing its value. The controller's add, bind, unbind and visibility callbacks pass
 * through overrides that forward to the optional listeners. Binding writes the offer and both
 * handlers into layout variables, either all at once or, when given a previous model of this
 * class, only those that differ. equals and hashCode drive both diffing and the checks that state
 * did not change after addTo, so any field left out of them escapes both.
 */
package au.com.melneren.toyotalink;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import au.com.melneren.toyotalink.domain.data.model.mytoyota.FuelOffer;

import com.airbnb.epoxy.DataBindingEpoxyModel;
import com.airbnb.epoxy.DataBindingEpoxyModel.DataBindingHolder;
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

public class FuelOfferCodeBindingModel_ extends DataBindingEpoxyModel implements GeneratedModel<DataBindingHolder>, FuelOfferCodeBindingModelBuilder {
  /**
   * Optional lifecycle listeners. equals and hashCode only check whether each one is set, so
   * replacing one non-null listener with another does not count as a change.
   */
  private OnModelBoundListener<FuelOfferCodeBindingModel_, DataBindingHolder> onModelBoundListener_epoxyGeneratedModel;
  private OnModelUnboundListener<FuelOfferCodeBindingModel_, DataBindingHolder> onModelUnboundListener_epoxyGeneratedModel;
  private OnModelVisibilityStateChangedListener<FuelOfferCodeBindingModel_, DataBindingHolder> onModelVisibilityStateChangedListener_epoxyGeneratedModel;
  private OnModelVisibilityChangedListener<FuelOfferCodeBindingModel_, DataBindingHolder> onModelVisibilityChangedListener_epoxyGeneratedModel;
  /**
   * The offer shown by the item. Null is allowed and is passed to the layout as it is.
   */
  private FuelOffer model;
  /**
   * Holds either a plain listener or a wrapped OnModelClickListener, whichever setter ran last.
   */
  private View.OnClickListener onClickListener;
  private View.OnClickListener onCloseClickListener;

  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    addWithDebugValidation(controller);
  }

  @Override
  public void handlePreBind(EpoxyViewHolder holder, final DataBindingHolder dataBindingHolder,
      final int position) {
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public void handlePostBind(final DataBindingHolder object, final int position) {
    if (onModelBoundListener_epoxyGeneratedModel != null) {
      onModelBoundListener_epoxyGeneratedModel.onModelBound(this, object, position);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public FuelOfferCodeBindingModel_ onBind(
      OnModelBoundListener<FuelOfferCodeBindingModel_, DataBindingHolder> onModelBoundListener) {
    onMutation();
    this.onModelBoundListener_epoxyGeneratedModel = onModelBoundListener;
    return this;
  }

  @Override
  public void unbind(DataBindingHolder dataBindingHolder) {
    super.unbind(dataBindingHolder);
    if (onModelUnboundListener_epoxyGeneratedModel != null) {
      onModelUnboundListener_epoxyGeneratedModel.onModelUnbound(this, dataBindingHolder);
    }
  }

  @Override
  public FuelOfferCodeBindingModel_ onUnbind(
      OnModelUnboundListener<FuelOfferCodeBindingModel_, DataBindingHolder> onModelUnboundListener) {
    onMutation();
    this.onModelUnboundListener_epoxyGeneratedModel = onModelUnboundListener;
    return this;
  }

  @Override
  public void onVisibilityStateChanged(int visibilityState,
      DataBindingHolder dataBindingHolder) {
    if (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null) {
      onModelVisibilityStateChangedListener_epoxyGeneratedModel.onVisibilityStateChanged(this, dataBindingHolder, visibilityState);
    }
    super.onVisibilityStateChanged(visibilityState, dataBindingHolder);
  }

  @Override
  public FuelOfferCodeBindingModel_ onVisibilityStateChanged(
      OnModelVisibilityStateChangedListener<FuelOfferCodeBindingModel_, DataBindingHolder> onModelVisibilityStateChangedListener) {
    onMutation();
    this.onModelVisibilityStateChangedListener_epoxyGeneratedModel = onModelVisibilityStateChangedListener;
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
  public FuelOfferCodeBindingModel_ onVisibilityChanged(
      OnModelVisibilityChangedListener<FuelOfferCodeBindingModel_, DataBindingHolder> onModelVisibilityChangedListener) {
    onMutation();
    this.onModelVisibilityChangedListener_epoxyGeneratedModel = onModelVisibilityChangedListener;
    return this;
  }

  @Override
  public FuelOfferCodeBindingModel_ model(
      FuelOffer model) {
    onMutation();
    this.model = model;
    return this;
  }

  public FuelOffer model() {
    return this.model;
  }

  @Override
  public FuelOfferCodeBindingModel_ onClickListener(
      OnModelClickListener<FuelOfferCodeBindingModel_, DataBindingHolder> onClickListener) {
    onMutation();
    if (onClickListener == null) {
      this.onClickListener = null;
    } else {
      this.onClickListener = new WrappedEpoxyModelClickListener<>(onClickListener);
    }
    return this;
  }

  @Override
  public FuelOfferCodeBindingModel_ onClickListener(
      View.OnClickListener onClickListener) {
    onMutation();
    this.onClickListener = onClickListener;
    return this;
  }

  public View.OnClickListener onClickListener() {
    return this.onClickListener;
  }

  @Override
  public FuelOfferCodeBindingModel_ onCloseClickListener(
      OnModelClickListener<FuelOfferCodeBindingModel_, DataBindingHolder> onCloseClickListener) {
    onMutation();
    if (onCloseClickListener == null) {
      this.onCloseClickListener = null;
    } else {
      this.onCloseClickListener = new WrappedEpoxyModelClickListener<>(onCloseClickListener);
    }
    return this;
  }

  @Override
  public FuelOfferCodeBindingModel_ onCloseClickListener(
      View.OnClickListener onCloseClickListener) {
    onMutation();
    this.onCloseClickListener = onCloseClickListener;
    return this;
  }

  public View.OnClickListener onCloseClickListener() {
    return this.onCloseClickListener;
  }

  @Override
  public FuelOfferCodeBindingModel_ id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public FuelOfferCodeBindingModel_ id(Number... ids) {
    super.id(ids);
    return this;
  }

  @Override
  public FuelOfferCodeBindingModel_ id(long id1, long id2) {
    super.id(id1, id2);
    return this;
  }

  @Override
  public FuelOfferCodeBindingModel_ id(CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public FuelOfferCodeBindingModel_ id(CharSequence key, CharSequence... otherKeys) {
    super.id(key, otherKeys);
    return this;
  }

  @Override
  public FuelOfferCodeBindingModel_ id(CharSequence key, long id) {
    super.id(key, id);
    return this;
  }

  @Override
  public FuelOfferCodeBindingModel_ layout(int layoutRes) {
    super.layout(layoutRes);
    return this;
  }

  @Override
  public FuelOfferCodeBindingModel_ spanSizeOverride(
      com.airbnb.epoxy.EpoxyModel.SpanSizeOverrideCallback spanSizeCallback) {
    super.spanSizeOverride(spanSizeCallback);
    return this;
  }

  @Override
  public FuelOfferCodeBindingModel_ show() {
    super.show();
    return this;
  }

  @Override
  public FuelOfferCodeBindingModel_ show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public FuelOfferCodeBindingModel_ hide() {
    super.hide();
    return this;
  }

  // Data binding variable ids: 17 = model, 22 = onClickListener, 23 = onCloseClickListener
  @Override
  protected void setDataBindingVariables(ViewDataBinding binding) {
    // setVariable returns false when the layout declares no variable with that id. Each check
    // throws at once, so if the model variable is missing, neither click handler is set.
    if (!binding.setVariable(17, model)) {
      throw new IllegalStateException("The attribute model was defined in your data binding model (com.airbnb.epoxy.DataBindingEpoxyModel) but a data variable of that name was not found in the layout.");
    }
    if (!binding.setVariable(22, onClickListener)) {
      throw new IllegalStateException("The attribute onClickListener was defined in your data binding model (com.airbnb.epoxy.DataBindingEpoxyModel) but a data variable of that name was not found in the layout.");
    }
    if (!binding.setVariable(23, onCloseClickListener)) {
      throw new IllegalStateException("The attribute onCloseClickListener was defined in your data binding model (com.airbnb.epoxy.DataBindingEpoxyModel) but a data variable of that name was not found in the layout.");
    }
  }

  /**
   * Binds against a previously bound model. For a model of another class every variable is set.
   * Otherwise only values that differ by equals are written, and missing layout variables are not
   * checked. A change only to a lifecycle listener writes nothing.
   */
  @Override
  protected void setDataBindingVariables(ViewDataBinding binding, EpoxyModel previousModel) {
    if (!(previousModel instanceof FuelOfferCodeBindingModel_)) {
      setDataBindingVariables(binding);
      return;
    }
    FuelOfferCodeBindingModel_ that = (FuelOfferCodeBindingModel_) previousModel;
    // Null-safe inequality: the values differ when exactly one side is null, or when both are set
    // and equals returns false.
    if (model != null ? !model.equals(that.model) : that.model != null) {
      binding.setVariable(17, model);
    }
    if (onClickListener != null ? !onClickListener.equals(that.onClickListener) : that.onClickListener != null) {
      binding.setVariable(22, onClickListener);
    }
    if (onCloseClickListener != null ? !onCloseClickListener.equals(that.onCloseClickListener) : that.onCloseClickListener != null) {
      binding.setVariable(23, onCloseClickListener);
    }
  }

  /**
   * Clears every field this class adds, then the superclass state, and returns this so a cleared
   * model can be filled again by chaining.
   */
  @Override
  public FuelOfferCodeBindingModel_ reset() {
    this.onModelBoundListener_epoxyGeneratedModel = null;
    this.onModelUnboundListener_epoxyGeneratedModel = null;
    this.onModelVisibilityStateChangedListener_epoxyGeneratedModel = null;
    this.onModelVisibilityChangedListener_epoxyGeneratedModel = null;
    this.model = null;
    this.onClickListener = null;
    this.onCloseClickListener = null;
    super.reset();
    return this;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) return true;
    if (!(o instanceof FuelOfferCodeBindingModel_)) return false;
    if (!super.equals(o)) return false;
    FuelOfferCodeBindingModel_ that = (FuelOfferCodeBindingModel_) o;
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
    if (model != null ? !model.equals(that.model) : that.model != null) {
      return false;
    }
    if (onClickListener != null ? !onClickListener.equals(that.onClickListener) : that.onClickListener != null) {
      return false;
    }
    if (onCloseClickListener != null ? !onCloseClickListener.equals(that.onCloseClickListener) : that.onCloseClickListener != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    // Mirrors equals, with each listener adding 1 or 0. Setting only the bound listener raises the
    // result by 31^6 = 887,503,681, because six multiplications by 31 follow its term; int
    // arithmetic wraps on overflow.
    int result = super.hashCode();
    result = 31 * result + (onModelBoundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelUnboundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (model != null ? model.hashCode() : 0);
    result = 31 * result + (onClickListener != null ? onClickListener.hashCode() : 0);
    result = 31 * result + (onCloseClickListener != null ? onCloseClickListener.hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "FuelOfferCodeBindingModel_{"
        + "model=" + model
        + ", onClickListener=" + onClickListener
        + ", onCloseClickListener=" + onCloseClickListener
        + "}"
        + super.toString();
  }

  @Override
  protected int getDefaultLayout() {
    return R.layout.item_fuel_offer_code;
  }
}
