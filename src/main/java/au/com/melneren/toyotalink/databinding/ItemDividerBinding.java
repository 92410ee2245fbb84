package au.com.melneren.toyotalink.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * Binding for R.layout.item_divider.
 */
public abstract class ItemDividerBinding extends ViewDataBinding {

    protected ItemDividerBinding(@Nullable Object _bindingComponent, @NonNull View _root, int _localFieldCount
    ) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    @NonNull
    public static ItemDividerBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ItemDividerBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (ItemDividerBinding)ViewDataBinding.inflateInternal(inflater, au.com.melneren.toyotalink.R.layout.item_divider, root, attachToRoot, component);
    }

    @NonNull
    public static ItemDividerBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ItemDividerBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable Object component) {
        return (ItemDividerBinding)ViewDataBinding.inflateInternal(inflater, au.com.melneren.toyotalink.R.layout.item_divider, null, false, component);
    }

    @NonNull
    public static ItemDividerBinding bind(@NonNull View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ItemDividerBinding bind(@NonNull View view, @Nullable Object component) {
        return (ItemDividerBinding)bind(component, view, au.com.melneren.toyotalink.R.layout.item_divider);
    }
}
