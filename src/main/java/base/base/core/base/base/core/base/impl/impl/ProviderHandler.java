package base.base.core.base.base.core.base.impl.impl;

import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

/**
 * The content-provider calls that provider.wrapper forwards.
 */
public interface ProviderHandler {

    Uri insert(Uri uri, ContentValues values);

    int update(Uri uri, ContentValues values, String selection, String[] selectionArgs);

    Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder);

    int delete(Uri uri, String selection, String[] selectionArgs);

    String getType(Uri uri);

    String getAuthority();
}
