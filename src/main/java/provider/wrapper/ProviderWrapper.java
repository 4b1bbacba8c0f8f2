/*
 * Implements the provider operations by forwarding each call to a ProviderHandler supplied at
 * construction. Unlike the core-backed delegate, this handler may be null or replaced later, so
 * every method checks it first and falls back to null for object results and 0 for counts. getType
 * also writes a debug log line before forwarding.
 */
package provider.wrapper;

import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import base.base.core.base.base.core.base.impl.impl.ProviderHandler;

import com.bytedance.msdk.adapter.util.Logger;

public class ProviderWrapper implements ProviderOperations {

    /**
     * Public and mutable; may be null, in which case every call returns a default instead of
     * throwing.
     */
    public ProviderHandler delegate;

    public ProviderWrapper(ProviderHandler delegate) {
        this.delegate = delegate;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        if (delegate != null)
            return delegate.insert(uri, values);
        else
            return null;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        if (delegate != null)
            return delegate.update(uri, values, selection, selectionArgs);
        else
            return 0;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        if (delegate != null)
            return delegate.query(uri, projection, selection, selectionArgs, sortOrder);
        else
            return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        if (delegate != null)
            return delegate.delete(uri, selection, selectionArgs);
        else
            return 0;
    }


    public String getAuthority() {
        if (delegate != null)
            return delegate.getAuthority();
        else
            return null;
    }

    @Override
    public String getType(Uri uri) {
        // Logged on every call, whether or not a handler is set.
        Logger.d("wrapper getType1");
        if (delegate != null)
            return delegate.getType(uri);
        else
            return null;
    }

}
