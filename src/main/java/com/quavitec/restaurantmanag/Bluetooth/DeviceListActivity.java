/*
 * Shows the phone's paired Bluetooth devices and hands the chosen one's address back to the
 * caller. Display texts go to the adapter and addresses go to a separate list at the same
 * positions, so the position of a tap picks the address.
 */
package com.quavitec.restaurantmanag.Bluetooth;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.quavitec.restaurantmanag.R;

import java.util.ArrayList;

/**
 * Lists the paired Bluetooth devices; a tap returns the device's address as EXTRA_DEVICE_ADDRESS
 * with RESULT_OK.
 */
public class DeviceListActivity extends Activity {
    public static final String EXTRA_DEVICE_ADDRESS = "device_address";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.printing_device_list);
        // Set first so that leaving without a tap, including when no device is listed, returns
        // RESULT_CANCELED.
        setResult(RESULT_CANCELED);

        final ArrayList<String> addresses = new ArrayList<>();
        ArrayAdapter<String> devicesAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        // Without a Bluetooth adapter, both lists stay empty and the empty view is shown.
        if (bluetoothAdapter != null) {
            for (BluetoothDevice device : bluetoothAdapter.getBondedDevices()) {
                addresses.add(device.getAddress());
                // Each row shows the name and the address on two lines.
                devicesAdapter.add(device.getName() + "\n" + device.getAddress());
            }
        }

        ListView lvDevices = (ListView) findViewById(R.id.lvPairedDevices);
        lvDevices.setEmptyView(findViewById(R.id.tvNoPairedDevices));
        lvDevices.setAdapter(devicesAdapter);
        lvDevices.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                // position indexes addresses directly because both lists were filled in the same
                // loop.
                intent.putExtra(EXTRA_DEVICE_ADDRESS, addresses.get(position));
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }
}
