/*
 * Robolectric tests that run DatabaseConnector against the application context. One test covers
 * the named-variable helpers: read with default, set, overwrite, exists and delete. The other
 * covers generic row access on the table named "variable", with columns _id, name and value:
 * insert, get, update and delete.
 */
package com.soldelia.torneonacionalcr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.content.Context;

import java.util.Set;
import java.util.Vector;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DatabaseConnectorTest {

    @Test
    public void variables_are_set_read_and_deleted(){
        Context context = RuntimeEnvironment.getApplication();
        DatabaseConnector connector = new DatabaseConnector(context);
        // Nothing has been stored yet, so the supplied default comes back.
        assertEquals("none", connector.get_variable("player", "none"));
        connector.set_variable("player", "Ana");
        connector.set_variable("round", "1");
        // The second set for the same name must be the value read back, so set_variable has to
        // replace "1", not keep it.
        connector.set_variable("round", "2");
        assertEquals("Ana", connector.get_variable("player", "none"));
        assertEquals("2", connector.get_variable("round", "none"));
        assertTrue(connector.exist_variable("round"));
        connector.delete_variable("round");
        assertFalse(connector.exist_variable("round"));
        // A fresh connector still reads "Ana", which shows the value lives in the database and not
        // in one connector object.
        assertEquals("Ana", new DatabaseConnector(context).get_variable("player", "none"));
    }

    @Test
    public void rows_are_inserted_read_updated_and_deleted(){
        DatabaseConnector connector = new DatabaseConnector(RuntimeEnvironment.getApplication());
        // Rows are inserted out of order so that ordering by name in the next query is really
        // exercised.
        for (String name : new String[]{"c", "a", "b"}) {
            connector.insert("variable", null, values(name, name + "0"));
        }
        Vector<ContentValues> ordered = connector.get(false, "variable", new String[]{"_id", "name"}, null, null, null, null, "name", null);
        assertEquals(3, ordered.size());
        assertEquals("a", ordered.get(0).getAsString("name"));
        // The returned row holds only the requested columns.
        assertEquals(Set.of("_id", "name"), ordered.get(0).keySet());
        // The placeholder is bound to "b0", so only the row named b matches.
        Vector<ContentValues> selected = connector.get(false, "variable", new String[]{"name"}, "value=?", new String[]{"b0"}, null, null, null, null);
        assertEquals(1, selected.size());
        assertEquals("b", selected.get(0).getAsString("name"));

        long id_a = Long.parseLong(ordered.get(0).getAsString("_id"));
        // The update is keyed by numeric id here and by name on the next line. With name left out,
        // only value changes, giving "a=a1 b=b1 c=c0".
        connector.update("variable", values(null, "a1"), id_a, null);
        connector.update("variable", values(null, "b1"), "b", null);
        assertEquals("a=a1 b=b1 c=c0", rows(connector));
        // One delete by id and one by name leave only row c.
        connector.delete("variable", id_a, null);
        connector.delete("variable", "b", null);
        assertEquals("c=c0", rows(connector));
    }

    /**
     * A null name leaves the name column out, so an update with these values changes only value.
     */
    private ContentValues values(String name, String value){
        ContentValues values = new ContentValues();
        if (name != null)
            values.put("name", name);
        values.put("value", value);
        return values;
    }

    /**
     * Renders every row sorted by name as name=value pairs separated by spaces. Trimming removes
     * the leading space, so the result reads like "a=a1 b=b1 c=c0".
     */
    private String rows(DatabaseConnector connector){
        String rows = "";
        Vector<ContentValues> all = connector.get(false, "variable", new String[]{"name", "value"}, null, null, null, null, "name", null);
        for (ContentValues row : all) {
            rows += " " + row.getAsString("name") + "=" + row.getAsString("value");
        }
        return rows.trim();
    }
}
