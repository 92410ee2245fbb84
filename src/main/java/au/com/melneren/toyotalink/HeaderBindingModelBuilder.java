/*
 * Declares the chainable setters for a header list item: id overloads, layout and span size, the
 * title and isMidlineHeader values, and four lifecycle listeners. Every method returns the
 * builder, so calls can be chained. The listener types are bound to HeaderBindingModel_ and the
 * data binding holder.
 */
package au.com.melneren.toyotalink;

import com.airbnb.epoxy.DataBindingEpoxyModel;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;

public interface HeaderBindingModelBuilder {
    HeaderBindingModelBuilder id(long id);

    HeaderBindingModelBuilder id(long id1, long id2);

    HeaderBindingModelBuilder id(CharSequence key);

    HeaderBindingModelBuilder id(CharSequence key1, long key2);

    HeaderBindingModelBuilder id(CharSequence key1, CharSequence... key2s);

    HeaderBindingModelBuilder id(Number... ids);

    HeaderBindingModelBuilder layout(int layoutRes);

    HeaderBindingModelBuilder spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeCallback);

    /**
     * Boxed parameter, so a null title can be passed.
     */
    HeaderBindingModelBuilder title(Integer title);

    /**
     * Boxed as well, so null is accepted as well as true or false.
     */
    HeaderBindingModelBuilder isMidlineHeader(Boolean isMidlineHeader);

    /**
     * The listener receives the HeaderBindingModel_ itself, not this builder type.
     */
    HeaderBindingModelBuilder onBind(
            OnModelBoundListener<HeaderBindingModel_, DataBindingEpoxyModel.DataBindingHolder> onModelBoundListener);

    HeaderBindingModelBuilder onUnbind(
            OnModelUnboundListener<HeaderBindingModel_, DataBindingEpoxyModel.DataBindingHolder> onModelUnboundListener);

    HeaderBindingModelBuilder onVisibilityStateChanged(
            OnModelVisibilityStateChangedListener<HeaderBindingModel_, DataBindingEpoxyModel.DataBindingHolder> onModelVisibilityStateChangedListener);

    HeaderBindingModelBuilder onVisibilityChanged(
            OnModelVisibilityChangedListener<HeaderBindingModel_, DataBindingEpoxyModel.DataBindingHolder> onModelVisibilityChangedListener);
}
