/*
 * Declares the chainable setters used to configure a SetParkingReminderItemBindingModel_ before it
 * is added to an Epoxy list. These cover identity, layout and span size, bind, unbind and
 * visibility callbacks, a title, and a click listener. Every method returns the builder so calls
 * can be chained. The callback types are tied to SetParkingReminderItemBindingModel_, so listeners
 * receive that concrete model.
 */
package au.com.melneren.toyotalink;

import android.view.View;

import com.airbnb.epoxy.DataBindingEpoxyModel;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelClickListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;

public interface SetParkingReminderItemBindingModelBuilder {

    /**
     * The id overloads give the row an identity across rebuilds, and models with equal ids are
     * treated as the same item when the list is diffed.
     */
    SetParkingReminderItemBindingModelBuilder id(long id);

    SetParkingReminderItemBindingModelBuilder id(Number... ids);

    SetParkingReminderItemBindingModelBuilder id(long id1, long id2);

    SetParkingReminderItemBindingModelBuilder id(CharSequence key);

    SetParkingReminderItemBindingModelBuilder id(CharSequence key1, CharSequence... keys);

    SetParkingReminderItemBindingModelBuilder id(CharSequence key, long id);

    SetParkingReminderItemBindingModelBuilder onBind(
            OnModelBoundListener<SetParkingReminderItemBindingModel_, DataBindingEpoxyModel.DataBindingHolder> onModelBoundListener);

    SetParkingReminderItemBindingModelBuilder onUnbind(
            OnModelUnboundListener<SetParkingReminderItemBindingModel_, DataBindingEpoxyModel.DataBindingHolder> onModelUnboundListener);

    SetParkingReminderItemBindingModelBuilder onVisibilityStateChanged(
            OnModelVisibilityStateChangedListener<SetParkingReminderItemBindingModel_, DataBindingEpoxyModel.DataBindingHolder> onVisibilityStateChanged);

    SetParkingReminderItemBindingModelBuilder onVisibilityChanged(
            OnModelVisibilityChangedListener<SetParkingReminderItemBindingModel_, DataBindingEpoxyModel.DataBindingHolder> onVisibilityChanged);

    SetParkingReminderItemBindingModelBuilder layout(int layoutRes);

    SetParkingReminderItemBindingModelBuilder spanSizeOverride(
            EpoxyModel.SpanSizeOverrideCallback spanSizeOverride);

    SetParkingReminderItemBindingModelBuilder title(String title);

    /**
     * Two click forms: this one's callback also gets the model and its holder, while the next
     * takes a plain view listener.
     */
    SetParkingReminderItemBindingModelBuilder onClickListener(
            OnModelClickListener<SetParkingReminderItemBindingModel_, DataBindingEpoxyModel.DataBindingHolder> onClickListener);

    SetParkingReminderItemBindingModelBuilder onClickListener(View.OnClickListener onClickListener);
}
