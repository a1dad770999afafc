// Stand-in for Android's MediaStore provider (authority "media") for Robolectric tests: each
// query indexes the files under external storage into an in-memory SQLite table and answers
// from it. Read-only.
package mediastore;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.CursorWrapper;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;

import java.io.File;
import java.net.FileNameMap;
import java.net.URLConnection;

public class MediaStoreProvider extends ContentProvider {

    private static final String TABLE = "files";

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
                        String sortOrder) {
        String kindFilter = kindFilter(uri.getPath());

        // Each query rebuilds the index from the files on disk, so a new file shows up at once.
        // Android's MediaStore instead answers from a kept database that a media scan updates.
        final SQLiteDatabase db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE " + TABLE + " ("
                + "_id INTEGER PRIMARY KEY, "
                + "_data TEXT, "
                + "_display_name TEXT, "
                + "title TEXT, "
                + "_size INTEGER, "
                + "mime_type TEXT, "
                + "date_modified INTEGER)");
        db.beginTransaction();
        try {
            index(db, Environment.getExternalStorageDirectory(), URLConnection.getFileNameMap());
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }

        String where = kindFilter;
        if (!TextUtils.isEmpty(selection)) {
            where = where == null ? "(" + selection + ")" : where + " AND (" + selection + ")";
        }
        Cursor cursor = db.query(TABLE, projection, where, selectionArgs, null, null, sortOrder);
        // The database lives as long as the cursor that reads it.
        return new CursorWrapper(cursor) {
            @Override
            public void close() {
                super.close();
                db.close();
            }
        };
    }

    /** The mime_type filter for a MediaStore path, or null for all files. */
    private static String kindFilter(String path) {
        if ("/external/audio/media".equals(path)) {
            return "mime_type LIKE 'audio/%'";
        } else if ("/external/video/media".equals(path)) {
            return "mime_type LIKE 'video/%'";
        } else if ("/external/images/media".equals(path)) {
            return "mime_type LIKE 'image/%'";
        } else if ("/external/file".equals(path)) {
            return null;
        }
        // Item URIs such as /external/images/media/5 throw here, whereas Android's MediaStore
        // returns that one row.
        throw new IllegalArgumentException("Unknown URI path: " + path);
    }

    private static void index(SQLiteDatabase db, File dir, FileNameMap mimeTypes) {
        File[] children = dir == null ? null : dir.listFiles();
        if (children == null) {
            return;
        }
        for (File file : children) {
            if (file.isDirectory()) {
                index(db, file, mimeTypes);
            } else if (file.isFile()) {
                String name = file.getName();
                int dot = name.lastIndexOf('.');
                ContentValues values = new ContentValues();
                values.put("_data", file.getAbsolutePath());
                values.put("_display_name", name);
                values.put("title", dot > 0 ? name.substring(0, dot) : name);
                values.put("_size", file.length());
                values.put("mime_type", mimeTypes.getContentTypeFor(name));
                values.put("date_modified", file.lastModified() / 1000);
                db.insert(TABLE, null, values);
            }
        }
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // Writes always throw here, unlike Android's MediaStore, which accepts insert, update and
        // delete.
        throw new UnsupportedOperationException("read-only MediaStore stand-in");
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("read-only MediaStore stand-in");
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("read-only MediaStore stand-in");
    }
}
