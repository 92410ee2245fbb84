/*
 * Binds a FuelOffer and two click listeners onto a card layout of six mapped views. The offer's
 * detailed summary fills the title, description and button texts, and its code is drawn into the
 * code image through ImageBindingAdapter.setImageQRCode. One listener goes on the button and the
 * other on the image view at index 5. Each setter stores its value, ORs its own bit into
 * mDirtyFlags and requests a rebind. executeBindings later takes and clears those bits under the
 * same lock and rewrites only the views whose bit, or the invalidate-all bit 0x8, is set.
 */
package au.com.melneren.toyotalink.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class ItemFuelOfferCodeBindingImpl extends ItemFuelOfferCodeBinding  {

    /**
     * Both stay null, so mapBindings locates the views only through their binding indices, with no
     * included layouts and no id-only views.
     */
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
    @NonNull
    private final android.widget.ImageView mboundView5;

    public ItemFuelOfferCodeBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Six is the size of the bindings array that mapBindings fills; the private constructor
        // reads indices 0 to 5 from it.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ItemFuelOfferCodeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 0 means no observable fields are watched, which is why onFieldChange
        // never has a case to act on.
        super(bindingComponent, root, 0
            , (com.google.android.material.button.MaterialButton) bindings[3]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[1]
            );
        // Each captured view has its tag cleared so the binding-time tags do not linger on the
        // views.
        this.button.setTag(null);
        this.code.setTag(null);
        this.description.setTag(null);
        this.mboundView0 = (androidx.cardview.widget.CardView) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView5 = (android.widget.ImageView) bindings[5];
        this.mboundView5.setTag(null);
        this.title.setTag(null);
        // The root is tagged with this binding first; invalidateAll then replaces the all-ones
        // starting value with 0x8, so the first executeBindings writes every view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment rather than OR: 0x8 alone passes every mask test in
                // executeBindings, so any single-variable bits already set are redundant.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, including 0x8, means executeBindings still has views to write.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Each id is the same one its setter passes to notifyPropertyChanged. An unknown id
        // returns false and changes nothing, and a value of the wrong type fails the cast.
        if (17 == variableId) {
            setModel((au.com.melneren.toyotalink.domain.data.model.mytoyota.FuelOffer) variable);
        }
        else if (23 == variableId) {
            setOnCloseClickListener((android.view.View.OnClickListener) variable);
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
            // Bit 0x1 only satisfies the 0x9 tests, so a new model refreshes the texts and QR
            // image but leaves both listeners alone.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(17);
        super.requestRebind();
    }
    public void setOnCloseClickListener(@Nullable android.view.View.OnClickListener OnCloseClickListener) {
        this.mOnCloseClickListener = OnCloseClickListener;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(23);
        super.requestRebind();
    }
    public void setOnClickListener(@Nullable android.view.View.OnClickListener OnClickListener) {
        this.mOnClickListener = OnClickListener;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(22);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false, because no local field is observed and so nothing here can trigger a
        // rebind.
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
            // Copying and clearing inside one lock means a setter running during this pass sets
            // fresh bits for the next pass, and none are lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        au.com.melneren.toyotalink.domain.data.model.mytoyota.FuelOffer model = mModel;
        java.lang.String modelDetailedSummaryDescription = null;
        java.lang.String modelCode = null;
        android.view.View.OnClickListener onCloseClickListener = mOnCloseClickListener;
        android.view.View.OnClickListener onClickListener = mOnClickListener;
        java.lang.String modelDetailedSummaryButtonText = null;
        java.lang.String modelDetailedSummaryTitle = null;
        au.com.melneren.toyotalink.domain.data.model.mytoyota.FuelOffer.Summary modelDetailedSummary = null;

        // 0x9 is the model bit 0x1 plus 0x8. With a null model or a null detailed summary, every
        // string stays null and is handed to the adapters as null.
        if ((dirtyFlags & 0x9L) != 0) {



                if (model != null) {
                    // read model.detailedSummary
                    modelDetailedSummary = model.getDetailedSummary();
                    // read model.code
                    modelCode = model.getCode();
                }
                if (modelDetailedSummary != null) {
                    // read model.detailedSummary.description
                    modelDetailedSummaryDescription = modelDetailedSummary.getDescription();
                    // read model.detailedSummary.title
                    modelDetailedSummaryTitle = modelDetailedSummary.getTitle();
                    // read model.detailedSummary.buttonText
                    modelDetailedSummaryButtonText = modelDetailedSummary.getButtonText();
                }
        }
        // 0xa is 0x2 plus 0x8, so the close listener is reattached only when it changed or on full
        // invalidation; a null listener is passed through.
        if ((dirtyFlags & 0xaL) != 0) {

            this.mboundView5.setOnClickListener(onCloseClickListener);
        }
        // 0xc is 0x4 plus 0x8, the same rule for the button listener.
        if ((dirtyFlags & 0xcL) != 0) {

            this.button.setOnClickListener(onClickListener);
        }
        // The texts and QR image use the same 0x9 mask as the reads above, so they are written
        // only in a pass where the values were freshly read.
        if ((dirtyFlags & 0x9L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.button, modelDetailedSummaryButtonText);
            au.com.melneren.toyotalink.presentation.data.adapter.ImageBindingAdapter.setImageQRCode(this.code, modelCode);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.description, modelDetailedSummaryDescription);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.title, modelDetailedSummaryTitle);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): model
        flag 1 (0x2L): onCloseClickListener
        flag 2 (0x4L): onClickListener
        flag 3 (0x8L): null
    flag mapping end*/
}
