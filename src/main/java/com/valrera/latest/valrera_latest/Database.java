/*
 * Opens the SQLite file whatsgroup_Group_Link.db shipped in the app's assets, through
 * SQLiteAssetHelper at version 1; DatabaseAccess wraps it.
 */
package com.valrera.latest.valrera_latest;

import android.content.Context;

import com.readystatesoftware.sqliteasset.SQLiteAssetHelper;

public class Database extends SQLiteAssetHelper {
    private static final String DATABASE_NAME = "whatsgroup_Group_Link.db";
    private static final int DATABASE_VERSION = 1;

    public Database(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

}
