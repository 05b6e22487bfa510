// Stand-in for com.edwardvanraak.materialbarcodescanner.MaterialBarcodeScanner (the
// MaterialBarcodeScanner library), which no registry reachable here serves. There is no camera
// here: startScan() only delivers a value that a test queued with setNextScan(String).
package com.edwardvanraak.materialbarcodescanner;

import com.google.android.gms.vision.barcode.Barcode;

public class MaterialBarcodeScanner {

    public interface OnResultListener {
        void onResult(Barcode barcode);
    }

    private static String nextScan;

    private final MaterialBarcodeScannerBuilder builder;

    MaterialBarcodeScanner(MaterialBarcodeScannerBuilder builder) {
        this.builder = builder;
    }

    /**
     * For tests: queues the value that the next {@link #startScan()} (of any scanner) reports,
     * as if the camera had read a barcode holding it. Pass null to clear the queue.
     */
    public static synchronized void setNextScan(String value) {
        nextScan = value;
    }

    private static synchronized String takeNextScan() {
        String value = nextScan;
        nextScan = null;
        return value;
    }

    /**
     * Hands a queued scan (see {@link #setNextScan(String)}) to the result listener, on the
     * calling thread, as a Barcode whose rawValue and displayValue hold it. Without a queued
     * value nothing happens: there is no camera to read from.
     */
    public void startScan() {
        String value = takeNextScan();
        OnResultListener listener = builder.getResultListener();
        if (value == null || listener == null) {
            return;
        }
        Barcode barcode = new Barcode();
        barcode.rawValue = value;
        barcode.displayValue = value;
        listener.onResult(barcode);
    }
}
