package au.com.melneren.toyotalink.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

/**
 * Binding for R.layout.item_coordinate.
 */
public abstract class ItemCoordinateBinding extends ViewDataBinding {
    // variables
    @Bindable
    protected java.lang.String mCoordinate;

    protected ItemCoordinateBinding(@Nullable Object _bindingComponent, @NonNull View _root, int _localFieldCount
    ) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    //getters
    public java.lang.String getCoordinate() {
        return mCoordinate;
    }

    //setters
    public abstract void setCoordinate(@Nullable java.lang.String Coordinate);

    @NonNull
    public static ItemCoordinateBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ItemCoordinateBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (ItemCoordinateBinding)ViewDataBinding.inflateInternal(inflater, au.com.melneren.toyotalink.R.layout.item_coordinate, root, attachToRoot, component);
    }

    @NonNull
    public static ItemCoordinateBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ItemCoordinateBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable Object component) {
        return (ItemCoordinateBinding)ViewDataBinding.inflateInternal(inflater, au.com.melneren.toyotalink.R.layout.item_coordinate, null, false, component);
    }

    @NonNull
    public static ItemCoordinateBinding bind(@NonNull View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ItemCoordinateBinding bind(@NonNull View view, @Nullable Object component) {
        return (ItemCoordinateBinding)bind(component, view, au.com.melneren.toyotalink.R.layout.item_coordinate);
    }
}
