package au.com.melneren.toyotalink.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

/**
 * Binding for R.layout.item_fuel_offer_code.
 */
public abstract class ItemFuelOfferCodeBinding extends ViewDataBinding {

    // views
    @NonNull
    public final com.google.android.material.button.MaterialButton button;
    @NonNull
    public final android.widget.ImageView code;
    @NonNull
    public final android.widget.TextView description;
    @NonNull
    public final android.widget.TextView title;
    // variables
    @Bindable
    protected au.com.melneren.toyotalink.domain.data.model.mytoyota.FuelOffer mModel;
    @Bindable
    protected android.view.View.OnClickListener mOnClickListener;
    @Bindable
    protected android.view.View.OnClickListener mOnCloseClickListener;

    protected ItemFuelOfferCodeBinding(@Nullable Object _bindingComponent, @NonNull View _root, int _localFieldCount
        , @NonNull com.google.android.material.button.MaterialButton button
        , @NonNull android.widget.ImageView code
        , @NonNull android.widget.TextView description
        , @NonNull android.widget.TextView title
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.button = button;
        this.code = code;
        this.description = description;
        this.title = title;
    }

    //getters
    public au.com.melneren.toyotalink.domain.data.model.mytoyota.FuelOffer getModel() {
        return mModel;
    }

    public android.view.View.OnClickListener getOnClickListener() {
        return mOnClickListener;
    }

    public android.view.View.OnClickListener getOnCloseClickListener() {
        return mOnCloseClickListener;
    }

    //setters
    public abstract void setModel(@Nullable au.com.melneren.toyotalink.domain.data.model.mytoyota.FuelOffer Model);

    public abstract void setOnClickListener(@Nullable android.view.View.OnClickListener OnClickListener);

    public abstract void setOnCloseClickListener(@Nullable android.view.View.OnClickListener OnCloseClickListener);

    @NonNull
    public static ItemFuelOfferCodeBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ItemFuelOfferCodeBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (ItemFuelOfferCodeBinding)ViewDataBinding.inflateInternal(inflater, au.com.melneren.toyotalink.R.layout.item_fuel_offer_code, root, attachToRoot, component);
    }

    @NonNull
    public static ItemFuelOfferCodeBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ItemFuelOfferCodeBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable Object component) {
        return (ItemFuelOfferCodeBinding)ViewDataBinding.inflateInternal(inflater, au.com.melneren.toyotalink.R.layout.item_fuel_offer_code, null, false, component);
    }

    @NonNull
    public static ItemFuelOfferCodeBinding bind(@NonNull View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ItemFuelOfferCodeBinding bind(@NonNull View view, @Nullable Object component) {
        return (ItemFuelOfferCodeBinding)bind(component, view, au.com.melneren.toyotalink.R.layout.item_fuel_offer_code);
    }
}
