package au.com.melneren.toyotalink;

import com.airbnb.epoxy.DataBindingEpoxyModel;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;

/**
 * Chainable setters for the divider model. Every method returns the builder, so calls can be
 * strung together in one expression.
 */
public interface DividerBindingModelBuilder {

    DividerBindingModelBuilder id(long id);

    DividerBindingModelBuilder id(Number... ids);

    DividerBindingModelBuilder id(long id1, long id2);

    DividerBindingModelBuilder id(CharSequence key);

    DividerBindingModelBuilder id(CharSequence key1, CharSequence... keys);

    DividerBindingModelBuilder id(CharSequence key, long id);

    DividerBindingModelBuilder onBind(
            OnModelBoundListener<DividerBindingModel_, DataBindingEpoxyModel.DataBindingHolder> onBind);

    DividerBindingModelBuilder onUnbind(
            OnModelUnboundListener<DividerBindingModel_, DataBindingEpoxyModel.DataBindingHolder> onUnbind);

    DividerBindingModelBuilder onVisibilityStateChanged(
            OnModelVisibilityStateChangedListener<DividerBindingModel_, DataBindingEpoxyModel.DataBindingHolder> onVisibilityStateChanged);

    DividerBindingModelBuilder onVisibilityChanged(
            OnModelVisibilityChangedListener<DividerBindingModel_, DataBindingEpoxyModel.DataBindingHolder> onVisibilityChanged);

    DividerBindingModelBuilder layout(int layoutRes);

    DividerBindingModelBuilder spanSizeOverride(
            EpoxyModel.SpanSizeOverrideCallback spanSizeOverride);
}
