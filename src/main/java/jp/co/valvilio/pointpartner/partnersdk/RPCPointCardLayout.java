/*
 * A card view inflates the point-card layout and shows a barcode image together with its number,
 * grouped in blocks of four. Its width is capped by the optional rpcsdk_maxWidth attribute. Taps
 * on the refresh button and on the warning icon go to the listener, which must be a
 * BarcodeFragment because the handlers cast to it.
 */
package jp.co.valvilio.pointpartner.partnersdk;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

/**
 * Custom View to represent and manage a [point card] graphic
 */
public class RPCPointCardLayout extends LinearLayout implements View.OnClickListener {
    private final int maxWidth;
    private RPCBarcodeView barcodeView;
    private TextView numberView;
    private final View warningView;
    private Listener listener;

    public RPCPointCardLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RPCSDKBoundedBarcodeView);
        // A value of 0, which is also the default when the attribute is absent, means no width cap
        // is applied in onMeasure.
        maxWidth = a.getDimensionPixelSize(R.styleable.RPCSDKBoundedBarcodeView_rpcsdk_maxWidth, 0);
        a.recycle();

        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.rpcsdk_pointcard_layout, this, true);

        barcodeView = findViewById(R.id.rpdsdk_barcode_image);
        numberView = findViewById(R.id.barcode_number);
        findViewById(R.id.rpcsdk_pointcard_refresh).setOnClickListener(this);
        warningView = findViewById(R.id.rpcsdk_barcode_point_card_warning);
        warningView.setOnClickListener(this);
    }

    public final void setBarcodeNumber(String barcode) {
        String formatted = barcode;
        if (barcode != null) {
            // Group the digits in blocks of four for display
            formatted = barcode.replaceAll(".{4}", "$0    ").replaceAll("\\s+$", "");
        }

        numberView.setText(formatted);
        // The barcode image receives the raw string, not the spaced display text. A null value
        // passes to both views unchanged.
        barcodeView.setBarcode(barcode);
    }

    public final void setListener(Listener listener) {
        this.listener = listener;
    }

    public final void setWarningVisible(boolean visible) {
        // INVISIBLE keeps the warning's space, so toggling it never shifts the card layout.
        warningView.setVisibility(
                visible ? VISIBLE : INVISIBLE
        );
    }

    @Override
    public final void onClick(View view) {
        int id = view.getId();
        if (id == R.id.rpcsdk_pointcard_refresh) {
            // With no listener set, taps are silently ignored.
            if (listener != null) {
                ((BarcodeFragment) listener).onRefreshClick();
            }
        } else if (id == R.id.rpcsdk_barcode_point_card_warning) {
            if (listener != null) {
                ((BarcodeFragment) listener).onWarningClick();
            }
        }
    }

    @Override
    protected final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int measuredWidth = MeasureSpec.getSize(widthMeasureSpec);
        // Example: with maxWidth 600px and a parent offering 1080px, the spec becomes 600px in the
        // same mode, so EXACTLY stays EXACTLY. A parent offering 500px is left alone.
        if (maxWidth > 0 && maxWidth < measuredWidth) {
            widthMeasureSpec = MeasureSpec.makeMeasureSpec(maxWidth, MeasureSpec.getMode(widthMeasureSpec));
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Declares no methods; the click handlers reach the refresh and warning callbacks by casting
     * to BarcodeFragment.
     */
    interface Listener {
    }
}
