package au.com.melneren.toyotalink.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

/**
 * Binding for R.layout.item_delete.
 */
public abstract class ItemDeleteBinding extends ViewDataBinding {
    // variables
    @Bindable
    protected java.lang.Integer mTitle;
    @Bindable
    protected android.view.View.OnClickListener mOnClickListener;

    protected ItemDeleteBinding(@Nullable Object _bindingComponent, @NonNull View _root, int _localFieldCount
    ) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    //getters
    public java.lang.Integer getTitle() {
        return mTitle;
    }

    public android.view.View.OnClickListener getOnClickListener() {
        return mOnClickListener;
    }

    //setters
    public abstract void setTitle(@Nullable java.lang.Integer Title);

    public abstract void setOnClickListener(@Nullable android.view.View.OnClickListener OnClickListener);

    @NonNull
    public static ItemDeleteBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ItemDeleteBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (ItemDeleteBinding)ViewDataBinding.inflateInternal(inflater, au.com.melneren.toyotalink.R.layout.item_delete, root, attachToRoot, component);
    }

    @NonNull
    public static ItemDeleteBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ItemDeleteBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable Object component) {
        return (ItemDeleteBinding)ViewDataBinding.inflateInternal(inflater, au.com.melneren.toyotalink.R.layout.item_delete, null, false, component);
    }

    @NonNull
    public static ItemDeleteBinding bind(@NonNull View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ItemDeleteBinding bind(@NonNull View view, @Nullable Object component) {
        return (ItemDeleteBinding)bind(component, view, au.com.melneren.toyotalink.R.layout.item_delete);
    }
}
