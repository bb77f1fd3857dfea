package com.didi.zxing.barcodescanner;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.didi.zxing.R;

/**
 * A BarcodeView with its viewfinder and status text, from the layout named by the
 * zxing_scanner_layout attribute (zxing_barcode_scanner by default).
 */
public class DecoratedBarcodeView extends FrameLayout {

    public interface TorchListener {
        void onTorchOn();

        void onTorchOff();
    }

    private BarcodeView barcodeView;
    private ViewfinderView viewFinder;
    private TextView statusView;
    private TorchListener torchListener;

    public DecoratedBarcodeView(Context context) {
        super(context);
        initialize(null);
    }

    public DecoratedBarcodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize(attrs);
    }

    public DecoratedBarcodeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initialize(attrs);
    }

    private void initialize(AttributeSet attrs) {
        int layout = R.layout.zxing_barcode_scanner;
        if (attrs != null) {
            TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.zxing_view);
            layout = a.getResourceId(R.styleable.zxing_view_zxing_scanner_layout, layout);
            a.recycle();
        }
        inflate(getContext(), layout, this);
        barcodeView = findViewById(R.id.zxing_barcode_surface);
        if (barcodeView == null) {
            throw new IllegalArgumentException("There is no a BarcodeView on provided layout with the id \"zxing_barcode_surface\".");
        }
        viewFinder = findViewById(R.id.zxing_viewfinder_view);
        if (viewFinder != null) {
            viewFinder.setCameraPreview(barcodeView);
        }
        statusView = findViewById(R.id.zxing_status_view);
    }

    public BarcodeView getBarcodeView() {
        return barcodeView;
    }

    public ViewfinderView getViewFinder() {
        return viewFinder;
    }

    public TextView getStatusView() {
        return statusView;
    }

    public void setStatusText(String text) {
        if (statusView != null) {
            statusView.setText(text);
            statusView.setVisibility(text == null || text.isEmpty() ? View.GONE : View.VISIBLE);
        }
    }

    public void decodeSingle(BarcodeCallback callback) {
        barcodeView.decodeSingle(callback);
    }

    public void decodeContinuous(BarcodeCallback callback) {
        barcodeView.decodeContinuously(callback);
    }

    public void pause() {
        barcodeView.pause();
    }

    public void resume() {
        barcodeView.resume();
    }

    public void setTorchOn() {
        barcodeView.setTorch(true);
        if (torchListener != null) {
            torchListener.onTorchOn();
        }
    }

    public void setTorchOff() {
        barcodeView.setTorch(false);
        if (torchListener != null) {
            torchListener.onTorchOff();
        }
    }

    public void setTorchListener(TorchListener listener) {
        this.torchListener = listener;
    }
}
