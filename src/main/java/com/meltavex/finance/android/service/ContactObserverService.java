/*
 * Unbindable service whose class, when first loaded, looks up the contacts and call-log content
 * URIs and builds a file path in the "contact" storage directory; these values stay local to the
 * static initializer.
 */
package com.meltavex.finance.android.service;

import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.IBinder;
import android.provider.CallLog;
import android.provider.ContactsContract;

import com.meltavex.mobile.android.utils.AppMethods;

public class ContactObserverService extends Service {
    static {
        Uri contactsUri = ContactsContract.Contacts.CONTENT_URI;
        Uri callLogUri = CallLog.Calls.CONTENT_URI;
        String lastUploadContactFile = AppMethods.getStoragePath("contact") + "/lastUploadContactFile";
        new Object();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
