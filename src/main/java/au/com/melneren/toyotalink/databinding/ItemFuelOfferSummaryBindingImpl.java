/*
 * Binds a FuelOffer's summary and a click listener onto a card layout of four mapped views. The
 * summary fills the title and description texts, and its image URL loads into the icon through
 * ImageBindingAdapter.setImageUrl with an oval drawable passed alongside. The listener is set on
 * the card itself. The two setters mark bits in mDirtyFlags and request a rebind. executeBindings
 * then clears the bits under the lock and updates only the views those bits select.
 */
package au.com.melneren.toyotalink.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import au.com.melneren.toyotalink.R;

public class ItemFuelOfferSummaryBindingImpl extends ItemFuelOfferSummaryBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final androidx.cardview.widget.CardView mboundView0;

    public ItemFuelOfferSummaryBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Four is the size of the bindings array; indices 0 to 3 are the card, title, description
        // and icon.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ItemFuelOfferSummaryBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields are observed, so onFieldChange has nothing to react to.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[2]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.TextView) bindings[1]
            );
        // Each mapped view has its binding tag cleared once captured.
        this.description.setTag(null);
        this.icon.setTag(null);
        this.mboundView0 = (androidx.cardview.widget.CardView) bindings[0];
        this.mboundView0.setTag(null);
        this.title.setTag(null);
        setRootTag(root);
        // This drops the all-ones initial value to the single bit 0x4, forcing a full first pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 passes both the 0x5 and 0x6 masks, so a full invalidation refreshes the
                // texts, the icon and the listener.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // The ids match those the setters notify; any other id returns false, and a mistyped value
        // fails the cast.
        if (17 == variableId) {
            setModel((au.com.melneren.toyotalink.domain.data.model.mytoyota.FuelOffer) variable);
        }
        else if (22 == variableId) {
            setOnClickListener((android.view.View.OnClickListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setModel(@Nullable au.com.melneren.toyotalink.domain.data.model.mytoyota.FuelOffer Model) {
        this.mModel = Model;
        synchronized(this) {
            // Bit 0x1 reaches only the 0x5 blocks, so the card listener is not reset by a model
            // change.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(17);
        super.requestRebind();
    }
    public void setOnClickListener(@Nullable android.view.View.OnClickListener OnClickListener) {
        this.mOnClickListener = OnClickListener;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(22);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return false;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Read and reset together under the lock so bits set by a concurrent setter are kept
            // for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String modelSummaryTitle = null;
        au.com.melneren.toyotalink.domain.data.model.mytoyota.FuelOffer model = mModel;
        au.com.melneren.toyotalink.domain.data.model.mytoyota.FuelOffer.Summary modelSummary = null;
        java.lang.String modelSummaryDescription = null;
        java.lang.String modelSummaryImageUrl = null;
        android.view.View.OnClickListener onClickListener = mOnClickListener;

        // 0x5 is the model bit 0x1 plus 0x4. A null model or a null summary leaves the title,
        // description and URL null.
        if ((dirtyFlags & 0x5L) != 0) {



                if (model != null) {
                    // read model.summary
                    modelSummary = model.getSummary();
                }
                if (modelSummary != null) {
                    // read model.summary.title
                    modelSummaryTitle = modelSummary.getTitle();
                    // read model.summary.description
                    modelSummaryDescription = modelSummary.getDescription();
                    // read model.summary.imageUrl
                    modelSummaryImageUrl = modelSummary.getImageUrl();
                }
        }
        // 0x6 is 0x2 plus 0x4; the listener, even a null one, is set on the root card.
        if ((dirtyFlags & 0x6L) != 0) {

            this.mboundView0.setOnClickListener(onClickListener);
        }
        if ((dirtyFlags & 0x5L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.description, modelSummaryDescription);
            // The oval drawable is resolved from the icon's own context on every model refresh and
            // handed to the adapter with the URL.
            au.com.melneren.toyotalink.presentation.data.adapter.ImageBindingAdapter.setImageUrl(this.icon, modelSummaryImageUrl, androidx.appcompat.content.res.AppCompatResources.getDrawable(icon.getContext(),
            R.drawable.oval));
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.title, modelSummaryTitle);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): model
        flag 1 (0x2L): onClickListener
        flag 2 (0x4L): null
    flag mapping end*/
}
