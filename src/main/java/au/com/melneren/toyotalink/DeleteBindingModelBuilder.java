/*
 * Declares the chainable setters used to configure a DeleteBindingModel_, each returning the
 * builder so calls can be chained. They set the model's identity, layout and span size, its bind,
 * unbind and visibility listeners, and the title and click handling of the bound view.
 */
package au.com.melneren.toyotalink;

import android.view.View;

import com.airbnb.epoxy.DataBindingEpoxyModel;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelClickListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;

/**
 * A builder interface to generate {@link DeleteBindingModel_} instances.
 */
public interface DeleteBindingModelBuilder {
    /**
     * The id overloads give the model its identity from a string, several strings, numbers, or a
     * key paired with a second key.
     */
    DeleteBindingModelBuilder id(CharSequence key);

    DeleteBindingModelBuilder id(CharSequence key, long secondaryKey);

    DeleteBindingModelBuilder id(CharSequence key, CharSequence... otherKeys);

    DeleteBindingModelBuilder id(Number... ids);

    DeleteBindingModelBuilder id(long id);

    DeleteBindingModelBuilder id(long id, long secondaryKey);

    DeleteBindingModelBuilder layout(int layoutRes);

    DeleteBindingModelBuilder spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeCallback);

    DeleteBindingModelBuilder onBind(OnModelBoundListener<DeleteBindingModel_, DataBindingEpoxyModel.DataBindingHolder> listener);

    DeleteBindingModelBuilder onUnbind(OnModelUnboundListener<DeleteBindingModel_, DataBindingEpoxyModel.DataBindingHolder> listener);

    DeleteBindingModelBuilder onVisibilityStateChanged(OnModelVisibilityStateChangedListener<DeleteBindingModel_, DataBindingEpoxyModel.DataBindingHolder> listener);

    DeleteBindingModelBuilder onVisibilityChanged(OnModelVisibilityChangedListener<DeleteBindingModel_, DataBindingEpoxyModel.DataBindingHolder> listener);

    /**
     * Takes an Integer and not an int, so the type lets a caller pass null.
     */
    DeleteBindingModelBuilder title(Integer title);

    /**
     * Takes a plain View listener. The overload below takes a listener typed with
     * DeleteBindingModel_ and its DataBindingHolder.
     */
    DeleteBindingModelBuilder onClickListener(View.OnClickListener onClickListener);

    DeleteBindingModelBuilder onClickListener(OnModelClickListener<DeleteBindingModel_, DataBindingEpoxyModel.DataBindingHolder> onClickListener);
}
