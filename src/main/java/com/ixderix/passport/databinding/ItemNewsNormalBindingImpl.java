/*
 * Fills the normal news item from a NewsModel with the same flow as the large item. setNews stores
 * the model, sets dirty bit 0x1 and requests a rebind, and executeBindings later copies the
 * thumbnail URL, shop name and title into the views. mDirtyFlags is read and written only inside
 * synchronized blocks, so setters and binding passes on different threads share it without losing
 * bits. A read flag of true gives the title the normal colour and style, and false gives dark gray
 * and bold.
 */
package com.ixderix.passport.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.ixderix.passport.R;

public class ItemNewsNormalBindingImpl extends ItemNewsNormalBinding  {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.footer_layout_news_normal, 4);
    sViewsWithIds.put(R.id.card_view, 5);
  }

  public ItemNewsNormalBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // Six slots, indexes 0 to 5: four tagged views and two looked up by id.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }
  private ItemNewsNormalBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (androidx.cardview.widget.CardView) bindings[5]
        , (com.ixderix.passport.views.SquareImageView) bindings[1]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
        , (android.widget.TextView) bindings[3]
        , (android.widget.TextView) bindings[2]
        );
    // Removes the binding tags from the views that mapBindings located through them, since the
    // fields now reference those views.
    this.thumbnailView.setTag(null);
    this.contentLayout.setTag(null);
    this.shopNameView.setTag(null);
    this.titleView.setTag(null);
    setRootTag(root);
    // Starts with the full-rebind bit set, so the views are filled on the first pass even with no
    // model set.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      mDirtyFlags = 0x2L;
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
    // Variable id 18 is routed to setNews; an unknown id changes nothing and returns false.
    if (18 == variableId) {
      setNews((com.ixderix.passport.models.response.NewsModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setNews(@Nullable com.ixderix.passport.models.response.NewsModel News) {
    this.mNews = News;
    synchronized(this) {
      // Uses OR so that a full rebind that is already pending (0x2) survives; it becomes 0x3
      // rather than 0x1.
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(18);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // Taking and zeroing the flags together under the lock means that a change made during this
    // pass sets a new bit and triggers a further pass.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // field/expression variables
    java.lang.String newsThumbNailUrl = null;
    com.ixderix.passport.models.response.NewsModel news = mNews;
    boolean newsReaded = false;
    java.lang.String newsShopName = null;
    java.lang.String newsTitle = null;
    int titleTextColor = 0;
    android.graphics.Typeface titleTypeface = null;

    // The mask 0x3 covers both the model-changed bit and the full-rebind bit, so either one
    // recomputes all values.
    if ((dirtyFlags & 0x3L) != 0) {



        // A null model leaves every string null and the read flag false, which draws the row as
        // unread: bold title in dark gray.
        if (news != null) {
          // read news.thumbNailUrl
          newsThumbNailUrl = news.getThumbNailUrl();
          // read news.readed
          newsReaded = news.getReaded();
          // read news.shopName
          newsShopName = news.getShopName();
          // read news.title
          newsTitle = news.getTitle();
        }


        // read androidx.databinding.ViewDataBinding.safeUnbox(news.readed)
        boolean isRead = false;
        // read androidx.databinding.ViewDataBinding.safeUnbox(news.readed)
        isRead = androidx.databinding.ViewDataBinding.safeUnbox(newsReaded);
      if((dirtyFlags & 0x3L) != 0) {
        if(isRead) {
            dirtyFlags |= 0x28L;
        }
        else {
            dirtyFlags |= 0x14L;
        }
      }


        // text color of the title depends on whether the news was read
        titleTextColor = getColorFromResource(this.titleView, (isRead) ? (R.color.text_color) : (R.color.colorTextDarkGray));

        // read androidx.databinding.ViewDataBinding.safeUnbox(news.readed) ? 0 : 1
        int titleStyle = 0;
        titleStyle = ((isRead) ? (android.graphics.Typeface.NORMAL) : (android.graphics.Typeface.BOLD));


        // unread news is shown in bold
        titleTypeface = android.graphics.Typeface.defaultFromStyle(titleStyle);

    }
    // Sets the image, both texts, the title colour and the typeface together, so no view keeps a
    // value from a previous model.
    if ((dirtyFlags & 0x3L) != 0) {

      com.ixderix.passport.adapters.ImageBindAdapter.loadNoticeImage(this.thumbnailView, newsThumbNailUrl);
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.shopNameView, newsShopName);
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleView, newsTitle);
      this.titleView.setTextColor(titleTextColor);
      this.titleView.setTypeface(titleTypeface);
    }
  }
  // dirty flags: 0x1 news changed, 0x2 rebind everything
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
