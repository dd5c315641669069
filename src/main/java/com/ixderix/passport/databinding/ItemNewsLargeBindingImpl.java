/*
 * Fills the large news item from a NewsModel. setNews stores the model, marks it dirty and asks
 * for a rebind, and executeBindings later reads the model and writes the thumbnail, shop name and
 * title. Dirty state lives in mDirtyFlags and is guarded by the instance lock, so a setter and a
 * binding pass running at the same time do not drop a change. The title's colour and weight follow
 * the read flag: read news gets the normal text colour and style, and unread news gets dark gray
 * and bold.
 */
package com.ixderix.passport.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.ixderix.passport.R;

public class ItemNewsLargeBindingImpl extends ItemNewsLargeBinding  {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    // Views found by id, not by binding tag, get fixed slots in the bindings array: the content
    // layout goes to slot 4 and the separator to slot 5, after the tagged views in slots 0 to 3.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.content_layout_news_large, 4);
    sViewsWithIds.put(R.id.separator, 5);
  }

  public ItemNewsLargeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // Six slots, 0 to 5, hold the four tagged views and the two views mapped by id; the root
    // footer layout takes slot 0.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }
  private ItemNewsLargeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (com.ixderix.passport.views.SquareImageView) bindings[1]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
        , (android.view.View) bindings[5]
        , (android.widget.TextView) bindings[3]
        , (android.widget.TextView) bindings[2]
        );
    // Clears the tags that mapBindings used to find these views, because the binding now holds
    // them in its fields.
    this.thumbnailView.setTag(null);
    this.footerLayout.setTag(null);
    this.shopNameView.setTag(null);
    this.titleView.setTag(null);
    setRootTag(root);
    // Sets the full-rebind bit so the first pass fills the views even if setNews is never called.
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
    // 18 is the variable id this binding maps to the news model; any other id leaves the binding
    // unchanged and returns false.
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
      // OR keeps a full-rebind bit (0x2) that is already pending; for example, 0x2 becomes 0x3,
      // and the next pass still rebinds everything.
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
    // Copies and clears the flags under the lock; a setNews that arrives during this pass sets a
    // new bit and schedules another pass instead of being lost.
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

    // Either bit passes the 0x3 mask, for example 0x1 after setNews or 0x2 after invalidateAll, so
    // both paths recompute every bound value.
    if ((dirtyFlags & 0x3L) != 0) {



        // With a null model every text stays null and the read flag stays false, so the row is
        // drawn as unread with a bold dark gray title.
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
    // Writes all five view properties in one block, so each one is set on every pass; the image
    // adapter gets the URL even when it is null.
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
