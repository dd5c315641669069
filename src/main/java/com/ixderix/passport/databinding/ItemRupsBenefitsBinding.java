/*
 * Binds one ProductsModel to a LinearLayout holding an image and two text views, styling every
 * view by whether the product's isAvailabled value equals 1. Setting the product or invalidating
 * sets dirty bits under the object's lock and requests a rebind. Later, executeBindings snapshots
 * and clears those bits, reads the product's fields and pushes text, image, colors, typeface and
 * background onto the views. The constructor maps the four views before its first invalidation,
 * and bind rejects any root whose tag does not name this layout.
 */
package com.ixderix.passport.databinding;

import androidx.databinding.adapters.Converters;
import androidx.databinding.adapters.ViewBindingAdapter;
import android.graphics.Typeface;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.view.View;

import com.ixderix.passport.R;
import com.ixderix.passport.adapters.ImageBindAdapter;
import com.ixderix.passport.models.ProductsModel;

public class ItemRupsBenefitsBinding extends androidx.databinding.ViewDataBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout rootLayout;
    @NonNull
    private final android.widget.ImageView productImage;
    @NonNull
    private final android.widget.TextView nameText;
    @NonNull
    private final android.widget.TextView descriptionText;
    // variables
    @Nullable
    private ProductsModel product;
    // 0x1: product changed, 0x2: full rebind requested
    private long mDirtyFlags = -1L;

    public ItemRupsBenefitsBinding(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // mapBindings returns the four views at indexes 0 to 3, the order the casts below rely on;
        // each view's tag is cleared once it has been located.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.productImage = (android.widget.ImageView) bindings[1];
        this.productImage.setTag(null);
        this.nameText = (android.widget.TextView) bindings[2];
        this.nameText.setTag(null);
        this.descriptionText = (android.widget.TextView) bindings[3];
        this.descriptionText.setTag(null);
        setRootTag(root);
        // Runs the first pass while product is still null, so the views start with null text and
        // the unavailable styling.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning rather than OR-ing can drop a pending 0x1 bit, which does no harm
                // because executeBindings treats either bit alike through the 0x3 mask.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // The field starts at -1, so a binding reports pending work until its first pass
            // clears the bits.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            // Only id 2 is accepted; any other id returns false to tell the caller the variable
            // was not set here.
            if (2 == variableId) {
                setProduct((ProductsModel) variable);
            }
            else {
                variableSet = false;
            }
        return variableSet;
    }

    public void setProduct(@Nullable ProductsModel Product) {
        this.product = Product;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Observers of this binding hear about id 2 before the rebind is requested.
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The constructor registers zero observed fields, so no field change ever triggers a
        // rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing under the lock means a setProduct arriving mid-pass sets its
            // bit again and gets another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean productIsAvailabledEqualsOne = false;
        java.lang.String productDescription = null;
        int nameTextColor = 0;
        int backgroundColor = 0;
        Typeface nameTypeface = null;
        int descriptionTextColor = 0;
        com.ixderix.passport.models.ProductsModel product = this.product;
        java.lang.Integer productIsAvailabled = null;
        java.lang.String productName = null;
        java.lang.String productImageUrl = null;

        if ((dirtyFlags & 0x3L) != 0) {



                // With a null product every value stays null, and safeUnbox turns a null Integer
                // into 0, so a missing product or missing flag is styled as unavailable. For
                // example, isAvailabled 1 gives a bold gold name, green description and white
                // background, while 0 or 2 gives normal manatee text on white smoke.
                if (product != null) {
                    // read product.description
                    productDescription = product.getDescription();
                    // read product.isAvailabled
                    productIsAvailabled = product.isAvailabled();
                    // read product.name
                    productName = product.getName();
                    // read product.imageUrl
                    productImageUrl = product.getImageUrl();
                }


                // read product.isAvailabled == 1
                productIsAvailabledEqualsOne = (safeUnbox(productIsAvailabled) == 1);
            if((dirtyFlags & 0x3L) != 0) {
                if(productIsAvailabledEqualsOne) {
                        dirtyFlags |= 0x8L;
                        dirtyFlags |= 0x20L;
                        dirtyFlags |= 0x80L;
                        dirtyFlags |= 0x200L;
                }
                else {
                        dirtyFlags |= 0x4L;
                        dirtyFlags |= 0x10L;
                        dirtyFlags |= 0x40L;
                        dirtyFlags |= 0x100L;
                }
            }


                // read product.isAvailabled == 1 ? @color/colorOldGold : @color/colorManatee
                nameTextColor = (productIsAvailabledEqualsOne) ? (getColorFromResource(nameText, R.color.colorOldGold)) : (getColorFromResource(nameText, R.color.colorManatee));
                // read product.isAvailabled == 1 ? @color/colorMediumJungleGreen : @color/colorManatee
                descriptionTextColor = (productIsAvailabledEqualsOne) ? (getColorFromResource(descriptionText, R.color.colorMediumJungleGreen)) : (getColorFromResource(descriptionText, R.color.colorManatee));
                // read product.isAvailabled == 1 ? @color/colorWhite : @color/colorWhiteSmoke
                backgroundColor = (productIsAvailabledEqualsOne) ? (getColorFromResource(rootLayout, R.color.colorWhite)) : (getColorFromResource(rootLayout, R.color.colorWhiteSmoke));
                // read product.isAvailabled == 1 ? Typeface.defaultFromStyle(BOLD) : Typeface.defaultFromStyle(NORMAL)
                nameTypeface = (productIsAvailabledEqualsOne) ? (Typeface.defaultFromStyle(Typeface.BOLD)) : (Typeface.defaultFromStyle(Typeface.NORMAL));
        }
        // One mask test applies all eight view updates together, so the views never mix values
        // from different products.
        if ((dirtyFlags & 0x3L) != 0) {

            ViewBindingAdapter.setBackground(this.rootLayout, Converters.convertColorToDrawable(backgroundColor));
            ImageBindAdapter.loadImage(this.productImage, productImageUrl);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.nameText, productName);
            // The image gets the same availability flag as the text styling, after its URL is
            // loaded.
            ImageBindAdapter.setAvailable(this.productImage, productIsAvailabledEqualsOne);
            this.nameText.setTypeface(nameTypeface);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.descriptionText, productDescription);
            this.nameText.setTextColor(nameTextColor);
            this.descriptionText.setTextColor(descriptionTextColor);
        }
    }

    @NonNull
    public static ItemRupsBenefitsBinding bind(@NonNull android.view.View view, @Nullable androidx.databinding.DataBindingComponent bi) {
        // The root must carry the layout's tag string; otherwise the exception message includes
        // the tag actually found.
        if (!"layout/item_rups_benefits_0".equals(view.getTag()))  {
            throw new java.lang.RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemRupsBenefitsBinding(bi, view);
    }
}
