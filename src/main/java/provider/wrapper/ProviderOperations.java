/*
 * Declares the five content-provider style operations, insert, update, query, delete and getType,
 * that both wrapper classes forward to another object.
 */
package provider.wrapper;

import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

public interface ProviderOperations {

    Uri insert(Uri uri, ContentValues values);

    int update(Uri uri, ContentValues values, String selection, String[] selectionArgs);

    Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder);

    int delete(Uri uri, String selection, String[] selectionArgs);

    String getType(Uri uri);

}
