/*
 * Creates and rebuilds one table of name and value text columns with an autoincrement id, reading
 * the table and column names from string resources. The stored context is what lets both schema
 * methods reach those resources.
 */
package com.soldelia.torneonacionalcr;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DatabaseHelper extends SQLiteOpenHelper {

    /**
     * Kept because the table and column names are looked up from resources every time the schema
     * is built or dropped.
     */
    private Context context;

    public DatabaseHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version){
        super(context, name, factory, version);
        this.context = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db){
        db.execSQL("CREATE TABLE " + this.context.getResources().getString(R.string.table_variable) + " ("
                + this.context.getResources().getString(R.string.ID) + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                + this.context.getResources().getString(R.string.table_variable_field_name) + " TEXT, "
                + this.context.getResources().getString(R.string.table_variable_field_value) + " TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int old_version, int new_version){
        // Any version change drops the table and recreates it empty, so every stored row is lost
        // on upgrade.
        db.execSQL("DROP TABLE IF EXISTS " + this.context.getResources().getString(R.string.table_variable));
        onCreate(db);
    }
}
