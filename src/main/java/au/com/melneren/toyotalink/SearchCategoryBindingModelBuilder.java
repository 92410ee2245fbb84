package au.com.melneren.toyotalink;

import android.view.View;

import au.com.melneren.toyotalink.domain.data.model.geo.SearchCategory;

import com.airbnb.epoxy.DataBindingEpoxyModel;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelClickListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;

/**
 * Chainable setters for the search category model. Every method returns the builder, so calls can be
 * strung together in one expression.
 */
public interface SearchCategoryBindingModelBuilder {

    SearchCategoryBindingModelBuilder id(long id);

    SearchCategoryBindingModelBuilder id(Number... ids);

    SearchCategoryBindingModelBuilder id(long id1, long id2);

    SearchCategoryBindingModelBuilder id(CharSequence key);

    SearchCategoryBindingModelBuilder id(CharSequence key1, CharSequence... keys);

    SearchCategoryBindingModelBuilder id(CharSequence key, long id);

    SearchCategoryBindingModelBuilder onBind(
            OnModelBoundListener<SearchCategoryBindingModel_, DataBindingEpoxyModel.DataBindingHolder> onBind);

    SearchCategoryBindingModelBuilder onUnbind(
            OnModelUnboundListener<SearchCategoryBindingModel_, DataBindingEpoxyModel.DataBindingHolder> onUnbind);

    SearchCategoryBindingModelBuilder onVisibilityStateChanged(
            OnModelVisibilityStateChangedListener<SearchCategoryBindingModel_, DataBindingEpoxyModel.DataBindingHolder> onVisibilityStateChanged);

    SearchCategoryBindingModelBuilder onVisibilityChanged(
            OnModelVisibilityChangedListener<SearchCategoryBindingModel_, DataBindingEpoxyModel.DataBindingHolder> onVisibilityChanged);

    SearchCategoryBindingModelBuilder layout(int layoutRes);

    SearchCategoryBindingModelBuilder spanSizeOverride(
            EpoxyModel.SpanSizeOverrideCallback spanSizeOverride);

    SearchCategoryBindingModelBuilder notifierCount(String notifierCount);

    SearchCategoryBindingModelBuilder category(SearchCategory category);

    SearchCategoryBindingModelBuilder onClickListener(
            OnModelClickListener<SearchCategoryBindingModel_, DataBindingEpoxyModel.DataBindingHolder> onClickListener);

    SearchCategoryBindingModelBuilder onClickListener(View.OnClickListener onClickListener);
}
