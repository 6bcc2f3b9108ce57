/*
 * Opens the bundled SQLite database forwards.db at schema version 1 through SQLiteAssetHelper,
 * using the default cursor factory.
 */
package com.welvadex.app.forwardSailing.DatabaseHelper;

import android.content.Context;

import com.readystatesoftware.sqliteasset.SQLiteAssetHelper;

public class DatabaseOpenHelper extends SQLiteAssetHelper {
    private static final String DATABASE_NAME = "forwards.db";
    private static final int DATABASE_VERSION = 1;

    public DatabaseOpenHelper(Context context){
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }
}
