/*
 * Binds a one-view parking reminder item layout to a title string and a click listener. It exposes
 * no view fields, because the layout's only view is the root TextView. Callers create it through
 * the static inflate or bind methods, which pass item_set_parking_reminder_item to ViewDataBinding
 * and cast the result. The concrete subclass supplies the setters, and the getters return the last
 * stored values.
 */
package au.com.melneren.toyotalink.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import au.com.melneren.toyotalink.R;

public abstract class ItemSetParkingReminderItemBinding extends ViewDataBinding {
    @Bindable
    protected String mTitle;
    @Bindable
    protected View.OnClickListener mOnClickListener;

    /**
     * Takes no view arguments because the subclass keeps the root TextView privately.
     */
    protected ItemSetParkingReminderItemBinding(Object _bindingComponent, View _root,
            int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    public abstract void setTitle(@Nullable String title);

    @Nullable
    public String getTitle() {
        return mTitle;
    }

    public abstract void setOnClickListener(@Nullable View.OnClickListener onClickListener);

    @Nullable
    public View.OnClickListener getOnClickListener() {
        return mOnClickListener;
    }

    @NonNull
    public static ItemSetParkingReminderItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses DataBindingUtil's default component, which may be null when none has been
        // registered.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemSetParkingReminderItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (ItemSetParkingReminderItemBinding)ViewDataBinding.inflateInternal(inflater, R.layout.item_set_parking_reminder_item, root, attachToRoot, component);
    }

    @NonNull
    public static ItemSetParkingReminderItemBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and does not attach; the caller adds the returned root to a
        // container.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemSetParkingReminderItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        return (ItemSetParkingReminderItemBinding)ViewDataBinding.inflateInternal(inflater, R.layout.item_set_parking_reminder_item, null, false, component);
    }

    @NonNull
    public static ItemSetParkingReminderItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemSetParkingReminderItemBinding bind(@NonNull View view,
            @Nullable Object component) {
        // The layout id picks the binding class for the view, and the result is cast to this type.
        return (ItemSetParkingReminderItemBinding)bind(component, view, R.layout.item_set_parking_reminder_item);
    }
}
