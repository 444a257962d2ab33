/*
 * Holds the shared Bluetooth service UUID; the private constructor keeps the class from being
 * instantiated.
 */
package app.callbacks.uuid;

import android.os.ParcelUuid;

/**
 * The service UUID that every phone advertises and scans for. It is a 16-bit UUID (on the
 * Bluetooth base UUID), so the advertisement keeps room for the device name.
 */
public final class BleConstants {

    public static final ParcelUuid SERVICE_UUID = ParcelUuid.fromString("0000b81d-0000-1000-8000-00805f9b34fb");

    private BleConstants() {
    }
}
