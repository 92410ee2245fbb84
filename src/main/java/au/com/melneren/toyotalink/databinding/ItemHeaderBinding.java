package au.com.melneren.toyotalink.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

/**
 * This class is auto generated. Do not edit this class directly.
 */
public abstract class ItemHeaderBinding extends ViewDataBinding {

    // variables
    @Bindable
    protected Integer mTitle;
    @Bindable
    protected Boolean mIsMidlineHeader;

    protected ItemHeaderBinding(@Nullable Object _bindingComponent, @NonNull View _root, int _localFieldCount
    ) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    //getters
    public Integer getTitle() {
        return mTitle;
    }

    public Boolean getIsMidlineHeader() {
        return mIsMidlineHeader;
    }

    //setters
    public abstract void setTitle(@Nullable Integer Title);

    public abstract void setIsMidlineHeader(@Nullable Boolean IsMidlineHeader);

    @NonNull
    public static ItemHeaderBinding inflate(@NonNull android.view.LayoutInflater inflater, @NonNull android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ItemHeaderBinding inflate(@NonNull android.view.LayoutInflater inflater, @NonNull android.view.ViewGroup root, boolean attachToRoot, @NonNull Object bindingComponent) {
        return (ItemHeaderBinding) androidx.databinding.ViewDataBinding
            .inflateInternal(inflater, au.com.melneren.toyotalink.R.layout.item_header, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ItemHeaderBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ItemHeaderBinding inflate(@NonNull android.view.LayoutInflater inflater, @NonNull Object bindingComponent) {
        return (ItemHeaderBinding) androidx.databinding.ViewDataBinding
            .inflateInternal(inflater, au.com.melneren.toyotalink.R.layout.item_header,
            null, false, bindingComponent);
    }

    @NonNull
    public static ItemHeaderBinding bind(@NonNull android.view.View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ItemHeaderBinding bind(@NonNull android.view.View view, @NonNull Object bindingComponent) {
        return (ItemHeaderBinding) bind(bindingComponent, view, au.com.melneren.toyotalink.R.layout.item_header);
    }
}
