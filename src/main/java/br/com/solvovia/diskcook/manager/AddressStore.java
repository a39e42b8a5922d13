/*
 * Holds the chosen delivery address as a process-wide singleton. The constructor, run once through
 * getInstance, reads back the last persisted JSON, and saveAddress updates memory and, when asked,
 * the file.
 */
package br.com.solvovia.diskcook.manager;

import android.content.Context;
import android.content.SharedPreferences;

import br.com.solvovia.diskcook.DiskCookApplication;

import com.miretec.webservice.model.account.Address;
import com.miretec.webservice.util.JSONUtils;

/**
 * The selected delivery address, kept on the device so a cold start can reuse it.
 */
public class AddressStore
{

    private static AddressStore instance;
    private Address address;

    private AddressStore()
    {
        // Nothing stored leaves the address null until saveAddress runs.
        String stored = preferences().getString("address", null);
        if (stored != null)
        {
            address = JSONUtils.fromJson(stored, Address.class);
        }
    }

    public static synchronized AddressStore getInstance()
    {
        if (instance == null)
        {
            instance = new AddressStore();
        }
        return instance;
    }

    private static SharedPreferences preferences()
    {
        return DiskCookApplication.getAppContext().getSharedPreferences("br.com.solvovia.diskcook.address", Context.MODE_PRIVATE);
    }

    public Address getAddress()
    {
        return address;
    }

    /**
     * persist = false keeps the address for this run only.
     */
    public void saveAddress(Address address, boolean persist)
    {
        this.address = address;
        // Without persist the file keeps the earlier address, and that is what the next process
        // start reads back.
        if (persist)
        {
            SharedPreferences.Editor editor = preferences().edit();
            editor.putString("address", JSONUtils.toJson(address));
            // commit writes synchronously, so the address is on disk when the method returns.
            editor.commit();
        }
    }
}
