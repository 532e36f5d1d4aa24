/*
 * Exposes the advert table of the WifiDatabaseHelper database to ContentResolver calls. Each call
 * matches the URI first. The table URI uses the caller's selection, while the item URI replaces it
 * with an advertId match. Writes notify observers of Adverts.CONTENT_URI and of the given URI, and
 * a successful insert also starts AdvertsService so it rescans for images to fetch. Cursors
 * returned by query watch Adverts.AUTHORITY_URI for changes.
 */
package com.evtatra.publics.advert;

import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

import com.evtatra.publics.wifi.model.WifiDatabaseHelper;

/**
 * Serves the "advert" table under com.evtatra.advertwifi. "adverts" addresses all rows; "adverts/#"
 * addresses one row by its advertId column, not by the SQLite row id.
 */
public class AdvertsProvider extends ContentProvider {

    private static final String TAG = AdvertsProvider.class.getName();
    private static final int ADVERTS = 1000;
    private static final int ADVERTS_ID = 1001;
    /**
     * "#" only matches a numeric segment, so a URI such as "adverts/abc" falls to NO_MATCH and is
     * rejected by each method.
     */
    private static final UriMatcher sURIMatcher = new UriMatcher(UriMatcher.NO_MATCH);

    @Override
    public boolean onCreate() {
        // SQLiteOpenHelper opens the database lazily, at the first get...Database call rather than
        // here.
        mOpenHelper = new WifiDatabaseHelper(getContext());
        return true;
    }

    static {
        sURIMatcher.addURI("com.evtatra.advertwifi", "adverts", ADVERTS);
        sURIMatcher.addURI("com.evtatra.advertwifi", "adverts/#", ADVERTS_ID);
    }

    /**
     * Assigned in onCreate; every operation reaches the database through it.
     */
    private SQLiteOpenHelper mOpenHelper = null;

    @Override
    public Cursor query(Uri uri, String[] projection, String selection,
                        String[] selectionArgs, String sortOrder) {
        SQLiteDatabase db = mOpenHelper.getReadableDatabase();
        int match = sURIMatcher.match(uri);
        if (match == UriMatcher.NO_MATCH) {
            throw new IllegalArgumentException("Unknown URI: " + uri);
        }
        switch (match) {
            case ADVERTS_ID:
                // For an item URI the caller's selection and arguments are discarded; for example,
                // "adverts/42" becomes advertId = 42.
                long _id = ContentUris.parseId(uri);
                selection = "advertId = ? ";
                selectionArgs = new String[]{Long.toString(_id)};
                break;
            case ADVERTS:
            default:
                break;
        }
        Cursor c = db.query("advert", projection, selection,
                selectionArgs, null, null, sortOrder);
        if (c != null) {
            ContentResolver cr = getContext().getContentResolver();
            // Lets cursor holders be told of changes that are notified on Adverts.AUTHORITY_URI.
            c.setNotificationUri(cr, Adverts.AUTHORITY_URI);
        }
        return c;
    }

    @Override
    public String getType(Uri uri) {
        switch (sURIMatcher.match(uri)) {
            case ADVERTS:
                return "vnd.android.cursor.dir/advert";

            case ADVERTS_ID:
                return "vnd.android.cursor.item/advert";

            default:
                throw new IllegalArgumentException("Unknown URI: " + uri);
        }
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        Uri result = null;
        SQLiteDatabase db = mOpenHelper.getWritableDatabase();
        int match = sURIMatcher.match(uri);
        switch (match) {
            // Only the table URI accepts inserts; an item URI falls to the default case and
            // throws.
            case ADVERTS:
                // Only these fourteen columns pass through. Any other key in values is dropped,
                // and each kept value is stored in its string form.
                ContentValues filteredValues = new ContentValues();
                copyString("advertId", values, filteredValues);
                copyString("advertType", values, filteredValues);
                copyString("imageUrl", values, filteredValues);
                copyString("imageMD5", values, filteredValues);
                copyString("apkUrl", values, filteredValues);
                copyString("apkMD5", values, filteredValues);
                copyString("apkPackageName", values, filteredValues);
                copyString("apkName", values, filteredValues);
                copyString("apkIcon", values, filteredValues);
                copyString("webUrl", values, filteredValues);
                copyString("beginTimeStamp", values, filteredValues);
                copyString("endTimeStamp", values, filteredValues);
                copyString("limiTime", values, filteredValues);
                copyString("showTime", values, filteredValues);
                // -1 means the insert failed. In that case result stays null, and neither the
                // service nor observers are told.
                long rowId = db.insert("advert", null, filteredValues);
                if (rowId != -1) {
                    Context ctx = getContext();
                    ctx.startService(new Intent(ctx, AdvertsService.class));
                    notifyContentChanged(uri, ADVERTS);
                    // Appends the SQLite row id to the table URI.
                    result = ContentUris.withAppendedId(Adverts.CONTENT_URI, rowId);
                }
                break;
            default:
                throw new IllegalArgumentException("Unknown/Invaid URI " + uri);
        }
        return result;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        SQLiteDatabase db = mOpenHelper.getWritableDatabase();
        String finalSelection;
        String[] finalSelectionArgs;
        int match = sURIMatcher.match(uri);
        switch (match) {
            case ADVERTS_ID:
                long _id = ContentUris.parseId(uri);
                finalSelection = "advertId = ? ";
                finalSelectionArgs = new String[]{Long.toString(_id)};
                break;
            case ADVERTS:
                // With the table URI, a null selection deletes every row.
                finalSelection = selection;
                finalSelectionArgs = selectionArgs;
                break;
            default:
                throw new IllegalArgumentException("Cannot delete URI: " + uri);
        }
        int numChanges = db.delete("advert",
                finalSelection, finalSelectionArgs);
        // Observers are notified even when no rows were deleted.
        notifyContentChanged(uri, match);
        return numChanges;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection,
                      String[] selectionArgs) {
        SQLiteDatabase db = mOpenHelper.getWritableDatabase();
        int match = sURIMatcher.match(uri);
        switch (match) {
            case ADVERTS_ID:
                long _id = ContentUris.parseId(uri);
                selection = "advertId = ? ";
                selectionArgs = new String[]{Long.toString(_id)};
                // Falls through: the table URI takes the caller's selection.
            case ADVERTS: {
                int numChanges = db.update("advert", values,
                        selection, selectionArgs);
                // Observers are notified even when no rows changed; the return value is the count
                // of rows updated.
                notifyContentChanged(uri, match);
                return numChanges;
            }
            default:
                throw new IllegalArgumentException("Cannot update URI: " + uri);
        }
    }

    private static final void copyString(String key, ContentValues from,
                                         ContentValues to) {
        // getAsString turns numbers into text. Keys that are absent or null are skipped, so those
        // columns keep their table defaults.
        String value = from.getAsString(key);
        if (value != null) {
            to.put(key, value);
        }
    }

    /**
     * Parent URIs that are notified on every write, in addition to the URI that was written.
     */
    private static final Uri[] BASE_URIS = new Uri[]{
            Adverts.CONTENT_URI
    };


    private void notifyContentChanged(Uri uri, int uriType) {
        for (Uri baseUri : BASE_URIS) {
            getContext().getContentResolver()
                    .notifyChange(baseUri, null);
        }
        // For a table URI this sends a second notification on the same URI.
        getContext().getContentResolver().notifyChange(uri, null);
    }
}
