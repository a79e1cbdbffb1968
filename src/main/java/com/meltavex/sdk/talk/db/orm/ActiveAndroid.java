package com.meltavex.sdk.talk.db.orm;

import android.app.Application;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

/**
 * Holds the talk database. Tables are created by Model on first use.
 */
public final class ActiveAndroid {
    private static SQLiteDatabase sDatabase;

    private ActiveAndroid() {
    }

    /**
     * Opens the database; a second call keeps the one already open.
     */
    public static synchronized void initialize(Application application, boolean loggingEnabled) {
        if (sDatabase == null) {
            sDatabase = application.openOrCreateDatabase("talk.db", Context.MODE_PRIVATE, null);
        }
    }

    public static synchronized void dispose() {
        if (sDatabase != null) {
            sDatabase.close();
            sDatabase = null;
        }
    }

    public static synchronized SQLiteDatabase getDatabase() {
        return sDatabase;
    }
}
