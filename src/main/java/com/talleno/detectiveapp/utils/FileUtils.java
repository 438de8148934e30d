package com.talleno.detectiveapp.utils;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

import com.talleno.common.commonutils.L;
import com.talleno.detectiveapp.app.MyApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The app's media folders (video, voice, image under the app's external files dir, or its
 * internal files dir when no external storage is mounted) and the file paths behind picked Uris.
 */
public class FileUtils {

    /**
     * Holds no state; each path is worked out from the application context on every call.
     */
    private static final FileUtils INSTANCE = new FileUtils();

    private FileUtils() {
    }

    public static FileUtils getInstance() {
        return INSTANCE;
    }

    public String getVideoRoot() {
        return root("video");
    }

    public String getAudioRoot() {
        return root("voice");
    }

    public String getImageRoot() {
        return root("image");
    }

    /**
     * The recording named name (without ".wav") in the voice folder.
     */
    public String getWavFileAbsolutePath(String name) {
        return getAudioRoot() + File.separator + name + ".wav";
    }

    /**
     * Writes bitmap as a JPEG into the image folder and returns its path, or null if writing fails.
     */
    public String saveImageToSdcard(Bitmap bitmap) {
        // The file is named by the current time in milliseconds, so two saves in the same
        // millisecond use the same name.
        File file = new File(getImageRoot(), System.currentTimeMillis() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Quality runs 0-100; 90 trades a little size for little visible loss.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            return file.getAbsolutePath();
        } catch (IOException e) {
            // Failure is only logged, so callers must expect null.
            L.e("FileUtils:saveImageToSdcard " + e.getMessage());
            return null;
        }
    }

    /**
     * The file path behind a file or content Uri, or null when it has none.
     */
    public String getUriPath(Context context, Uri uri) {
        if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        // SDK 20 and later also resolve document Uris. 19 and earlier only ask the provider for
        // its data column.
        return Build.VERSION.SDK_INT > 19 ? getAbsolutePath(context, uri) : getRealPathFromURI(context, uri);
    }

    /**
     * Like getRealPathFromURI, and also resolves the document Uris of the external storage and
     * media providers that pickers return from Android 4.4 on.
     */
    public String getAbsolutePath(Context context, Uri uri) {
        if (DocumentsContract.isDocumentUri(context, uri)) {
            // A document id has the form "type:rest", e.g. "image:42" splits into "image" and
            // "42". split[1] needs a colon in the id.
            String[] split = DocumentsContract.getDocumentId(uri).split(":");
            if ("com.android.externalstorage.documents".equals(uri.getAuthority())) {
                // The part after the colon is taken relative to the primary external storage root,
                // e.g. "primary:DCIM/a.jpg" gives that root plus "/DCIM/a.jpg".
                return Environment.getExternalStorageDirectory() + File.separator + split[1];
            }
            if ("com.android.providers.media.documents".equals(uri.getAuthority())) {
                // Any type other than image or video is looked up in the audio table.
                Uri media = "image".equals(split[0]) ? MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                        : "video".equals(split[0]) ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                        : MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                // Finds the media row whose _ID is the number after the colon.
                return queryData(context, media, MediaStore.MediaColumns._ID + "=?", new String[]{split[1]});
            }
        }
        return getRealPathFromURI(context, uri);
    }

    /**
     * The path a content provider gives for uri in its data column.
     */
    public String getRealPathFromURI(Context context, Uri uri) {
        return queryData(context, uri, null, null);
    }

    private String queryData(Context context, Uri uri, String selection, String[] args) {
        String[] projection = {MediaStore.MediaColumns.DATA};
        try (Cursor cursor = context.getContentResolver().query(uri, projection, selection, args, null)) {
            // Null when the provider gives no cursor or no rows. A null resource is allowed in
            // try-with-resources, which then skips close.
            return cursor != null && cursor.moveToFirst() ? cursor.getString(0) : null;
        }
    }

    private String root(String folder) {
        Context context = MyApplication.getAppContext();
        // getExternalFilesDir gives null when external storage is not available, which is when the
        // internal files dir is used.
        File base = context.getExternalFilesDir(null);
        File dir = new File(base != null ? base : context.getFilesDir(), folder);
        // Runs on every call. The result is ignored, so a folder that already exists or cannot be
        // made still gives its path.
        dir.mkdirs();
        return dir.getAbsolutePath();
    }
}
