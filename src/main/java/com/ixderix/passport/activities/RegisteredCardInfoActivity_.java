/*
 * Shows details of a registered card on top of RegisteredCardInfoActivity. It copies the card
 * number, name and type from intent extras into superclass fields before super.onCreate, then sets
 * the activity_registered_card_info layout. Each setContentView overload notifies this activity's
 * own notifier, and onViewChanged then wires the delete text to buttonRemove and calls
 * disableAutofill. IntentBuilder_ writes the extras under the keys that injectExtras_ reads.
 */
package com.ixderix.passport.activities;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.app.ActivityCompat;

import com.ixderix.passport.R;
import com.ixderix.passport.utils.CreditCardType;
import com.ixderix.passport.utils.GoogleAnalyticsUtils_;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class RegisteredCardInfoActivity_ extends RegisteredCardInfoActivity
    implements HasViews, OnViewChangedListener {

  /**
   * Notifier owned by this instance; the three setContentView overloads fire it, so onViewChanged
   * reruns on every content change.
   */
  private final OnViewChangedNotifier notifier__ = new OnViewChangedNotifier();

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // With notifier__ swapped in, the registration made in init_ attaches here rather than to
    // whatever notifier was current. The old one is restored afterwards.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(notifier__);
    init_(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
    setContentView(R.layout.activity_registered_card_info);
  }

  /**
   * The analytics helper and card fields are set before super.onCreate, so the superclass onCreate
   * can use them.
   */
  private void init_(Bundle savedInstanceState) {
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    analyticsUtils = GoogleAnalyticsUtils_.getInstance(this);
    injectExtras_();
  }

  /**
   * Keys map as "cardNumber" to pointCardNumber, "creditCardName" to cardName and "creditCardType"
   * to cardType. The field names differ from the keys, so a rename must keep the builder setters
   * and this method in step. Missing keys or a null bundle leave fields untouched.
   */
  private void injectExtras_() {
    Bundle extras_ = getIntent().getExtras();
    if (extras_!= null) {
      if (extras_.containsKey("cardNumber")) {
        this.pointCardNumber = extras_.getString("cardNumber");
      }
      if (extras_.containsKey("creditCardName")) {
        this.cardName = extras_.getString("creditCardName");
      }
      if (extras_.containsKey("creditCardType")) {
        // Any value that is not a CreditCardType under this key makes the cast throw.
        this.cardType = ((CreditCardType) extras_.getSerializable("creditCardType"));
      }
    }
  }

  @Override
  public void setContentView(int layoutResID) {
    super.setContentView(layoutResID);
    notifier__.notifyViewChanged(((HasViews) this));
  }

  @Override
  public void setContentView(View view) {
    super.setContentView(view);
    notifier__.notifyViewChanged(((HasViews) this));
  }

  @Override
  public void setContentView(View view, ViewGroup.LayoutParams params) {
    super.setContentView(view, params);
    notifier__.notifyViewChanged(((HasViews) this));
  }

  @Override
  public void setIntent(Intent newIntent) {
    super.setIntent(newIntent);
    injectExtras_();
  }

  @Override
  public <T extends View> T internalFindViewById(int id) {
    return ((T) findViewById(id));
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    View view_text_delete_card = (hasViews.internalFindViewById(R.id.text_delete_card));
    if (view_text_delete_card!= null) {
      view_text_delete_card.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          RegisteredCardInfoActivity_.this.buttonRemove();
        }
      });
    }
    disableAutofill();
  }

  public static RegisteredCardInfoActivity_.IntentBuilder_ intent(Context context) {
    return new RegisteredCardInfoActivity_.IntentBuilder_(context);
  }

  public static class IntentBuilder_
      extends ActivityIntentBuilder<RegisteredCardInfoActivity_.IntentBuilder_> {

    private Fragment fragment_;
    private androidx.fragment.app.Fragment supportFragment_;

    public IntentBuilder_(Context context) {
      super(context, RegisteredCardInfoActivity_.class);
    }

    public RegisteredCardInfoActivity_.IntentBuilder_ setCardName(String cardName) {
      return ((RegisteredCardInfoActivity_.IntentBuilder_) super.extra("creditCardName", cardName));
    }

    public RegisteredCardInfoActivity_.IntentBuilder_ setCardType(CreditCardType cardType) {
      return ((RegisteredCardInfoActivity_.IntentBuilder_) super.extra("creditCardType", cardType));
    }

    /**
     * Example: setPointCardNumber("123") stores "cardNumber" as "123", which injectExtras_ then
     * copies into pointCardNumber.
     */
    public RegisteredCardInfoActivity_.IntentBuilder_ setPointCardNumber(String pointCardNumber) {
      return ((RegisteredCardInfoActivity_.IntentBuilder_) super.extra("cardNumber", pointCardNumber));
    }

    @Override
    public PostActivityStarter startForResult(int requestCode) {
      if (supportFragment_!= null) {
        supportFragment_.startActivityForResult(intent, requestCode);
      } else {
        if (fragment_!= null) {
          fragment_.startActivityForResult(intent, requestCode, lastOptions);
        } else {
          if (context instanceof Activity) {
            ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
          } else {
            context.startActivity(intent, lastOptions);
          }
        }
      }
      return new PostActivityStarter(context);
    }

  }

}
