/*
 * Wraps a SQLite database, opened through DatabaseHelper, behind insert, update, delete and query
 * calls, plus a small name/value variable table built on top of them. Each data method calls
 * open() itself, runs one statement and then closes the connection, so callers never hold a
 * connection between calls. Table and column names come from string resources. Variables are read
 * with get(), and set_variable chooses between update and insert by first checking exist_variable.
 */
package com.soldelia.torneonacionalcr;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import java.util.Vector;

public class DatabaseConnector {
    
    private SQLiteDatabase database;
    private DatabaseHelper dbOpenHelper;
    private Context context;

    /**
     * The database name and schema version are read from string resources; the version string is
     * parsed as an int, so a non-numeric value throws NumberFormatException here.
     */
    public DatabaseConnector(Context context){
        this.context = context;
        this.dbOpenHelper = new DatabaseHelper(this.context, this.context.getResources().getString(R.string.DB_NAME), null, Integer.parseInt(this.context.getResources().getString(R.string.DATABASE_VERSION)));
    }

    /**
     * getWritableDatabase creates or upgrades the database through the helper when needed, so
     * every operation below gets a writable handle.
     */
    public void open() throws SQLException{
        database = dbOpenHelper.getWritableDatabase();
    }

    public void close(){
        // Guards against close() being called before any open().
        if (database != null)
            database.close();
    }

    public void insert(String table, String null_fields, ContentValues con_val){
        open();
        database.insert(table, null_fields, con_val);
        close();
    }

    public void update(String table, ContentValues con_val, long id, String[] where_args){
        open();
        // The numeric id is concatenated straight into the where clause, e.g. id 7 gives the
        // resource ID column name followed by "=7".
        database.update(table, con_val, this.context.getResources().getString(R.string.ID) + "=" + id, where_args);
        close();
    }

    public void update(String table, ContentValues con_val, String name, String[] where_args){
        open();
        database.update(table, con_val, this.context.getResources().getString(R.string.ID_name) + "=?", new String[]{name});
        close();
    }

    public void delete(String table, long id, String[] where_args){
        open();
        database.delete(table, this.context.getResources().getString(R.string.ID) + "=" + id, where_args);
        close();
    }

    public void delete(String table, String name, String[] where_args){
        open();
        database.delete(table, this.context.getResources().getString(R.string.ID_name) + "=?", new String[]{name});
        close();
    }

    /**
     * Every row becomes a ContentValues holding only the requested columns, each read as a string,
     * so columns must be non-null and every name must appear in the cursor.
     */
    public Vector get(boolean distinct, String table, String[] columns, String selection, String[] selection_args, String group_by, String having, String order_by, String limit){
        Vector<ContentValues> objects = new Vector<ContentValues>();
        open();
        Cursor result = database.query(distinct, table, columns, selection, selection_args, group_by, having, order_by, limit);
        while (result.moveToNext()){
            ContentValues values = new ContentValues();
            for(String column: columns) {
                values.put(column, result.getString(result.getColumnIndex(column)));
            }
            objects.add(values);
        }
        result.close();
        close();
        return objects;
    }

    /**
     * Returns the stored value of the first row matching name, or defecto when no row matches.
     */
    public String get_variable(String name, String defecto){
        String variable = defecto;
        Vector<ContentValues> variables = this.get(false, this.context.getResources().getString(R.string.table_variable), new String[]{this.context.getResources().getString(R.string.table_variable_field_value)}, this.context.getResources().getString(R.string.table_variable_field_name)+"=?", new String[]{name}, null, null, null, null );
        for (ContentValues value : variables) {
            variable = value.get(this.context.getResources().getString(R.string.table_variable_field_value)).toString();
            break;
        }
        return variable;
    }

    /**
     * The existence check and the write are separate calls, each opening and closing the database,
     * so they do not run in one transaction.
     */
    public void set_variable(String name, String value){
        ContentValues con_val = new ContentValues();
        if (this.exist_variable(name)){
            con_val.put(this.context.getResources().getString(R.string.table_variable_field_value), value);
            this.update(this.context.getResources().getString(R.string.table_variable), con_val, name, null);
        }
        else{
            con_val.put(this.context.getResources().getString(R.string.table_variable_field_name), name);
            con_val.put(this.context.getResources().getString(R.string.table_variable_field_value), value);
            this.insert(this.context.getResources().getString(R.string.table_variable), null, con_val);
        }
    }

    public void delete_variable(String name){
        this.delete(this.context.getResources().getString(R.string.table_variable), name, null);
    }
    
    /**
     * Runs the same query as get_variable and reports true as soon as one row matches.
     */
    public boolean exist_variable(String name){
        boolean exist = false;
        Vector<ContentValues> variables = this.get(false, this.context.getResources().getString(R.string.table_variable), new String[]{this.context.getResources().getString(R.string.table_variable_field_value)}, this.context.getResources().getString(R.string.table_variable_field_name)+"=?", new String[]{name}, null, null, null, null );
        for (ContentValues value : variables) {
            exist = true;
            break;
        }
        return exist;
    }
}
