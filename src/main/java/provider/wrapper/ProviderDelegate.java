/*
 * Implements the provider operations by forwarding every call, unchanged, to one ProviderCore
 * created along with this object. Each method returns whatever the core returns, with no null
 * checks or extra handling, and getAuthority, which the interface lacks, is forwarded the same
 * way.
 */
package provider.wrapper;

import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import base.base.impl.support.base.base.core.base.ProviderCore;

public class ProviderDelegate implements ProviderOperations {

    /**
     * Created eagerly and final, so it is never null when the methods below run.
     */
    public final ProviderCore delegate = new ProviderCore();

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return delegate.insert(uri, values);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return delegate.update(uri, values, selection, selectionArgs);
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return delegate.query(uri, projection, selection, selectionArgs, sortOrder);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return delegate.delete(uri, selection, selectionArgs);
    }


    public String getAuthority() {
        return delegate.getAuthority();
    }

    @Override
    public String getType(Uri uri) {
        return delegate.getType(uri);
    }

}
