/*
 * Gives typed access to the icon and title views of the search category item layout and holds
 * three bound values: a SearchCategory, a notifier count string and a click listener. The static
 * inflate and bind methods pass the item_search_category layout id to ViewDataBinding and cast the
 * result. The concrete subclass implements the setters, which store values and schedule a rebind.
 * The getters return the stored values, not anything read back from the views.
 */
package au.com.melneren.toyotalink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import au.com.melneren.toyotalink.R;
import au.com.melneren.toyotalink.domain.data.model.geo.SearchCategory;

public abstract class ItemSearchCategoryBinding extends ViewDataBinding {
    @NonNull
    public final ImageView icon;
    @NonNull
    public final TextView title;
    @Bindable
    protected SearchCategory mCategory;
    /**
     * In the concrete subclass, whether this is null decides the visibility of the count view.
     */
    @Bindable
    protected String mNotifierCount;
    @Bindable
    protected View.OnClickListener mOnClickListener;

    /**
     * Only the icon and title are exposed here; the root and the count view stay private to the
     * subclass.
     */
    protected ItemSearchCategoryBinding(Object _bindingComponent, View _root,
            int _localFieldCount, ImageView icon, TextView title) {
        super(_bindingComponent, _root, _localFieldCount);
        this.icon = icon;
        this.title = title;
    }

    public abstract void setNotifierCount(@Nullable String notifierCount);

    @Nullable
    public String getNotifierCount() {
        return mNotifierCount;
    }

    public abstract void setCategory(@Nullable SearchCategory category);

    @Nullable
    public SearchCategory getCategory() {
        return mCategory;
    }

    public abstract void setOnClickListener(@Nullable View.OnClickListener onClickListener);

    @Nullable
    public View.OnClickListener getOnClickListener() {
        return mOnClickListener;
    }

    @NonNull
    public static ItemSearchCategoryBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // Falls back to DataBindingUtil's default component, which may be null.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemSearchCategoryBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (ItemSearchCategoryBinding)ViewDataBinding.inflateInternal(inflater, R.layout.item_search_category, root, attachToRoot, component);
    }

    @NonNull
    public static ItemSearchCategoryBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, so the returned root is unattached and gets no layout params
        // from a parent.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemSearchCategoryBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        return (ItemSearchCategoryBinding)ViewDataBinding.inflateInternal(inflater, R.layout.item_search_category, null, false, component);
    }

    @NonNull
    public static ItemSearchCategoryBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemSearchCategoryBinding bind(@NonNull View view, @Nullable Object component) {
        // The layout id selects which binding class wraps the view, and the result is cast to this
        // type.
        return (ItemSearchCategoryBinding)bind(component, view, R.layout.item_search_category);
    }
}
