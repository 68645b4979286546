/*
 * Lets the user pick pictures from the gallery or take one with the camera. Each result is saved
 * as a file in the app cache and turned into a Record by toRecord. Both flows register a one-off
 * launcher on the activity's result registry under a fixed key, launch it, and unregister it as
 * soon as the result arrives. They then append the new records to selected and pass the same list
 * to the callback. Using the registry directly lets a pick start at any point in the activity's
 * life, not only before it is created.
 */
package app.common.ui;

import android.Manifest;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.fragment.app.FragmentActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import app.model2.Record;

/**
 * 选择图片：相册或拍照。Each picked picture is copied into the app's cache, and its Record
 * carries the file path in label and the file name in note (the name it is uploaded under).
 * selected keeps this helper's picks until clearSelected.
 */
public class PictureSelectorHelper {

    /**
     * This list accumulates across picks until clearSelected runs, while each callback still
     * receives only that pick's records.
     */
    public List<Record> selected = new ArrayList<>();

    public void clearSelected() {
        selected.clear();
    }

    /**
     * Opens the system picker for images. maxCount limits how many of the picked pictures are
     * kept.
     */
    public void openGalleryWithSelection(final FragmentActivity activity, final int maxCount, final SelectionCallback callback) {
        // The launcher is held in a list because the anonymous callback must read it, and a local
        // variable assigned after register returns cannot be captured.
        final List<ActivityResultLauncher<String>> launcher = new ArrayList<>();
        launcher.add(activity.getActivityResultRegistry().register("picture_selector_gallery",
                new ActivityResultContracts.GetMultipleContents(), new ActivityResultCallback<List<Uri>>() {
                    @Override
                    public void onActivityResult(List<Uri> uris) {
                        // Unregistering first frees the key even if the copying below throws.
                        launcher.get(0).unregister();
                        List<Record> records = new ArrayList<>();
                        // The contract returns an empty list when the user cancels, so the
                        // callback then gets an empty result.
                        for (Uri uri : uris) {
                            // Only successful copies are counted. With maxCount 3 and five picks
                            // where the second copy fails, pictures 1, 3 and 4 are kept. A
                            // maxCount of 0 keeps nothing.
                            if (records.size() >= maxCount) {
                                break;
                            }
                            String path = copyToCache(activity, uri);
                            if (path != null) {
                                records.add(toRecord(path));
                            }
                        }
                        selected.addAll(records);
                        callback.onResult(records);
                    }
                }));
        launcher.get(0).launch("image/*");
    }

    /**
     * Takes a photo with the system camera after the camera permission is granted.
     */
    public void openCamera2(final FragmentActivity activity, final SelectionCallback callback) {
        // The launcher is registered inside the grant callback, so a refused camera permission
        // never opens the camera and this class never calls the callback.
        PermissionHelper.requestPermissions(activity, new PermissionHelper.PermissionGrantedCallback() {
            @Override
            public void onGranted() {
                final List<ActivityResultLauncher<Void>> launcher = new ArrayList<>();
                // TakePicturePreview returns a small preview Bitmap rather than writing a
                // full-size photo file.
                launcher.add(activity.getActivityResultRegistry().register("picture_selector_camera",
                        new ActivityResultContracts.TakePicturePreview(), new ActivityResultCallback<Bitmap>() {
                            @Override
                            public void onActivityResult(Bitmap bitmap) {
                                launcher.get(0).unregister();
                                List<Record> records = new ArrayList<>();
                                // No bitmap means the user backed out of the camera.
                                if (bitmap != null) {
                                    String path = saveToCache(activity, bitmap);
                                    if (path != null) {
                                        records.add(toRecord(path));
                                    }
                                }
                                selected.addAll(records);
                                callback.onResult(records);
                            }
                        }));
                // The preview contract takes no input, so null is passed.
                launcher.get(0).launch(null);
            }
        }, Manifest.permission.CAMERA);
    }

    public static Record toRecord(String path) {
        Record record = new Record();
        // label gets the absolute cache path and note just the file name; for example,
        // …/cache/photo_5.jpg gives photo_5.jpg.
        record.label = path;
        record.note = new File(path).getName();
        record.timestamp = System.currentTimeMillis();
        return record;
    }

    public static String copyToCache(Context context, Uri uri) {
        // nanoTime keeps names apart across quick successive copies, and the .jpg suffix is used
        // whatever format the picked image really has.
        File file = new File(context.getCacheDir(), "picture_" + System.nanoTime() + ".jpg");
        try {
            // The bytes are copied unchanged; any failure, including a stream that cannot be
            // opened, ends in the catch and returns null.
            InputStream in = context.getContentResolver().openInputStream(uri);
            OutputStream out = new FileOutputStream(file);
            byte[] buffer = new byte[8192];
            int length;
            // The loop copies 8 KB at a time until read returns -1 at the end of the stream.
            while ((length = in.read(buffer)) != -1) {
                out.write(buffer, 0, length);
            }
            in.close();
            out.close();
            return file.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static String saveToCache(Context context, Bitmap bitmap) {
        File file = new File(context.getCacheDir(), "photo_" + System.nanoTime() + ".jpg");
        try {
            OutputStream out = new FileOutputStream(file);
            // Camera previews are re-encoded as JPEG at quality 90, unlike gallery picks, whose
            // bytes are copied as they are.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.close();
            return file.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
