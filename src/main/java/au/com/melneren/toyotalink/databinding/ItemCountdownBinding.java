package au.com.melneren.toyotalink.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

/**
 * Binding for R.layout.item_countdown.
 */
public abstract class ItemCountdownBinding extends ViewDataBinding {
    // variables
    @Bindable
    protected au.com.melneren.support.kotlin.time.DateTime mTime;
    @Bindable
    protected android.view.View.OnClickListener mOnClickListener;

    protected ItemCountdownBinding(@Nullable Object _bindingComponent, @NonNull View _root, int _localFieldCount
    ) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    //getters
    public au.com.melneren.support.kotlin.time.DateTime getTime() {
        return mTime;
    }

    public android.view.View.OnClickListener getOnClickListener() {
        return mOnClickListener;
    }

    //setters
    public abstract void setTime(@Nullable au.com.melneren.support.kotlin.time.DateTime Time);

    public abstract void setOnClickListener(@Nullable android.view.View.OnClickListener OnClickListener);

    @NonNull
    public static ItemCountdownBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ItemCountdownBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (ItemCountdownBinding)ViewDataBinding.inflateInternal(inflater, au.com.melneren.toyotalink.R.layout.item_countdown, root, attachToRoot, component);
    }

    @NonNull
    public static ItemCountdownBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ItemCountdownBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable Object component) {
        return (ItemCountdownBinding)ViewDataBinding.inflateInternal(inflater, au.com.melneren.toyotalink.R.layout.item_countdown, null, false, component);
    }

    @NonNull
    public static ItemCountdownBinding bind(@NonNull View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ItemCountdownBinding bind(@NonNull View view, @Nullable Object component) {
        return (ItemCountdownBinding)bind(component, view, au.com.melneren.toyotalink.R.layout.item_countdown);
    }
}
