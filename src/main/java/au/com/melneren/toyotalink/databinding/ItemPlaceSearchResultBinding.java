/*
 * Gives typed access to the views of the place search result row layout and holds the three values
 * bound into it: a SearchResult, a recent-entry flag and a click listener. Callers get an instance
 * through one of the static inflate or bind methods. These pass the item_place_search_result
 * layout id to ViewDataBinding and cast the result. The concrete subclass supplies the setters,
 * which store each value and schedule a rebind. The getters only echo the stored values back, so
 * they return what was last set rather than anything read from the views.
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
import au.com.melneren.toyotalink.domain.data.model.geo.SearchResult;

public abstract class ItemPlaceSearchResultBinding extends ViewDataBinding {
    @NonNull
    public final TextView description;
    @NonNull
    public final TextView distance;
    @NonNull
    public final View divider;
    @NonNull
    public final ImageView icon;
    @NonNull
    public final TextView title;
    /**
     * Written only through the subclass setter. Null is allowed and is passed straight to the
     * SearchResultAdapter helpers when bindings run.
     */
    @Bindable
    protected SearchResult mModel;
    /**
     * Null is treated as false when bindings run, because the value goes through safeUnbox.
     */
    @Bindable
    protected Boolean mIsRecent;
    @Bindable
    protected View.OnClickListener mOnClickListener;

    /**
     * The view arguments arrive already looked up from the inflated layout, so the fields never
     * need to be found again. _localFieldCount tells ViewDataBinding how many observable fields to
     * track; the concrete subclass passes zero.
     */
    protected ItemPlaceSearchResultBinding(Object _bindingComponent, View _root,
            int _localFieldCount, TextView description, TextView distance, View divider,
            ImageView icon, TextView title) {
        super(_bindingComponent, _root, _localFieldCount);
        this.description = description;
        this.distance = distance;
        this.divider = divider;
        this.icon = icon;
        this.title = title;
    }

    public abstract void setModel(@Nullable SearchResult model);

    @Nullable
    public SearchResult getModel() {
        return mModel;
    }

    public abstract void setIsRecent(@Nullable Boolean isRecent);

    @Nullable
    public Boolean getIsRecent() {
        return mIsRecent;
    }

    public abstract void setOnClickListener(@Nullable View.OnClickListener onClickListener);

    @Nullable
    public View.OnClickListener getOnClickListener() {
        return mOnClickListener;
    }

    @NonNull
    public static ItemPlaceSearchResultBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // Passes DataBindingUtil's default component, which may be null when none has been
        // registered.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemPlaceSearchResultBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (ItemPlaceSearchResultBinding)ViewDataBinding.inflateInternal(inflater, R.layout.item_place_search_result, root, attachToRoot, component);
    }

    @NonNull
    public static ItemPlaceSearchResultBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and does not attach, so the caller must add the returned root to
        // a container itself.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemPlaceSearchResultBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        return (ItemPlaceSearchResultBinding)ViewDataBinding.inflateInternal(inflater, R.layout.item_place_search_result, null, false, component);
    }

    @NonNull
    public static ItemPlaceSearchResultBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemPlaceSearchResultBinding bind(@NonNull View view,
            @Nullable Object component) {
        // The layout id selects which binding class wraps the view, and the result is cast to this
        // type.
        return (ItemPlaceSearchResultBinding)bind(component, view, R.layout.item_place_search_result);
    }
}
