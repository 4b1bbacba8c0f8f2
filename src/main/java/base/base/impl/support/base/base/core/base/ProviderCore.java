/*
 * Every public call first passes through table(), which checks the name and records the authority,
 * then runs under this object's lock. Only insert creates tables or columns; update, query and
 * delete check the table first, so one never inserted into gives 0 or an empty cursor, not an SQL
 * error.
 */
package base.base.impl.support.base.base.core.base;

import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import base.base.core.base.base.core.base.impl.impl.ProviderHandler;

/**
 * Serves provider calls from an in-memory SQLite database: the first path segment of a uri names
 * the table, which is created, and widened by a column per new key, on insert. Values always go
 * in as parameters.
 */
public class ProviderCore implements ProviderHandler {

    /**
     * Table and column names are spliced into SQL text, so they must match this: items and _id
     * pass, 1x and a-b throw IllegalArgumentException.
     */
    private static final Pattern NAME = Pattern.compile("[A-Za-z_][A-Za-z0-9_]*");

    /**
     * create(null) opens an in-memory database, so all tables and rows last only as long as this
     * object.
     */
    private final SQLiteDatabase db = SQLiteDatabase.create(null);

    /**
     * The authority of the last uri handled; null before the first call.
     */
    private String authority;

    @Override
    public synchronized Uri insert(Uri uri, ContentValues values) {
        String table = table(uri);
        db.execSQL("CREATE TABLE IF NOT EXISTS " + table + " (_id INTEGER PRIMARY KEY AUTOINCREMENT)");
        List<String> columns = columns(table);
        for (String key : values.keySet()) {
            // A key that fails checkName throws before its own ALTER runs; keys already present
            // are skipped, since adding a column twice is an SQL error.
            if (!columns.contains(checkName(key))) {
                db.execSQL("ALTER TABLE " + table + " ADD COLUMN " + key);
            }
        }
        long id = db.insert(table, null, values);
        return id < 0 ? null : ContentUris.withAppendedId(uri, id);
    }

    @Override
    public synchronized int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        String table = table(uri);
        return exists(table) ? db.update(table, values, selection, selectionArgs) : 0;
    }

    @Override
    public synchronized Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        String table = table(uri);
        if (!exists(table)) {
            // The empty cursor still has the requested columns, or _id alone, so callers can look
            // up column indexes.
            return new MatrixCursor(projection != null ? projection : new String[]{"_id"});
        }
        return db.query(table, projection, selection, selectionArgs, null, null, sortOrder);
    }

    @Override
    public synchronized int delete(Uri uri, String selection, String[] selectionArgs) {
        String table = table(uri);
        return exists(table) ? db.delete(table, selection, selectionArgs) : 0;
    }

    /**
     * content://a/items gives "vnd.android.cursor.dir/items".
     */
    @Override
    public String getType(Uri uri) {
        return "vnd.android.cursor.dir/" + table(uri);
    }

    @Override
    public String getAuthority() {
        return authority;
    }

    private String table(Uri uri) {
        // Set before the path check, so even a uri that throws below becomes the reported
        // authority.
        authority = uri.getAuthority();
        List<String> segments = uri.getPathSegments();
        if (segments.isEmpty()) {
            throw new IllegalArgumentException("No table in " + uri);
        }
        return checkName(segments.get(0));
    }

    private static String checkName(String name) {
        if (name == null || !NAME.matcher(name).matches()) {
            throw new IllegalArgumentException("Bad name: " + name);
        }
        return name;
    }

    private boolean exists(String table) {
        try (Cursor c = db.rawQuery("SELECT 1 FROM sqlite_master WHERE type = 'table' AND name = ?", new String[]{table})) {
            return c.moveToFirst();
        }
    }

    private List<String> columns(String table) {
        List<String> names = new ArrayList<>();
        // The name is spliced in; it has already passed checkName in table().
        try (Cursor c = db.rawQuery("PRAGMA table_info(" + table + ")", null)) {
            while (c.moveToNext()) {
                names.add(c.getString(c.getColumnIndexOrThrow("name")));
            }
        }
        return names;
    }
}
