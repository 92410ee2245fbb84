package au.com.melneren.toyotalink;

import com.airbnb.epoxy.DataBindingEpoxyModel;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;

/**
 * Chainable setters for the parked-car header model. Every method returns the builder, so calls can be
 * strung together in one expression.
 */
public interface HeaderParkingReminderBindingModelBuilder {

    HeaderParkingReminderBindingModelBuilder id(long id);

    HeaderParkingReminderBindingModelBuilder id(Number... ids);

    HeaderParkingReminderBindingModelBuilder id(long id1, long id2);

    HeaderParkingReminderBindingModelBuilder id(CharSequence key);

    HeaderParkingReminderBindingModelBuilder id(CharSequence key1, CharSequence... keys);

    HeaderParkingReminderBindingModelBuilder id(CharSequence key, long id);

    HeaderParkingReminderBindingModelBuilder onBind(
            OnModelBoundListener<HeaderParkingReminderBindingModel_, DataBindingEpoxyModel.DataBindingHolder> onBind);

    HeaderParkingReminderBindingModelBuilder onUnbind(
            OnModelUnboundListener<HeaderParkingReminderBindingModel_, DataBindingEpoxyModel.DataBindingHolder> onUnbind);

    HeaderParkingReminderBindingModelBuilder onVisibilityStateChanged(
            OnModelVisibilityStateChangedListener<HeaderParkingReminderBindingModel_, DataBindingEpoxyModel.DataBindingHolder> onVisibilityStateChanged);

    HeaderParkingReminderBindingModelBuilder onVisibilityChanged(
            OnModelVisibilityChangedListener<HeaderParkingReminderBindingModel_, DataBindingEpoxyModel.DataBindingHolder> onVisibilityChanged);

    HeaderParkingReminderBindingModelBuilder layout(int layoutRes);

    HeaderParkingReminderBindingModelBuilder spanSizeOverride(
            EpoxyModel.SpanSizeOverrideCallback spanSizeOverride);

    HeaderParkingReminderBindingModelBuilder title(Integer title);

    HeaderParkingReminderBindingModelBuilder parkedTime(String parkedTime);
}
