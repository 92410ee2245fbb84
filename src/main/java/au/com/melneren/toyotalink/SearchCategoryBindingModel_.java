/*
 * Describes one search-category row in an Epoxy list. A caller chains setters for a notifierCount
 * string, a SearchCategory and a click listener, plus optional bind, unbind and visibility
 * callbacks, and then adds the model to a controller. Every value setter calls onMutation first,
 * so the library can detect changes made after the model was added. At bind time the three values
 * are pushed into the item_search_category data binding layout. They are pushed either all at once
 * or, when a previous model of this type is given, only where they differ. equals and hashCode
 * cover the same values, so the controller can tell changed rows from unchanged ones.
 */
package au.com.melneren.toyotalink;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import au.com.melneren.toyotalink.domain.data.model.geo.SearchCategory;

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

public class SearchCategoryBindingModel_ extends DataBindingEpoxyModel implements GeneratedModel<DataBindingEpoxyModel.DataBindingHolder>, SearchCategoryBindingModelBuilder {
    /**
     * Optional callbacks that stay null until their setter is called, and reset clears them again.
     * equals and hashCode look only at whether each one is set, not at which instance it is.
     */
    private OnModelBoundListener<SearchCategoryBindingModel_, DataBindingEpoxyModel.DataBindingHolder> onModelBoundListener_epoxyGeneratedModel;
    private OnModelUnboundListener<SearchCategoryBindingModel_, DataBindingEpoxyModel.DataBindingHolder> onModelUnboundListener_epoxyGeneratedModel;
    private OnModelVisibilityStateChangedListener<SearchCategoryBindingModel_, DataBindingEpoxyModel.DataBindingHolder> onModelVisibilityStateChangedListener_epoxyGeneratedModel;
    private OnModelVisibilityChangedListener<SearchCategoryBindingModel_, DataBindingEpoxyModel.DataBindingHolder> onModelVisibilityChangedListener_epoxyGeneratedModel;
    /**
     * Passed to the layout unchanged, and null is allowed, so the binding receives null.
     */
    private String notifierCount;

    private SearchCategory category;

    /**
     * Holds either a plain listener or one wrapped so the callback also gets this model and its
     * holder. Both overloads write this one field, so the last call wins.
     */
    private View.OnClickListener onClickListener;

    @Override
    public void addTo(EpoxyController controller) {
        super.addTo(controller);
        // Runs after the base add so the library can record this model's state, which the pre-bind
        // and post-bind checks later compare against.
        addWithDebugValidation(controller);
    }

    @Override
    public void handlePreBind(EpoxyViewHolder eph, DataBindingEpoxyModel.DataBindingHolder holder,
                              int position) {
        // Fails with this message if any value changed between adding the model and binding its
        // view.
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    }

    @Override
    public void handlePostBind(DataBindingEpoxyModel.DataBindingHolder holder, int position) {
        // The listener runs before the check below, so a listener that changes this model triggers
        // the "during the bind call" failure.
        if (onModelBoundListener_epoxyGeneratedModel != null) {
            onModelBoundListener_epoxyGeneratedModel.onModelBound(this, holder, position);
        }
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
    }

    @Override
    public SearchCategoryBindingModel_ onBind(
            OnModelBoundListener<SearchCategoryBindingModel_, DataBindingEpoxyModel.DataBindingHolder> onModelBoundListener
) {
        onMutation();
        this.onModelBoundListener_epoxyGeneratedModel = onModelBoundListener;
        return this;
    }

    @Override
    public void unbind(DataBindingEpoxyModel.DataBindingHolder holder) {
        super.unbind(holder);
        // Called only after the base unbind has finished with the holder.
        if (onModelUnboundListener_epoxyGeneratedModel != null) {
            onModelUnboundListener_epoxyGeneratedModel.onModelUnbound(this, holder);
        }
    }

    @Override
    public SearchCategoryBindingModel_ onUnbind(
            OnModelUnboundListener<SearchCategoryBindingModel_, DataBindingEpoxyModel.DataBindingHolder> onModelUnboundListener
) {
        onMutation();
        this.onModelUnboundListener_epoxyGeneratedModel = onModelUnboundListener;
        return this;
    }

    @Override
    public void onVisibilityStateChanged(int visibilityState,
                                         DataBindingEpoxyModel.DataBindingHolder holder) {
        // The user callback runs before the base handling of the new visibility state.
        if (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null) {
            onModelVisibilityStateChangedListener_epoxyGeneratedModel.onVisibilityStateChanged(this, holder, visibilityState);
        }
        super.onVisibilityStateChanged(visibilityState, holder);
    }

    @Override
    public SearchCategoryBindingModel_ onVisibilityStateChanged(
            OnModelVisibilityStateChangedListener<SearchCategoryBindingModel_, DataBindingEpoxyModel.DataBindingHolder> onModelVisibilityStateChangedListener
    ) {
        onMutation();
        this.onModelVisibilityStateChangedListener_epoxyGeneratedModel = onModelVisibilityStateChangedListener;
        return this;
    }

    @Override
    public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth,
            int visibleHeight, int visibleWidth, DataBindingEpoxyModel.DataBindingHolder holder) {
        if (onModelVisibilityChangedListener_epoxyGeneratedModel != null) {
            onModelVisibilityChangedListener_epoxyGeneratedModel.onVisibilityChanged(this, holder, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
        }
        super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, holder);
    }

    @Override
    public SearchCategoryBindingModel_ onVisibilityChanged(
            OnModelVisibilityChangedListener<SearchCategoryBindingModel_, DataBindingEpoxyModel.DataBindingHolder> onModelVisibilityChangedListener
    ) {
        onMutation();
        this.onModelVisibilityChangedListener_epoxyGeneratedModel = onModelVisibilityChangedListener;
        return this;
    }

    @Override
    public SearchCategoryBindingModel_ notifierCount(String notifierCount) {
        onMutation();
        this.notifierCount = notifierCount;
        return this;
    }

    public String notifierCount() {
        return notifierCount;
    }

    @Override
    public SearchCategoryBindingModel_ category(SearchCategory category) {
        onMutation();
        this.category = category;
        return this;
    }

    public SearchCategory category() {
        return category;
    }

    @Override
    public SearchCategoryBindingModel_ onClickListener(
            OnModelClickListener<SearchCategoryBindingModel_, DataBindingEpoxyModel.DataBindingHolder> onClickListener
    ) {
        onMutation();
        // Passing null clears any listener. Otherwise the callback is wrapped so that on click it
        // receives this model and its holder rather than just the view.
        if (onClickListener == null) {
            this.onClickListener = null;
        } else {
            this.onClickListener = new WrappedEpoxyModelClickListener<SearchCategoryBindingModel_, DataBindingEpoxyModel.DataBindingHolder>(onClickListener);
        }
        return this;
    }

    @Override
    public SearchCategoryBindingModel_ onClickListener(View.OnClickListener onClickListener) {
        onMutation();
        this.onClickListener = onClickListener;
        return this;
    }

    public View.OnClickListener onClickListener() {
        return onClickListener;
    }

    /**
     * The id, layout, span and show/hide overloads only delegate to the base class and narrow the
     * return type, so chained calls keep this concrete type.
     */
    @Override
    public SearchCategoryBindingModel_ id(long id) {
        super.id(id);
        return this;
    }

    @Override
    public SearchCategoryBindingModel_ id(Number... ids) {
        super.id(ids);
        return this;
    }

    @Override
    public SearchCategoryBindingModel_ id(long id1, long id2) {
        super.id(id1, id2);
        return this;
    }

    @Override
    public SearchCategoryBindingModel_ id(CharSequence key) {
        super.id(key);
        return this;
    }

    @Override
    public SearchCategoryBindingModel_ id(CharSequence key1, CharSequence... keys) {
        super.id(key1, keys);
        return this;
    }

    @Override
    public SearchCategoryBindingModel_ id(CharSequence key, long id) {
        super.id(key, id);
        return this;
    }

    @Override
    public SearchCategoryBindingModel_ layout(int layoutRes) {
        super.layout(layoutRes);
        return this;
    }

    @Override
    public SearchCategoryBindingModel_ spanSizeOverride(
            SpanSizeOverrideCallback spanSizeOverrideCallback) {
        super.spanSizeOverride(spanSizeOverrideCallback);
        return this;
    }

    @Override
    public SearchCategoryBindingModel_ show() {
        super.show();
        return this;
    }

    @Override
    public SearchCategoryBindingModel_ show(boolean show) {
        super.show(show);
        return this;
    }

    @Override
    public SearchCategoryBindingModel_ hide() {
        super.hide();
        return this;
    }

    @Override
    protected int getDefaultLayout() {
        return R.layout.item_search_category;
    }

    @Override
    protected void setDataBindingVariables(ViewDataBinding binding) {
        if (!binding.setVariable(20, notifierCount)) {
            throw new IllegalStateException("The attribute notifierCount was defined in your data binding model (com.airbnb.epoxy.DataBindingEpoxyModel) but a data variable of that name was not found in the layout.");
        }
        if (!binding.setVariable(1, category)) {
            throw new IllegalStateException("The attribute category was defined in your data binding model (com.airbnb.epoxy.DataBindingEpoxyModel) but a data variable of that name was not found in the layout.");
        }
        if (!binding.setVariable(22, onClickListener)) {
            throw new IllegalStateException("The attribute onClickListener was defined in your data binding model (com.airbnb.epoxy.DataBindingEpoxyModel) but a data variable of that name was not found in the layout.");
        }
    }

    @Override
    protected void setDataBindingVariables(ViewDataBinding binding, EpoxyModel previousModel) {
        // Without a previous model of this same type there is nothing to compare against, so every
        // variable is set.
        if (!(previousModel instanceof SearchCategoryBindingModel_)) {
            setDataBindingVariables(binding);
            return;
        }
        SearchCategoryBindingModel_ that = (SearchCategoryBindingModel_) previousModel;
        // A variable is rebound only when its null-ness differs or the non-null values are
        // unequal. For example, a previous count "3" and a current "3" skip the call, while "3"
        // changing to null rebinds.
        if ((notifierCount == null) != (that.notifierCount == null)) {
            binding.setVariable(20, notifierCount);
        } else if (notifierCount != null && !notifierCount.equals(that.notifierCount)) {
            binding.setVariable(20, notifierCount);
        }
        if ((category == null) != (that.category == null)) {
            binding.setVariable(1, category);
        } else if (category != null && !category.equals(that.category)) {
            binding.setVariable(1, category);
        }
        // Listeners are compared with equals, so a listener class that does not override it
        // rebinds whenever a new instance is set.
        if ((onClickListener == null) != (that.onClickListener == null)) {
            binding.setVariable(22, onClickListener);
        } else if (onClickListener != null && !onClickListener.equals(that.onClickListener)) {
            binding.setVariable(22, onClickListener);
        }
    }

    @Override
    public SearchCategoryBindingModel_ reset() {
        // Clears every field this class owns, then lets the base class reset its own state, so the
        // instance can be configured again from scratch.
        onModelBoundListener_epoxyGeneratedModel = null;
        onModelUnboundListener_epoxyGeneratedModel = null;
        onModelVisibilityStateChangedListener_epoxyGeneratedModel = null;
        onModelVisibilityChangedListener_epoxyGeneratedModel = null;
        this.notifierCount = null;
        this.category = null;
        this.onClickListener = null;
        super.reset();
        return this;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof SearchCategoryBindingModel_)) return false;
        // Base equality is checked first. Then callbacks are compared by presence only and values
        // by equals. For example, two models whose bound listeners differ but are both set still
        // count as equal.
        if (!super.equals(o)) return false;

        SearchCategoryBindingModel_ that = (SearchCategoryBindingModel_) o;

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
        if (notifierCount != null ? !notifierCount.equals(that.notifierCount) : that.notifierCount != null) {
            return false;
        }
        if (category != null ? !category.equals(that.category) : that.category != null) {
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
        // Mirrors equals: each callback adds 1 if set and 0 if not, so the hash never depends on
        // listener identity and stays consistent with equals.
        result = 31 * result + (onModelBoundListener_epoxyGeneratedModel != null ? 1 : 0);
        result = 31 * result + (onModelUnboundListener_epoxyGeneratedModel != null ? 1 : 0);
        result = 31 * result + (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null ? 1 : 0);
        result = 31 * result + (onModelVisibilityChangedListener_epoxyGeneratedModel != null ? 1 : 0);
        result = 31 * result + (notifierCount != null ? notifierCount.hashCode() : 0);
        result = 31 * result + (category != null ? category.hashCode() : 0);
        result = 31 * result + (onClickListener != null ? onClickListener.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        // Lists only the three bound values and leaves out the callbacks.
        return "SearchCategoryBindingModel_{"
                + "notifierCount=" + notifierCount
                + ", category=" + category
                + ", onClickListener=" + onClickListener
                + "}"
                + super.toString();
    }
}
