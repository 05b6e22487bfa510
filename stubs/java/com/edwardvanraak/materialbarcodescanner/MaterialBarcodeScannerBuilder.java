// Stand-in for com.edwardvanraak.materialbarcodescanner.MaterialBarcodeScannerBuilder (the
// MaterialBarcodeScanner library), which no registry reachable here serves. Only the builder
// calls the app chains; the camera options are kept but unused, as there is no camera here.
package com.edwardvanraak.materialbarcodescanner;

import android.app.Activity;

public class MaterialBarcodeScannerBuilder {

    private Activity activity;
    /**
     * These camera options are stored and never read in this stub, where no scan uses a camera. In
     * the library they configure the camera scan.
     */
    private boolean autoFocusEnabled;
    private boolean bleepEnabled;
    private boolean backfacingCamera;
    private boolean centerTracker;
    private String text = "";
    private MaterialBarcodeScanner.OnResultListener resultListener;

    public MaterialBarcodeScannerBuilder() {
    }

    public MaterialBarcodeScannerBuilder withActivity(Activity activity) {
        this.activity = activity;
        return this;
    }

    public MaterialBarcodeScannerBuilder withEnableAutoFocus(boolean enabled) {
        this.autoFocusEnabled = enabled;
        return this;
    }

    public MaterialBarcodeScannerBuilder withBleepEnabled(boolean enabled) {
        this.bleepEnabled = enabled;
        return this;
    }

    public MaterialBarcodeScannerBuilder withBackfacingCamera() {
        this.backfacingCamera = true;
        return this;
    }

    public MaterialBarcodeScannerBuilder withCenterTracker() {
        this.centerTracker = true;
        return this;
    }

    public MaterialBarcodeScannerBuilder withText(String text) {
        this.text = text;
        return this;
    }

    public MaterialBarcodeScannerBuilder withResultListener(MaterialBarcodeScanner.OnResultListener listener) {
        this.resultListener = listener;
        return this;
    }

    public MaterialBarcodeScanner build() {
        return new MaterialBarcodeScanner(this);
    }

    MaterialBarcodeScanner.OnResultListener getResultListener() {
        return resultListener;
    }
}
