/*
 * Describes one fuel offer as an Epoxy list item drawn through the data-binding layout
 * item_fuel_offer_summary. Each fluent setter calls onMutation before it stores its value and then
 * returns this, so setters can be chained while the model is built. At bind time, model and
 * onClickListener are pushed into the layout's binding variables, either all at once or only where
 * they differ from the previously bound model. Optional bound, unbound and visibility listeners
 * are kept in fields and called next to the base class hooks. equals and hashCode, which Epoxy
 * uses to decide whether an item changed, cover the offer, the click listener and only the
 * presence of each lifecycle listener.
 */
package au.com.melneren.toyotalink;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import au.com.melneren.toyotalink.domain.data.model.mytoyota.FuelOffer;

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

public class FuelOfferSummaryBindingModel_ extends DataBindingEpoxyModel implements GeneratedModel<DataBindingEpoxyModel.DataBindingHolder>, FuelOfferSummaryBindingModelBuilder {
    /**
     * Each of these four lifecycle listener fields is optional; null means the matching hook just
     * runs the base class behaviour.
     */
    private OnModelBoundListener<FuelOfferSummaryBindingModel_, DataBindingEpoxyModel.DataBindingHolder> onModelBoundListener_epoxyGeneratedModel;
    private OnModelUnboundListener<FuelOfferSummaryBindingModel_, DataBindingEpoxyModel.DataBindingHolder> onModelUnboundListener_epoxyGeneratedModel;
    private OnModelVisibilityStateChangedListener<FuelOfferSummaryBindingModel_, DataBindingEpoxyModel.DataBindingHolder> onModelVisibilityStateChangedListener_epoxyGeneratedModel;
    private OnModelVisibilityChangedListener<FuelOfferSummaryBindingModel_, DataBindingEpoxyModel.DataBindingHolder> onModelVisibilityChangedListener_epoxyGeneratedModel;
    /**
     * The offer shown by the layout; null is stored and bound as is.
     */
    private FuelOffer model;
    /**
     * Holds either a plain View.OnClickListener or the wrapper built from an OnModelClickListener,
     * so the layout only ever sees one listener type.
     */
    private View.OnClickListener onClickListener;

    @Override
    public void addTo(EpoxyController controller) {
        super.addTo(controller);
        // Lets validateStateHasNotChangedSinceAdded later compare against the state the model had
        // when it was added.
        addWithDebugValidation(controller);
    }

    @Override
    public void handlePreBind(final EpoxyViewHolder holder, final DataBindingEpoxyModel.DataBindingHolder dataBindingHolder, final int position) {
        // Fails if any setter changed the model after addTo and before this bind.
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    }

    @Override
    public void handlePostBind(final DataBindingEpoxyModel.DataBindingHolder object, final int position) {
        // The bound listener runs before the check below, so a listener that mutates the model
        // during bind is reported.
        if (onModelBoundListener_epoxyGeneratedModel != null) {
            onModelBoundListener_epoxyGeneratedModel.onModelBound(this, object, position);
        }
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
    }

    @Override
    public FuelOfferSummaryBindingModel_ onBind(
            OnModelBoundListener<FuelOfferSummaryBindingModel_, DataBindingEpoxyModel.DataBindingHolder> onModelBoundListener) {
        // onMutation lets the base class reject a change made after the model was added to a
        // controller, so every setter calls it before writing its field.
        onMutation();
        this.onModelBoundListener_epoxyGeneratedModel = onModelBoundListener;
        return this;
    }

    @Override
    public void unbind(DataBindingEpoxyModel.DataBindingHolder object) {
        // The base unbind runs first, so the listener sees the holder after the base class has
        // released it.
        super.unbind(object);
        if (onModelUnboundListener_epoxyGeneratedModel != null) {
            onModelUnboundListener_epoxyGeneratedModel.onModelUnbound(this, object);
        }
    }

    @Override
    public FuelOfferSummaryBindingModel_ onUnbind(
            OnModelUnboundListener<FuelOfferSummaryBindingModel_, DataBindingEpoxyModel.DataBindingHolder> onModelUnboundListener) {
        onMutation();
        this.onModelUnboundListener_epoxyGeneratedModel = onModelUnboundListener;
        return this;
    }

    @Override
    public void onVisibilityStateChanged(int visibilityState,
            DataBindingEpoxyModel.DataBindingHolder object) {
        // The user listener is told before the base class handles the new visibility state.
        if (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null) {
            onModelVisibilityStateChangedListener_epoxyGeneratedModel.onVisibilityStateChanged(this, object, visibilityState);
        }
        super.onVisibilityStateChanged(visibilityState, object);
    }

    @Override
    public FuelOfferSummaryBindingModel_ onVisibilityStateChanged(
            OnModelVisibilityStateChangedListener<FuelOfferSummaryBindingModel_, DataBindingEpoxyModel.DataBindingHolder> onModelVisibilityStateChangedListener) {
        onMutation();
        this.onModelVisibilityStateChangedListener_epoxyGeneratedModel = onModelVisibilityStateChangedListener;
        return this;
    }

    @Override
    public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth,
            int visibleHeight, int visibleWidth, DataBindingEpoxyModel.DataBindingHolder object) {
        if (onModelVisibilityChangedListener_epoxyGeneratedModel != null) {
            onModelVisibilityChangedListener_epoxyGeneratedModel.onVisibilityChanged(this, object, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
        }
        super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, object);
    }

    @Override
    public FuelOfferSummaryBindingModel_ onVisibilityChanged(
            OnModelVisibilityChangedListener<FuelOfferSummaryBindingModel_, DataBindingEpoxyModel.DataBindingHolder> onModelVisibilityChangedListener) {
        onMutation();
        this.onModelVisibilityChangedListener_epoxyGeneratedModel = onModelVisibilityChangedListener;
        return this;
    }

    @Override
    public FuelOfferSummaryBindingModel_ model(FuelOffer model) {
        onMutation();
        this.model = model;
        return this;
    }

    public FuelOffer model() {
        return this.model;
    }

    @Override
    public FuelOfferSummaryBindingModel_ onClickListener(
            OnModelClickListener<FuelOfferSummaryBindingModel_, DataBindingEpoxyModel.DataBindingHolder> onClickListener) {
        onMutation();
        // A null argument clears the listener; otherwise the model-aware listener is wrapped so it
        // fits the View.OnClickListener field.
        if (onClickListener == null) {
            this.onClickListener = null;
        } else {
            this.onClickListener = new WrappedEpoxyModelClickListener<FuelOfferSummaryBindingModel_, DataBindingEpoxyModel.DataBindingHolder>(onClickListener);
        }
        return this;
    }

    @Override
    public FuelOfferSummaryBindingModel_ onClickListener(
            View.OnClickListener onClickListener) {
        onMutation();
        // Overwrites any wrapped listener set earlier, so the last onClickListener call wins.
        this.onClickListener = onClickListener;
        return this;
    }

    public View.OnClickListener onClickListener() {
        return this.onClickListener;
    }

    /**
     * Each id overload only delegates to the base class and narrows the return type so chaining
     * keeps this class.
     */
    @Override
    public FuelOfferSummaryBindingModel_ id(long id) {
        super.id(id);
        return this;
    }

    @Override
    public FuelOfferSummaryBindingModel_ id(Number... ids) {
        super.id(ids);
        return this;
    }

    @Override
    public FuelOfferSummaryBindingModel_ id(long id1, long id2) {
        super.id(id1, id2);
        return this;
    }

    @Override
    public FuelOfferSummaryBindingModel_ id(CharSequence key) {
        super.id(key);
        return this;
    }

    @Override
    public FuelOfferSummaryBindingModel_ id(CharSequence key1, CharSequence... keys) {
        super.id(key1, keys);
        return this;
    }

    @Override
    public FuelOfferSummaryBindingModel_ id(CharSequence key, long id) {
        super.id(key, id);
        return this;
    }

    @Override
    public FuelOfferSummaryBindingModel_ layout(int layoutRes) {
        super.layout(layoutRes);
        return this;
    }

    @Override
    public FuelOfferSummaryBindingModel_ spanSizeOverride(
            EpoxyModel.SpanSizeOverrideCallback spanSizeCallback) {
        super.spanSizeOverride(spanSizeCallback);
        return this;
    }

    @Override
    public FuelOfferSummaryBindingModel_ show() {
        super.show();
        return this;
    }

    @Override
    public FuelOfferSummaryBindingModel_ show(boolean show) {
        super.show(show);
        return this;
    }

    @Override
    public FuelOfferSummaryBindingModel_ hide() {
        super.hide();
        return this;
    }

    // 17 and 22 are the data binding variable ids of model and onClickListener
    @Override
    protected void setDataBindingVariables(ViewDataBinding binding) {
        // setVariable returns false when the layout declares no variable with that id, which is
        // treated as a layout mismatch and thrown.
        if (!binding.setVariable(17, model)) {
            throw new IllegalStateException("The attribute model was defined in your data binding model (com.airbnb.epoxy.DataBindingEpoxyModel) but a data variable of that name was not found in the layout.");
        }
        if (!binding.setVariable(22, onClickListener)) {
            throw new IllegalStateException("The attribute onClickListener was defined in your data binding model (com.airbnb.epoxy.DataBindingEpoxyModel) but a data variable of that name was not found in the layout.");
        }
    }

    @Override
    @SuppressWarnings("Duplicates")
    protected void setDataBindingVariables(ViewDataBinding binding, EpoxyModel previousModel) {
        // With no previous model of this class to compare against, every variable is set.
        if (!(previousModel instanceof FuelOfferSummaryBindingModel_)) {
            setDataBindingVariables(binding);
            return;
        }
        FuelOfferSummaryBindingModel_ that = (FuelOfferSummaryBindingModel_) previousModel;
        // Only variables whose value changed are set again: if only the click listener differs
        // from the previous model, only variable 22 is updated, and when both sides are null
        // nothing is set.
        if (model != null ? !model.equals(that.model) : that.model != null) {
            binding.setVariable(17, model);
        }
        if (onClickListener != null ? !onClickListener.equals(that.onClickListener) : that.onClickListener != null) {
            binding.setVariable(22, onClickListener);
        }
    }

    @Override
    public FuelOfferSummaryBindingModel_ reset() {
        // Clears all listeners and values before the base class reset, so a reused model binds
        // nothing from its last use.
        onModelBoundListener_epoxyGeneratedModel = null;
        onModelUnboundListener_epoxyGeneratedModel = null;
        onModelVisibilityStateChangedListener_epoxyGeneratedModel = null;
        onModelVisibilityChangedListener_epoxyGeneratedModel = null;
        this.model = null;
        this.onClickListener = null;
        super.reset();
        return this;
    }

    @Override
    @SuppressWarnings({"unchecked", "Duplicates"})
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof FuelOfferSummaryBindingModel_)) return false;
        if (!super.equals(o)) return false;
        FuelOfferSummaryBindingModel_ that = (FuelOfferSummaryBindingModel_) o;
        // Listeners are compared only by whether they are set, so two models with different but
        // non-null bound listeners still count as equal.
        if ((onModelBoundListener_epoxyGeneratedModel == null) != (that.onModelBoundListener_epoxyGeneratedModel == null)) return false;
        if ((onModelUnboundListener_epoxyGeneratedModel == null) != (that.onModelUnboundListener_epoxyGeneratedModel == null)) return false;
        if ((onModelVisibilityStateChangedListener_epoxyGeneratedModel == null) != (that.onModelVisibilityStateChangedListener_epoxyGeneratedModel == null)) return false;
        if ((onModelVisibilityChangedListener_epoxyGeneratedModel == null) != (that.onModelVisibilityChangedListener_epoxyGeneratedModel == null)) return false;
        if (model != null ? !model.equals(that.model) : that.model != null) return false;
        if (onClickListener != null ? !onClickListener.equals(that.onClickListener) : that.onClickListener != null) return false;
        return true;
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        // Each listener adds 1 or 0, matching equals, which only compares listener presence: for
        // example, only a bound listener set gives 31·(31·base + 1) before the next three steps.
        result = 31 * result + (onModelBoundListener_epoxyGeneratedModel != null ? 1 : 0);
        result = 31 * result + (onModelUnboundListener_epoxyGeneratedModel != null ? 1 : 0);
        result = 31 * result + (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null ? 1 : 0);
        result = 31 * result + (onModelVisibilityChangedListener_epoxyGeneratedModel != null ? 1 : 0);
        // The offer and the click listener use their own hashCode, with 0 for null, as equals uses
        // their own equals.
        result = 31 * result + (model != null ? model.hashCode() : 0);
        result = 31 * result + (onClickListener != null ? onClickListener.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        // Lists only the offer and the click listener, followed by the base class text.
        return "FuelOfferSummaryBindingModel_{" +
                "model=" + model +
                ", onClickListener=" + onClickListener +
                "}" + super.toString();
    }

    @Override
    protected int getDefaultLayout() {
        // Used as the layout unless layout is called with another resource.
        return R.layout.item_fuel_offer_summary;
    }
}
