/*
 * On class load, looks up the contacts phone content URI and a projection holding only the number
 * column.
 */
package com.meltavex.finance.android.utils;

import android.net.Uri;
import android.provider.ContactsContract;

public class ContactsUtil
{
    static
    {
        Uri phoneUri = ContactsContract.CommonDataKinds.Phone.CONTENT_URI;

        String[] phonesProjection = new String[]
        { ContactsContract.CommonDataKinds.Phone.NUMBER };
    }

}
