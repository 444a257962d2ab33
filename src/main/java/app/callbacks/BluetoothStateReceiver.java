/*
 * Watches Bluetooth adapter state broadcasts for its owning activity. When Bluetooth starts
 * turning off, it shows a warning toast. Once it is off, it removes the owner's Bluetooth
 * receivers, stops advertising and asks the user to turn Bluetooth back on. Once it is on again,
 * it re-registers the state receiver and re-enables Bluetooth through the owner.
 */
package app.callbacks;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

public class BluetoothStateReceiver extends BroadcastReceiver {
  public BluetoothStateReceiver(BaseActivity app) {
    owner = app;
  }

  public final BaseActivity owner;

  @Override
  public void onReceive(Context context, Intent intent) {
    String action = intent.getAction();
    Log.d(owner.logTag, " Bluetooth actions " + action);
    if (action.equals(BluetoothAdapter.ACTION_STATE_CHANGED)) {
      // Each check reads the adapter's state again instead of the intent's extras, so the branch
      // taken depends on the adapter's state at the moment this runs.
      if (owner.bluetoothAdapter.getState() == BluetoothAdapter.STATE_TURNING_OFF) {
        Log.d(owner.logTag, "Don't turn off Bluetooth. Required for Health COV-ER.");
        Toast.makeText(owner, "Don't turn off Bluetooth. Required for Health COV-ER.", Toast.LENGTH_LONG).show();
      }
      if (owner.bluetoothAdapter.getState() == BluetoothAdapter.STATE_OFF) {
        Log.d(owner.logTag, "Turned off Bluetooth.");
        // When Bluetooth is off, the receivers and advertising are stopped before asking the user
        // to turn it back on with request code 2.
        owner.unregisterBluetoothStateReceiver();
        owner.unregisterReceivers();
        owner.stopAdvertising();
        owner.startActivityForResult(new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE), 2);
      }
      if (owner.bluetoothAdapter.getState() == BluetoothAdapter.STATE_ON) {
        Log.d(owner.logTag, "Turned on Bluetooth.");
        // Registering here pairs with the unregistering done when the state reached off.
        owner.registerBluetoothStateReceiver();
        owner.enableBluetooth();
      }
    }
  }
}
