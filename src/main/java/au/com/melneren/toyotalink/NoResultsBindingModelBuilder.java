package au.com.melneren.toyotalink;

import com.airbnb.epoxy.DataBindingEpoxyModel;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;

/**
 * Chainable setters for the no-results model. Every method returns the builder, so calls can be
 * strung together in one expression.
 */
public interface NoResultsBindingModelBuilder {

    NoResultsBindingModelBuilder id(long id);

    NoResultsBindingModelBuilder id(Number... ids);

    NoResultsBindingModelBuilder id(long id1, long id2);

    NoResultsBindingModelBuilder id(CharSequence key);

    NoResultsBindingModelBuilder id(CharSequence key1, CharSequence... keys);

    NoResultsBindingModelBuilder id(CharSequence key, long id);

    NoResultsBindingModelBuilder onBind(
            OnModelBoundListener<NoResultsBindingModel_, DataBindingEpoxyModel.DataBindingHolder> onBind);

    NoResultsBindingModelBuilder onUnbind(
            OnModelUnboundListener<NoResultsBindingModel_, DataBindingEpoxyModel.DataBindingHolder> onUnbind);

    NoResultsBindingModelBuilder onVisibilityStateChanged(
            OnModelVisibilityStateChangedListener<NoResultsBindingModel_, DataBindingEpoxyModel.DataBindingHolder> onVisibilityStateChanged);

    NoResultsBindingModelBuilder onVisibilityChanged(
            OnModelVisibilityChangedListener<NoResultsBindingModel_, DataBindingEpoxyModel.DataBindingHolder> onVisibilityChanged);

    NoResultsBindingModelBuilder layout(int layoutRes);

    NoResultsBindingModelBuilder spanSizeOverride(
            EpoxyModel.SpanSizeOverrideCallback spanSizeOverride);

    NoResultsBindingModelBuilder title(Integer title);

    NoResultsBindingModelBuilder icon(Integer icon);
}
