package au.com.melneren.toyotalink.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

/**
 * This class is auto generated. Do not edit this class directly.
 */
public abstract class ItemFuelOfferSummaryBinding extends ViewDataBinding {

    // views
    @NonNull
    public final android.widget.TextView description;
    @NonNull
    public final android.widget.ImageView icon;
    @NonNull
    public final android.widget.TextView title;
    // variables
    @Bindable
    protected au.com.melneren.toyotalink.domain.data.model.mytoyota.FuelOffer mModel;
    @Bindable
    protected android.view.View.OnClickListener mOnClickListener;

    protected ItemFuelOfferSummaryBinding(@Nullable Object _bindingComponent, @NonNull View _root, int _localFieldCount
        , @NonNull android.widget.TextView description
        , @NonNull android.widget.ImageView icon
        , @NonNull android.widget.TextView title
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.description = description;
        this.icon = icon;
        this.title = title;
    }

    //getters
    public au.com.melneren.toyotalink.domain.data.model.mytoyota.FuelOffer getModel() {
        return mModel;
    }

    public android.view.View.OnClickListener getOnClickListener() {
        return mOnClickListener;
    }

    //setters
    public abstract void setModel(@Nullable au.com.melneren.toyotalink.domain.data.model.mytoyota.FuelOffer Model);

    public abstract void setOnClickListener(@Nullable android.view.View.OnClickListener OnClickListener);

    @NonNull
    public static ItemFuelOfferSummaryBinding inflate(@NonNull android.view.LayoutInflater inflater, @NonNull android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ItemFuelOfferSummaryBinding inflate(@NonNull android.view.LayoutInflater inflater, @NonNull android.view.ViewGroup root, boolean attachToRoot, @NonNull Object bindingComponent) {
        return (ItemFuelOfferSummaryBinding) androidx.databinding.ViewDataBinding
            .inflateInternal(inflater, au.com.melneren.toyotalink.R.layout.item_fuel_offer_summary, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ItemFuelOfferSummaryBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ItemFuelOfferSummaryBinding inflate(@NonNull android.view.LayoutInflater inflater, @NonNull Object bindingComponent) {
        return (ItemFuelOfferSummaryBinding) androidx.databinding.ViewDataBinding
            .inflateInternal(inflater, au.com.melneren.toyotalink.R.layout.item_fuel_offer_summary,
            null, false, bindingComponent);
    }

    @NonNull
    public static ItemFuelOfferSummaryBinding bind(@NonNull android.view.View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ItemFuelOfferSummaryBinding bind(@NonNull android.view.View view, @NonNull Object bindingComponent) {
        return (ItemFuelOfferSummaryBinding) bind(bindingComponent, view, au.com.melneren.toyotalink.R.layout.item_fuel_offer_summary);
    }
}
