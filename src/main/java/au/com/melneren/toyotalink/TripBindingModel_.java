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
 * Epoxy data-binding model for one trip row; it binds model, showAction, isNew, isCurrentTrip, title, onClickListener, onActionClickListener to the layout. Every setter calls
 * onMutation before changing a field, so a change made after the model was added to a controller
 * can be caught.
 */
public class TripBindingModel_ extends DataBindingEpoxyModel
    implements GeneratedModel<DataBindingEpoxyModel.DataBindingHolder>, TripBindingModelBuilder {
  private OnModelBoundListener<TripBindingModel_, DataBindingEpoxyModel.DataBindingHolder> onModelBoundListener_epoxyGeneratedModel;
  private OnModelUnboundListener<TripBindingModel_, DataBindingEpoxyModel.DataBindingHolder> onModelUnboundListener_epoxyGeneratedModel;
  private OnModelVisibilityStateChangedListener<TripBindingModel_, DataBindingEpoxyModel.DataBindingHolder> onModelVisibilityStateChangedListener_epoxyGeneratedModel;
  private OnModelVisibilityChangedListener<TripBindingModel_, DataBindingEpoxyModel.DataBindingHolder> onModelVisibilityChangedListener_epoxyGeneratedModel;

  private Trip model;

  private Boolean showAction;

  private Boolean isNew;

  private Boolean isCurrentTrip;

  private Integer title;

  private View.OnClickListener onClickListener;

  private View.OnClickListener onActionClickListener;

  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    addWithDebugValidation(controller);
  }

  @Override
  public void handlePreBind(final EpoxyViewHolder holder, DataBindingHolder binding,
      final int position) {
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public void handlePostBind(DataBindingHolder holder, int position) {
    if (onModelBoundListener_epoxyGeneratedModel != null) {
      onModelBoundListener_epoxyGeneratedModel.onModelBound(this, holder, position);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public TripBindingModel_ onBind(
      OnModelBoundListener<TripBindingModel_, DataBindingEpoxyModel.DataBindingHolder> listener) {
    onMutation();
    this.onModelBoundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void unbind(DataBindingHolder holder) {
    super.unbind(holder);
    if (onModelUnboundListener_epoxyGeneratedModel != null) {
      onModelUnboundListener_epoxyGeneratedModel.onModelUnbound(this, holder);
    }
  }

  @Override
  public TripBindingModel_ onUnbind(
      OnModelUnboundListener<TripBindingModel_, DataBindingEpoxyModel.DataBindingHolder> listener) {
    onMutation();
    this.onModelUnboundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void onVisibilityStateChanged(int visibilityState, DataBindingHolder holder) {
    if (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null) {
      onModelVisibilityStateChangedListener_epoxyGeneratedModel.onVisibilityStateChanged(this, holder, visibilityState);
    }
    super.onVisibilityStateChanged(visibilityState, holder);
  }

  @Override
  public TripBindingModel_ onVisibilityStateChanged(
      OnModelVisibilityStateChangedListener<TripBindingModel_, DataBindingEpoxyModel.DataBindingHolder> listener) {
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
  public TripBindingModel_ onVisibilityChanged(
      OnModelVisibilityChangedListener<TripBindingModel_, DataBindingEpoxyModel.DataBindingHolder> listener) {
    onMutation();
    this.onModelVisibilityChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public TripBindingModel_ model(Trip model) {
    onMutation();
    this.model = model;
    return this;
  }

  public Trip model() {
    return model;
  }

  @Override
  public TripBindingModel_ showAction(Boolean showAction) {
    onMutation();
    this.showAction = showAction;
    return this;
  }

  public Boolean showAction() {
    return showAction;
  }

  @Override
  public TripBindingModel_ isNew(Boolean isNew) {
    onMutation();
    this.isNew = isNew;
    return this;
  }

  public Boolean isNew() {
    return isNew;
  }

  @Override
  public TripBindingModel_ isCurrentTrip(Boolean isCurrentTrip) {
    onMutation();
    this.isCurrentTrip = isCurrentTrip;
    return this;
  }

  public Boolean isCurrentTrip() {
    return isCurrentTrip;
  }

  @Override
  public TripBindingModel_ title(Integer title) {
    onMutation();
    this.title = title;
    return this;
  }

  public Integer title() {
    return title;
  }

  @Override
  public TripBindingModel_ onClickListener(
      OnModelClickListener<TripBindingModel_, DataBindingEpoxyModel.DataBindingHolder> listener) {
    onMutation();
    if (listener == null) {
      this.onClickListener = null;
    } else {
      this.onClickListener = new WrappedEpoxyModelClickListener<>(listener);
    }
    return this;
  }

  @Override
  public TripBindingModel_ onClickListener(View.OnClickListener onClickListener) {
    onMutation();
    this.onClickListener = onClickListener;
    return this;
  }

  public View.OnClickListener onClickListener() {
    return onClickListener;
  }

  @Override
  public TripBindingModel_ onActionClickListener(
      OnModelClickListener<TripBindingModel_, DataBindingEpoxyModel.DataBindingHolder> listener) {
    onMutation();
    if (listener == null) {
      this.onActionClickListener = null;
    } else {
      this.onActionClickListener = new WrappedEpoxyModelClickListener<>(listener);
    }
    return this;
  }

  @Override
  public TripBindingModel_ onActionClickListener(View.OnClickListener onActionClickListener) {
    onMutation();
    this.onActionClickListener = onActionClickListener;
    return this;
  }

  public View.OnClickListener onActionClickListener() {
    return onActionClickListener;
  }

  @Override
  public TripBindingModel_ id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public TripBindingModel_ id(Number... ids) {
    super.id(ids);
    return this;
  }

  @Override
  public TripBindingModel_ id(long id1, long id2) {
    super.id(id1, id2);
    return this;
  }

  @Override
  public TripBindingModel_ id(CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public TripBindingModel_ id(CharSequence key1, CharSequence... keys) {
    super.id(key1, keys);
    return this;
  }

  @Override
  public TripBindingModel_ id(CharSequence key, long id) {
    super.id(key, id);
    return this;
  }

  @Override
  public TripBindingModel_ layout(int layoutRes) {
    super.layout(layoutRes);
    return this;
  }

  @Override
  public TripBindingModel_ spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeOverride) {
    super.spanSizeOverride(spanSizeOverride);
    return this;
  }

  @Override
  public TripBindingModel_ show() {
    super.show();
    return this;
  }

  @Override
  public TripBindingModel_ show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public TripBindingModel_ hide() {
    super.hide();
    return this;
  }

  @Override
  protected void setDataBindingVariables(ViewDataBinding binding) {
    if (!binding.setVariable(17, model)) {
      throw new IllegalStateException("The attribute model was defined in your data binding model (com.airbnb.epoxy.DataBindingEpoxyModel) but a data variable of that name was not found in the layout.");
    }
    if (!binding.setVariable(28, showAction)) {
      throw new IllegalStateException("The attribute showAction was defined in your data binding model (com.airbnb.epoxy.DataBindingEpoxyModel) but a data variable of that name was not found in the layout.");
    }
    if (!binding.setVariable(15, isNew)) {
      throw new IllegalStateException("The attribute isNew was defined in your data binding model (com.airbnb.epoxy.DataBindingEpoxyModel) but a data variable of that name was not found in the layout.");
    }
    if (!binding.setVariable(13, isCurrentTrip)) {
      throw new IllegalStateException("The attribute isCurrentTrip was defined in your data binding model (com.airbnb.epoxy.DataBindingEpoxyModel) but a data variable of that name was not found in the layout.");
    }
    if (!binding.setVariable(32, title)) {
      throw new IllegalStateException("The attribute title was defined in your data binding model (com.airbnb.epoxy.DataBindingEpoxyModel) but a data variable of that name was not found in the layout.");
    }
    if (!binding.setVariable(22, onClickListener)) {
      throw new IllegalStateException("The attribute onClickListener was defined in your data binding model (com.airbnb.epoxy.DataBindingEpoxyModel) but a data variable of that name was not found in the layout.");
    }
    if (!binding.setVariable(21, onActionClickListener)) {
      throw new IllegalStateException("The attribute onActionClickListener was defined in your data binding model (com.airbnb.epoxy.DataBindingEpoxyModel) but a data variable of that name was not found in the layout.");
    }
  }

  @Override
  protected void setDataBindingVariables(ViewDataBinding binding, EpoxyModel previousModel) {
    if (!(previousModel instanceof TripBindingModel_)) {
      setDataBindingVariables(binding);
      return;
    }
    TripBindingModel_ that = (TripBindingModel_) previousModel;
    if (model != null ? !model.equals(that.model) : that.model != null) {
      binding.setVariable(17, this.model);
    }
    if (showAction != null ? !showAction.equals(that.showAction) : that.showAction != null) {
      binding.setVariable(28, this.showAction);
    }
    if (isNew != null ? !isNew.equals(that.isNew) : that.isNew != null) {
      binding.setVariable(15, this.isNew);
    }
    if (isCurrentTrip != null ? !isCurrentTrip.equals(that.isCurrentTrip) : that.isCurrentTrip != null) {
      binding.setVariable(13, this.isCurrentTrip);
    }
    if (title != null ? !title.equals(that.title) : that.title != null) {
      binding.setVariable(32, this.title);
    }
    if (onClickListener != null ? !onClickListener.equals(that.onClickListener) : that.onClickListener != null) {
      binding.setVariable(22, this.onClickListener);
    }
    if (onActionClickListener != null ? !onActionClickListener.equals(that.onActionClickListener) : that.onActionClickListener != null) {
      binding.setVariable(21, this.onActionClickListener);
    }
  }

  @Override
  public TripBindingModel_ reset() {
    onModelBoundListener_epoxyGeneratedModel = null;
    onModelUnboundListener_epoxyGeneratedModel = null;
    onModelVisibilityStateChangedListener_epoxyGeneratedModel = null;
    onModelVisibilityChangedListener_epoxyGeneratedModel = null;
    model = null;
    showAction = null;
    isNew = null;
    isCurrentTrip = null;
    title = null;
    onClickListener = null;
    onActionClickListener = null;
    super.reset();
    return this;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) return true;
    if (!(o instanceof TripBindingModel_)) return false;
    if (!super.equals(o)) return false;
    TripBindingModel_ that = (TripBindingModel_) o;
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
    if (showAction != null ? !showAction.equals(that.showAction) : that.showAction != null) {
      return false;
    }
    if (isNew != null ? !isNew.equals(that.isNew) : that.isNew != null) {
      return false;
    }
    if (isCurrentTrip != null ? !isCurrentTrip.equals(that.isCurrentTrip) : that.isCurrentTrip != null) {
      return false;
    }
    if (title != null ? !title.equals(that.title) : that.title != null) {
      return false;
    }
    if (onClickListener != null ? !onClickListener.equals(that.onClickListener) : that.onClickListener != null) {
      return false;
    }
    if (onActionClickListener != null ? !onActionClickListener.equals(that.onActionClickListener) : that.onActionClickListener != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = super.hashCode();
    result = 31 * result + (onModelBoundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelUnboundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (model != null ? model.hashCode() : 0);
    result = 31 * result + (showAction != null ? showAction.hashCode() : 0);
    result = 31 * result + (isNew != null ? isNew.hashCode() : 0);
    result = 31 * result + (isCurrentTrip != null ? isCurrentTrip.hashCode() : 0);
    result = 31 * result + (title != null ? title.hashCode() : 0);
    result = 31 * result + (onClickListener != null ? onClickListener.hashCode() : 0);
    result = 31 * result + (onActionClickListener != null ? onActionClickListener.hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "TripBindingModel_{"
        + "model=" + model
        + ", showAction=" + showAction
        + ", isNew=" + isNew
        + ", isCurrentTrip=" + isCurrentTrip
        + ", title=" + title
        + ", onClickListener=" + onClickListener
        + ", onActionClickListener=" + onActionClickListener
        + "}" + super.toString();
  }

  @Override
  protected int getDefaultLayout() {
    return R.layout.item_trip;
  }
}
