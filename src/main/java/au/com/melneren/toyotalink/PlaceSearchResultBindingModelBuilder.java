package au.com.melneren.toyotalink;

import android.view.View;

import au.com.melneren.toyotalink.domain.data.model.geo.SearchResult;

import com.airbnb.epoxy.DataBindingEpoxyModel;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelClickListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;

/**
 * Chainable setters for the place search result model. Every method returns the builder, so calls can be
 * strung together in one expression.
 */
public interface PlaceSearchResultBindingModelBuilder {

    PlaceSearchResultBindingModelBuilder id(long id);

    PlaceSearchResultBindingModelBuilder id(Number... ids);

    PlaceSearchResultBindingModelBuilder id(long id1, long id2);

    PlaceSearchResultBindingModelBuilder id(CharSequence key);

    PlaceSearchResultBindingModelBuilder id(CharSequence key1, CharSequence... keys);

    PlaceSearchResultBindingModelBuilder id(CharSequence key, long id);

    PlaceSearchResultBindingModelBuilder onBind(
            OnModelBoundListener<PlaceSearchResultBindingModel_, DataBindingEpoxyModel.DataBindingHolder> onBind);

    PlaceSearchResultBindingModelBuilder onUnbind(
            OnModelUnboundListener<PlaceSearchResultBindingModel_, DataBindingEpoxyModel.DataBindingHolder> onUnbind);

    PlaceSearchResultBindingModelBuilder onVisibilityStateChanged(
            OnModelVisibilityStateChangedListener<PlaceSearchResultBindingModel_, DataBindingEpoxyModel.DataBindingHolder> onVisibilityStateChanged);

    PlaceSearchResultBindingModelBuilder onVisibilityChanged(
            OnModelVisibilityChangedListener<PlaceSearchResultBindingModel_, DataBindingEpoxyModel.DataBindingHolder> onVisibilityChanged);

    PlaceSearchResultBindingModelBuilder layout(int layoutRes);

    PlaceSearchResultBindingModelBuilder spanSizeOverride(
            EpoxyModel.SpanSizeOverrideCallback spanSizeOverride);

    PlaceSearchResultBindingModelBuilder model(SearchResult model);

    PlaceSearchResultBindingModelBuilder isRecent(Boolean isRecent);

    PlaceSearchResultBindingModelBuilder onClickListener(
            OnModelClickListener<PlaceSearchResultBindingModel_, DataBindingEpoxyModel.DataBindingHolder> onClickListener);

    PlaceSearchResultBindingModelBuilder onClickListener(View.OnClickListener onClickListener);
}
