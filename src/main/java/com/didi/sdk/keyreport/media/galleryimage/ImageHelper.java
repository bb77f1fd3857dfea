/*
 * Lets an activity pick an image from the gallery or take one with the camera, then decodes it
 * downsampled and hands it to a callback while a background thread saves a compressed copy.
 * Control runs from show4 to the bottom menu, a permission check and the gallery or camera intent;
 * the host activity must forward its onActivityResult and onRequestPermissionsResult calls here,
 * and they route by request code to decoding in handleImageUri. The camera writes into a temporary
 * uri kept in tempUri and tempFile, which is deleted once decoding finishes. filePath and
 * saveGeneration are shared with the save thread under the instance lock, so reset can discard a
 * save still in progress. maxWidth and maxHeight from setCompressOptions set the pixel budget for
 * decoding and stay 0 until it accepts valid values.
 */
package com.didi.sdk.keyreport.media.galleryimage;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Base64;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.didi.sdk.keyreport.R;
import com.didi.sdk.keyreport.tools.CommonUtil;
import com.didi.sdk.keyreport.tools.LogUtils;
import com.didi.sdk.keyreport.tools.PermissionUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.security.InvalidParameterException;
import java.util.ArrayList;

public class ImageHelper {

    /**
     * Request codes the host passes back through onActivityResult, which routes on these two
     * values and ignores every other code.
     */
    public static final int REQUEST_CODE_GALLERY_CHOOSE_IMAGE = 100;
    public static final int REQUEST_CODE_CAMERA_CAPTURE_IMAGE = 101;

    private static final String IMAGE_MIME_TYPE_PREFIX = "image/";
    private static final String IMAGE_MIME_TYPE = IMAGE_MIME_TYPE_PREFIX + "*";

    /**
     * Codes for the batched request made by openSourceWithPermission; they tell
     * onRequestPermissionsResult whether to reopen the camera or the gallery after a grant.
     * openCamera and handleImageUri use the literals 1024 to 1026 for their own single-permission
     * requests.
     */
    private static final int REQUEST_CODE_CAMERA_PERMISSION = 102;
    private static final int REQUEST_CODE_GALLERY_PERMISSION = 103;

    /**
     * Never null after construction, since the constructor rejects null; it hosts the intents,
     * permission requests and content resolver calls.
     */
    private Activity activity;
    /**
     * May be null; every call site checks it before use.
     */
    private ImageCompressCallback compressCallback;
    /**
     * Created on the first menu request and reused afterwards, so its listener is set only once.
     */
    private BottomListMenu listMenu;

    // Whether the helper runs inside the gsui app (decides the file provider authority)
    private boolean isGsuiMode = false;

    // Local path of image file compressed
    private String filePath;
    // Incremented by reset so that a save still running afterwards drops its result
    private int saveGeneration;
    // Content uri of image captured from camera
    private Uri tempUri;
    // File behind tempUri when it is a file provider uri
    private File tempFile;
    // Image waiting for the storage permission before it is saved
    private Uri pendingSaveUri;
    private Bitmap pendingSaveBitmap;

    // Image compress parameter
    private int maxWidth, maxHeight, quality;

    /**
     * Receives the decoded bitmap, or null when decoding fails or reset clears the image.
     */
    public interface ImageCompressCallback {

        int STATUS_SUCCESS = 1; // Success

        void onCompressed(Bitmap bitmap);

        void onError(int errorCode);
    }

    /**
     * Throws InvalidParameterException when activity is null; the callback may be null.
     */
    public ImageHelper(Activity activity, ImageCompressCallback callback, boolean isGsuiMode) {
        if (activity == null) {
            throw new InvalidParameterException("the param should not be null");
        }
        this.isGsuiMode = isGsuiMode;
        this.activity = activity;
        compressCallback = callback;
    }

    /**
     * Shows the bottom menu for choosing the camera (0) or the gallery (1)
     */
    private void showAvatarMenu() {
        if (listMenu == null) {
            listMenu = new BottomListMenu(
                    activity, activity.findViewById(android.R.id.content),
                    activity.getResources().getStringArray(R.array.avatar_menu),
                    isGsuiMode);

            listMenu.setListMenuListener(new BottomListMenu.ListMenuListener() {
                @Override
                public void onItemSelected(int position) {
                    // Position 0 is the camera and 1 the gallery, matching the index
                    // openSourceWithPermission expects; other positions do nothing.
                    if (position == 0) {
                        openSourceWithPermission(0);
                    } else if (position == 1) {
                        openSourceWithPermission(1);
                    }
                }
            });
        }
        listMenu.show();
    }

    private void openSourceWithPermission(int index) {
        if (activity == null) {
            return;
        }

        // From Android M on, permissions are checked at runtime: the camera needs CAMERA plus
        // storage write, the gallery only storage write.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            boolean isCameraOK = ContextCompat.checkSelfPermission(activity.getApplicationContext(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
            boolean isExternalStorageOK = ContextCompat.checkSelfPermission(activity.getApplicationContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
            ArrayList<String> requestPermissionList = new ArrayList<>();
            if (index == 0) {
                if (!isCameraOK) {
                    requestPermissionList.add(Manifest.permission.CAMERA);
                }
            }
            if (!isExternalStorageOK) {
                requestPermissionList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }

            String[] requestPermissions = null;
            if (requestPermissionList.size() > 0) {
                requestPermissions = requestPermissionList.toArray(new String[requestPermissionList.size()]);
            }
            // All missing permissions go in one request; the code chosen by index lets
            // onRequestPermissionsResult reopen the right source once every one is granted.
            if (requestPermissions != null && requestPermissions.length > 0) {
                if (index == 0) {
                    ActivityCompat.requestPermissions(activity, requestPermissions, REQUEST_CODE_CAMERA_PERMISSION);
                } else if (index == 1) {
                    ActivityCompat.requestPermissions(activity, requestPermissions, REQUEST_CODE_GALLERY_PERMISSION);
                }
            } else {
                // permission has beed granted
                if (index == 0) {
                    // camera source
                    openCamera(activity);
                } else if (index == 1) {
                    // gallery source
                    openGallery();
                }
            }
        } else {
            // android < m has been granted permission ad install-time
            if (index == 0) {
                // camera source
                openCamera(activity);
            } else if (index == 1) {
                // gallery source
                openGallery();
            }
        }
    }

    /**
     * Writes a compressed copy of bitmap on a new thread and publishes its path in filePath.
     * Returns without starting a thread if uri or bitmap is null or the bitmap is already
     * recycled.
     */
    private void compressAndSave(final Uri uri, final Bitmap bitmap) {
        if (uri == null || bitmap == null || bitmap.isRecycled()) {
            return;
        }

        // The generation is captured before the thread starts; if reset runs meanwhile, the
        // counter moves on and the finished file is deleted instead of stored.
        final int generation = saveGeneration;
        new Thread(
                new Runnable() {
                    @Override
                    public void run() {
                        String path = uri.getPath();

                        String fileNameWithExtension;
                        // Content uris carry no file name in their path, so the display name is
                        // looked up; other uris use the text after the last separator, e.g.
                        // /sdcard/DCIM/a.jpg gives a.jpg. An empty name ends the thread without
                        // saving.
                        if ("content".equals(uri.getScheme())) {
                            fileNameWithExtension = CommonUtil.getDisplayName(uri, activity.getContentResolver());
                        } else {
                            fileNameWithExtension = path.substring(path.lastIndexOf(File.separator) + 1);
                        }
                        if (TextUtils.isEmpty(fileNameWithExtension)) {
                            LogUtils.logError("ReportTag", "fileNameWithExtension empty!");
                            return;
                        }
                        String compressFilePath = CommonUtil.saveGalleryBitmap(activity, fileNameWithExtension, bitmap);
                        // Compress Image
                        LogUtils.log("ReportTag", "Compress Image, compressFilePath:%s", compressFilePath);
                        //Copy gps info , from original photo to compressed photo
                        try {
                            // Only the GPS latitude and longitude are copied from the original to
                            // the saved file, and only when both exist; any exception, such as no
                            // file path for the uri, leaves the copy without them.
                            String oldFilePath = CommonUtil.getFilePathFromContentUri(uri, activity.getContentResolver());
                            ExifInterface oldExif = new ExifInterface(oldFilePath);
                            String oldLat = oldExif.getAttribute(ExifInterface.TAG_GPS_LATITUDE);
                            String oldLon = oldExif.getAttribute(ExifInterface.TAG_GPS_LONGITUDE);
                            if (oldLon != null && oldLat != null) {
                                ExifInterface newExif = new ExifInterface(compressFilePath);
                                newExif.setAttribute(ExifInterface.TAG_GPS_LONGITUDE, oldLon);
                                newExif.setAttribute(ExifInterface.TAG_GPS_LATITUDE, oldLat);
                                newExif.saveAttributes();
                            }
                        } catch (Exception e) {
                            //ignore.
                        }

                        // Locks the same monitor as reset, so the generation check and the write
                        // to filePath cannot interleave with reset's increment and delete.
                        synchronized (ImageHelper.this) {
                            if (generation == saveGeneration) {
                                filePath = compressFilePath;
                            } else {
                                CommonUtil.deleteFile(compressFilePath);
                            }
                        }
                    }
                }
        ).start();
    }

    /**
     * Returns a scale factor that brings the image near a pixel budget h: sampleSize is
     * ceil(sqrt(pixels / h)), since dividing each side by n divides the pixel count by n squared.
     * With w of -1, as decodeSampledBitmap passes, lowerLimit is 128 and the result is sampleSize
     * in both branches. For 4000x3000 and a budget of 1000*1000, sqrt(12) is about 3.46, giving 4.
     */
    private int calculateSampleSize(final BitmapFactory.Options opts, int w, int h) {
        final double ratio = (double) opts.outWidth * opts.outHeight;
        int sampleSize;
        if (h == -1) {
            sampleSize = 1;
        } else {
            sampleSize = (int) Math.ceil(Math.sqrt(ratio / h));
        }

        int lowerLimit;
        if (w == -1) {
            lowerLimit = 128;
        } else {
            // With a width given, lowerLimit is the smaller side divided by w, rounded down, and
            // the result is the larger of lowerLimit and sampleSize.
            lowerLimit = (int) Math.min(Math.floor((double) opts.outWidth / w), Math.floor((double) opts.outHeight / w));
        }

        if (lowerLimit < sampleSize) {
            return sampleSize;
        }

        // Reached only when lowerLimit is at least sampleSize.
        if (h == -1 && w == -1) {
            return 1;
        } else if (w == -1) {
            return sampleSize;
        } else {
            return lowerLimit;
        }
    }

    /**
     * Rounds the factor from calculateSampleSize through generateSampleSize.
     */
    private int calculatePowerOfTwoSampleSize(final BitmapFactory.Options opts, int w, int h) {
        int initial = calculateSampleSize(opts, w, h);
        return generateSampleSize(initial);
    }

    /**
     * Values up to 8 round up to the next power of two (3 gives 4, 5 gives 8); larger values round
     * up to a multiple of 8 (10 gives 16, 17 gives 24). Values of 0 or below give 1.
     */
    private int generateSampleSize(int initial) {
        int result;
        if (initial <= 8) {
            result = 1;
            while (result < initial) {
                result <<= 1;
            }
        } else {
            result = (initial + 7) / 8 * 8;
        }
        return result;
    }

    private void deleteFile(File file) {
        if (file != null) {
            file.delete();
        }
    }

    /**
     * Deletes the camera output file and clears both temp fields. When tempFile is null, as for
     * file uris made before Android N or a uri given to setTempUri, the file is found from the
     * uri's path.
     */
    private void deleteTempFile() {
        if (tempUri != null) {
            deleteFile(tempFile != null ? tempFile : new File(tempUri.getPath()));
            tempUri = null;
        }
        tempFile = null;
    }

    private void openGallery() {
        Intent galleryIntent = new Intent(Intent.ACTION_GET_CONTENT);
        galleryIntent.setType(IMAGE_MIME_TYPE);
        galleryIntent.addCategory(Intent.CATEGORY_OPENABLE);

        if (galleryIntent.resolveActivity(activity.getPackageManager()) != null) {
            activity.startActivityForResult(galleryIntent, REQUEST_CODE_GALLERY_CHOOSE_IMAGE);
        }
    }

    /**
     * Checks storage, then camera permission itself, since it is also reached from the 1024 and
     * 1025 results; a missing one is requested again only if the system would show a rationale,
     * otherwise a toast explains it.
     */
    private void openCamera(Activity activity) {
        if (CommonUtil.isPermissionGranted(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            if (CommonUtil.isPermissionGranted(activity, Manifest.permission.CAMERA)) {
                File file = CommonUtil.createGalleryImageFile(this.activity);
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

                // From Android N the output file is shared through a FileProvider uri. In gsui
                // mode the authority is set only when the package name matches; otherwise it stays
                // empty.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    String providerName = "";
                    if (isGsuiMode && this.activity.getApplicationContext().getPackageName().equalsIgnoreCase("com.sdu.didi.gsui")){
                        providerName = "com.sdu.didi.gsui.fileprovider";
                    } else if (!isGsuiMode){
                        providerName = this.activity.getApplicationContext().getPackageName() + ".com.didi.sdk.fileprovider";
                    }
                    // A failure to build the uri ends the attempt without starting the camera.
                    try {
                        tempUri = FileProvider.getUriForFile(this.activity.getApplicationContext(), providerName, file);
                        tempFile = file;
                    } catch (Exception e) {
                        e.printStackTrace();
                        return;
                    }
                } else {
                    // Before N the output is a plain file uri and tempFile stays null, so
                    // deleteTempFile works from the uri path.
                    tempUri = Uri.fromFile(CommonUtil.createGalleryImageFile(this.activity));
                }

                // Without a camera app or a uri, the prepared output file is removed at once.
                if (intent.resolveActivity(this.activity.getPackageManager()) != null && tempUri != null) {
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, tempUri);
                    this.activity.startActivityForResult(intent, REQUEST_CODE_CAMERA_CAPTURE_IMAGE);
                } else {
                    deleteTempFile();
                }
            } else {
                // Results for 1024 and 1025 come back to onRequestPermissionsResult, which calls
                // openCamera again after a grant.
                if (ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.CAMERA)) {
                    ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.CAMERA},
                            1024/*REQUEST_CAMERA_PERMISSION*/);
                } else {
                    Toast.makeText(activity, activity.getString(R.string.report_more_address_permission_camera),
                            Toast.LENGTH_LONG
                    ).show();
                }
            }
        } else {
            if (ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        1025/*REQUEST_WRITE_PERMISSION*/);
            } else {
                Toast.makeText(activity, activity.getString(R.string.report_more_address_permission_sdcard_write),
                        Toast.LENGTH_LONG
                ).show();
            }
        }
    }

    private String bitmapToBase64(Bitmap bitmap) {
        String data = "";
        if (bitmap != null) {
            ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, outputStream);
            byte[] bytes = outputStream.toByteArray();
            data = encodeToBase64(bytes);
        }
        return data;
    }

    /**
     * The callback gets the decoded bitmap first, possibly null, and saving follows only with
     * storage permission. Without it, the uri and bitmap wait in the pending fields for the 1026
     * result if the system will show a rationale; otherwise only a toast appears and nothing is
     * saved.
     */
    private void handleImageUri(Uri imageUri) {
        Bitmap bt = decodeSampledBitmap(imageUri);
        if (compressCallback != null) {
            compressCallback.onCompressed(bt);
        }

        int existsStoragePermission =
                ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (existsStoragePermission == PackageManager.PERMISSION_GRANTED) {
            compressAndSave(imageUri, bt);
        } else if (ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            pendingSaveUri = imageUri;
            pendingSaveBitmap = bt;
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    1026/*REQUEST_WRITE_IMAGE_PERMISSION*/);
        } else {
            Toast.makeText(activity, activity.getString(R.string.report_more_address_permission_sdcard_write),
                    Toast.LENGTH_LONG
            ).show();
        }
    }

    private void recycleBitmap(Bitmap bitmap) {
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
    }

    private void closeStream(InputStream in) {
        if (in != null) {
            try {
                in.close();
            } catch (IOException e) {
                // ignore
            }
        }
    }

    /**
     * Decodes the image in two passes over two streams: the first reads only the bounds, the
     * second decodes with a sample size chosen from them. Returns null when any step throws, or
     * when the bounds are unknown and no file path is found.
     */
    private Bitmap decodeSampledBitmap(Uri imageUri) {
        Bitmap bitmap = null;
        InputStream in = null;

        try {
            BitmapFactory.Options opts = new BitmapFactory.Options();
            opts.inJustDecodeBounds = true;
            in = activity.getContentResolver().openInputStream(imageUri);
            // With inJustDecodeBounds set, no pixels are allocated and only outWidth and outHeight
            // are filled; a fresh stream is opened for the second pass since this one has been
            // read.
            BitmapFactory.decodeStream(in, null, opts);
            closeStream(in);

            int w = opts.outWidth;
            int h = opts.outHeight;
            if (h > 0 && w > 0) {
                // The pixel budget is maxWidth * maxHeight; e.g. 1080*1920 is 2,073,600 pixels,
                // and a 4000x3000 photo gives ceil(sqrt(5.79)) = 3, rounded to 4.
                opts.inSampleSize = calculatePowerOfTwoSampleSize(opts, -1, maxWidth * maxHeight);
            } else if (imageUri != null) {
                String imagePath = imageUri.getPath();
                if ("content".equals(imageUri.getScheme())) {
                    imagePath = CommonUtil.getFilePathFromContentUri(imageUri, activity.getContentResolver());
                }
                if (TextUtils.isEmpty(imagePath)) {
                    LogUtils.logError("ReportTag", "resizeImageIfNecessary null bitmap.");
                    return null;
                }
                File f = new File(imagePath);
                // When the bounds are unknown, the factor comes from the file size instead, one
                // step per 200 KiB: a 1,024,000-byte file gives 5. BitmapFactory treats values
                // below 1 as 1.
                opts.inSampleSize = (int) (f.length() / 200 / 1024);
            }

            opts.inJustDecodeBounds = false;
            in = activity.getContentResolver().openInputStream(imageUri);
            bitmap = BitmapFactory.decodeStream(in, null, opts);
        } catch (Exception e) {
            recycleBitmap(bitmap);

            bitmap = null;
            LogUtils.logException("ReportTag", e, "resizeImageIfNecessary.");
        } finally {
            closeStream(in);
            // The camera temp file is removed once decoding ends, whether it succeeded or not;
            // this also runs after a gallery decode if a tempUri is still set.
            deleteTempFile();
        }

        return bitmap;
    }

    /**
     * Tells the callback with null, drops any image waiting for permission, and under the lock
     * bumps saveGeneration and deletes the saved file so a save still running discards its result.
     * Always returns true.
     */
    public boolean reset() {
        if (compressCallback != null) {
            compressCallback.onCompressed(null);
        }

        pendingSaveUri = null;
        pendingSaveBitmap = null;
        synchronized (this) {
            saveGeneration++;
            CommonUtil.deleteFile(filePath);
            filePath = null;
        }
        deleteTempFile();
        return true;
    }

    /**
     * Returns an empty string for null or empty data or if encoding throws; NO_WRAP keeps the
     * output on one line.
     */
    public String encodeToBase64(byte[] data) {
        String res = "";
        if (data != null && data.length > 0) {
            try {
                res = Base64.encodeToString(data, Base64.NO_WRAP);
            } catch (Exception e1) {
                // Ignore
            }
        }
        return res;
    }

    /**
     * @return Local path of image compressed
     */
    public String getFilePath() {
        // Set by the save thread, so it stays null until that thread finishes and again after
        // reset.
        return filePath;
    }

    /**
     * The camera output uri; null before a capture starts and after the temp file is deleted.
     */
    public Uri getTempUri() {
        return tempUri;
    }

    /**
     * Loads and compresses the image at uri as if it had just been picked.
     */
    public void loadImageUri(Uri uri) {
        // Takes the same decode, callback and save path as a gallery pick, without the mime type
        // check.
        handleImageUri(uri);
    }

    /**
     * Forwards the gallery and camera results to their handlers
     */
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Codes other than the two request codes are ignored, so the host can forward every result
        // here.
        switch (requestCode) {
            case REQUEST_CODE_GALLERY_CHOOSE_IMAGE:
                onGalleryResult(requestCode, resultCode, intent);
                break;
            case REQUEST_CODE_CAMERA_CAPTURE_IMAGE:
                onCameraResult(requestCode, resultCode, intent);
                break;
            default:
                break;
        }
    }

    /**
     * use to show bottom menu dialog
     */
    public void show4() {
        // Only opens the menu; permission checks wait until an item is picked.
        showAvatarMenu();
    }

    /**
     * handle choosed image from gallery
     */
    public void onGalleryResult(int requestCode, int resultCode, Intent intent) {
        Uri imageUri;

        // Only a successful result carrying a data uri is handled; a cancel does nothing.
        if (resultCode == Activity.RESULT_OK && intent != null && intent.getData() != null) {
            imageUri = intent.getData();
            if (imageUri != null) {
                String mimeType = CommonUtil.getMimeType(activity, imageUri);
                // Uris whose mime type is unknown or does not start with image/ are only logged.
                if (mimeType != null && mimeType.startsWith(IMAGE_MIME_TYPE_PREFIX)) {
                    handleImageUri(imageUri);
                } else {
                    LogUtils.logError("ReportTag", "No Choosing a image uri:%s", imageUri);
                }
            }
        }
    }

    /**
     * handle captured image from camera
     */
    public void onCameraResult(int requestCode, int resultCode, Intent intent) {
        // tempUri is the EXTRA_OUTPUT uri set by openCamera; the camera writes there and the
        // returned intent is not read. A cancel or failure removes the file.
        if (resultCode == Activity.RESULT_OK) {
            if (tempUri != null) {
                handleImageUri(tempUri);
            } else {
                // Can not get captured image
                deleteTempFile();
            }
        } else {
            deleteTempFile();
        }
    }

    /**
     * Handles the result of the camera or gallery permission request: opens the source
     * when all permissions were granted, otherwise passes the denied ones on. A granted camera
     * or storage request from openCamera opens the camera; a granted storage request from
     * handleImageUri saves the image that waited for it.
     */
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Any denial sends the list of denied permissions to PermissionUtil and opens nothing.
        // Empty grantResults fall through every branch.
        if (requestCode == REQUEST_CODE_CAMERA_PERMISSION && grantResults.length > 0) {
            boolean granted = true;
            ArrayList<String> unGrantedPermission = new ArrayList<>();
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    granted = false;
                    unGrantedPermission.add(permissions[i]);
                }
            }
            if (granted) {
                openCamera(activity);
            } else {
                PermissionUtil.onPermissionsDenied(activity, unGrantedPermission.toArray(new String[unGrantedPermission.size()]), null);
            }
        } else if (requestCode == REQUEST_CODE_GALLERY_PERMISSION && grantResults.length > 0) {
            boolean granted = true;
            ArrayList<String> unGrantedPermission = new ArrayList<>();
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    granted = false;
                    unGrantedPermission.add(permissions[i]);
                }
            }
            if (granted) {
                openGallery();
            } else {
                PermissionUtil.onPermissionsDenied(activity, unGrantedPermission.toArray(new String[unGrantedPermission.size()]), null);
            }
        } else if ((requestCode == 1024 || requestCode == 1025) && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            // Each of 1024 and 1025 asks for one permission, so only the first result is checked;
            // openCamera then rechecks both permissions.
            openCamera(activity);
        } else if (requestCode == 1026 && grantResults.length > 0) {
            // The pending image is cleared whether or not the grant came, so a later 1026 result
            // finds null and compressAndSave returns at once.
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                compressAndSave(pendingSaveUri, pendingSaveBitmap);
            }
            pendingSaveUri = null;
            pendingSaveBitmap = null;
        }
    }

    public ImageHelper setCompressOptions(int maxWidth, int maxHeight, int quality) {
        // Invalid values are ignored without notice and the earlier ones stay; quality must be 1
        // to 100.
        if (maxWidth <= 0 || maxHeight <= 0 || quality <= 0 || quality > 100) {
            return this;
        }
        this.maxHeight = maxHeight;
        this.maxWidth = maxWidth;
        this.quality = quality;
        return this;
    }

    /**
     * Replaces the uri onCameraResult decodes; tempFile is not changed, and deleteTempFile deletes
     * it in preference to the uri's path when it is set.
     */
    public ImageHelper setTempUri(Uri uri) {
        tempUri = uri;
        return this;
    }
}
