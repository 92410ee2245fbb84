package au.com.melneren.toyotalink.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

/**
 * This class is auto generated. Do not edit this class directly.
 */
public abstract class ItemHeaderParkingReminderBinding extends ViewDataBinding {

    // variables
    @Bindable
    protected Integer mTitle;
    @Bindable
    protected String mParkedTime;

    protected ItemHeaderParkingReminderBinding(@Nullable Object _bindingComponent, @NonNull View _root, int _localFieldCount
    ) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    //getters
    public Integer getTitle() {
        return mTitle;
    }

    public String getParkedTime() {
        return mParkedTime;
    }

    //setters
    public abstract void setTitle(@Nullable Integer Title);

    public abstract void setParkedTime(@Nullable String ParkedTime);

    @NonNull
    public static ItemHeaderParkingReminderBinding inflate(@NonNull android.view.LayoutInflater inflater, @NonNull android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ItemHeaderParkingReminderBinding inflate(@NonNull android.view.LayoutInflater inflater, @NonNull android.view.ViewGroup root, boolean attachToRoot, @NonNull Object bindingComponent) {
        return (ItemHeaderParkingReminderBinding) androidx.databinding.ViewDataBinding
            .inflateInternal(inflater, au.com.melneren.toyotalink.R.layout.item_header_parking_reminder, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ItemHeaderParkingReminderBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ItemHeaderParkingReminderBinding inflate(@NonNull android.view.LayoutInflater inflater, @NonNull Object bindingComponent) {
        return (ItemHeaderParkingReminderBinding) androidx.databinding.ViewDataBinding
            .inflateInternal(inflater, au.com.melneren.toyotalink.R.layout.item_header_parking_reminder,
            null, false, bindingComponent);
    }

    @NonNull
    public static ItemHeaderParkingReminderBinding bind(@NonNull android.view.View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ItemHeaderParkingReminderBinding bind(@NonNull android.view.View view, @NonNull Object bindingComponent) {
        return (ItemHeaderParkingReminderBinding) bind(bindingComponent, view, au.com.melneren.toyotalink.R.layout.item_header_parking_reminder);
    }
}
