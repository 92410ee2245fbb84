package au.com.melneren.toyotalink;

import com.airbnb.epoxy.DataBindingEpoxyModel;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;

/**
 * Chainable setters for the coordinate model. Every method returns the builder, so calls can be
 * strung together in one expression.
 */
public interface CoordinateBindingModelBuilder {

    CoordinateBindingModelBuilder id(long id);

    CoordinateBindingModelBuilder id(Number... ids);

    CoordinateBindingModelBuilder id(long id1, long id2);

    CoordinateBindingModelBuilder id(CharSequence key);

    CoordinateBindingModelBuilder id(CharSequence key1, CharSequence... keys);

    CoordinateBindingModelBuilder id(CharSequence key, long id);

    CoordinateBindingModelBuilder onBind(
            OnModelBoundListener<CoordinateBindingModel_, DataBindingEpoxyModel.DataBindingHolder> onBind);

    CoordinateBindingModelBuilder onUnbind(
            OnModelUnboundListener<CoordinateBindingModel_, DataBindingEpoxyModel.DataBindingHolder> onUnbind);

    CoordinateBindingModelBuilder onVisibilityStateChanged(
            OnModelVisibilityStateChangedListener<CoordinateBindingModel_, DataBindingEpoxyModel.DataBindingHolder> onVisibilityStateChanged);

    CoordinateBindingModelBuilder onVisibilityChanged(
            OnModelVisibilityChangedListener<CoordinateBindingModel_, DataBindingEpoxyModel.DataBindingHolder> onVisibilityChanged);

    CoordinateBindingModelBuilder layout(int layoutRes);

    CoordinateBindingModelBuilder spanSizeOverride(
            EpoxyModel.SpanSizeOverrideCallback spanSizeOverride);

    CoordinateBindingModelBuilder coordinate(String coordinate);
}
