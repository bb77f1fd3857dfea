// Stands in for RxPaparazzo (not served): picks images from the gallery or the camera through the system's intents and hands them on as files.
package com.miguelbcr.ui.rx_paparazzo2;

import android.app.Activity;
import android.app.Application;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.miguelbcr.ui.rx_paparazzo2.entities.FileData;
import com.miguelbcr.ui.rx_paparazzo2.entities.Response;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

public final class RxPaparazzo {
    private static String fileProviderAuthority;

    /** Registration for the application. */
    public static Registration g(Application application) {
        return new Registration();
    }

    public static SingleSelection single(Activity activity) {
        return new SingleSelection(activity);
    }

    public static MultipleSelection multiple(Activity activity) {
        return new MultipleSelection(activity);
    }

    public static final class Registration {
        /** The file provider authority of the app's pictures. */
        public Registration a(String authority) {
            fileProviderAuthority = authority;
            return this;
        }
    }

    public static final class SingleSelection {
        private final Activity activity;

        SingleSelection(Activity activity) {
            this.activity = activity;
        }

        /** Takes a picture with the camera. */
        public Observable<Response<Activity, FileData>> m() {
            return Observable.create(emitter -> pick(activity, new Intent(MediaStore.ACTION_IMAGE_CAPTURE), (code, data) -> {
                Bitmap photo = data == null || data.getExtras() == null ? null : (Bitmap) data.getExtras().get("data");
                if (photo == null) {
                    throw new IOException("no photo");
                }
                File file = newFile(activity);
                try (OutputStream out = new FileOutputStream(file)) {
                    photo.compress(Bitmap.CompressFormat.JPEG, 100, out);
                }
                emitter.onNext(new Response<Activity, FileData>(activity, new FileData(file)));
            }, emitter));
        }

        /** Picks one image from the gallery. */
        public Observable<Response<Activity, FileData>> o() {
            return Observable.create(emitter -> pick(activity, gallery(false), (code, data) -> {
                List<Uri> uris = uris(data);
                if (uris.isEmpty()) {
                    throw new IOException("no image");
                }
                emitter.onNext(new Response<Activity, FileData>(activity, copy(activity, uris.get(0))));
            }, emitter));
        }
    }

    public static final class MultipleSelection {
        private final Activity activity;

        MultipleSelection(Activity activity) {
            this.activity = activity;
        }

        /** Picks images from the gallery. */
        public Observable<Response<Activity, List<FileData>>> n() {
            return Observable.create(emitter -> pick(activity, gallery(true), (code, data) -> {
                List<FileData> files = new ArrayList<>();
                for (Uri uri : uris(data)) {
                    files.add(copy(activity, uri));
                }
                emitter.onNext(new Response<Activity, List<FileData>>(activity, files));
            }, emitter));
        }
    }

    interface Result {
        void handle(int resultCode, Intent data) throws IOException;
    }

    private static Intent gallery(boolean multiple) {
        return new Intent(Intent.ACTION_GET_CONTENT).setType("image/*").addCategory(Intent.CATEGORY_OPENABLE)
                .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, multiple);
    }

    private static List<Uri> uris(Intent data) {
        List<Uri> uris = new ArrayList<>();
        ClipData clip = data == null ? null : data.getClipData();
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount(); i++) {
                uris.add(clip.getItemAt(i).getUri());
            }
        } else if (data != null && data.getData() != null) {
            uris.add(data.getData());
        }
        return uris;
    }

    private static File newFile(Context context) {
        File dir = new File(context.getCacheDir(), "RxPaparazzo");
        dir.mkdirs();
        return new File(dir, "IMG-" + System.nanoTime() + ".jpg");
    }

    private static FileData copy(Context context, Uri uri) throws IOException {
        File file = newFile(context);
        try (InputStream in = context.getContentResolver().openInputStream(uri); OutputStream out = new FileOutputStream(file)) {
            if (in == null) {
                throw new IOException("cannot read " + uri);
            }
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        }
        return new FileData(file);
    }

    /** Starts the intent from a headless fragment of the activity; a result other than OK fails the pick. */
    private static void pick(Activity activity, Intent intent, Result result, ObservableEmitter<?> emitter) {
        if (!(activity instanceof FragmentActivity)) {
            emitter.onError(new IllegalArgumentException("needs a FragmentActivity"));
            return;
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            ResultFragment fragment = new ResultFragment();
            fragment.intent = intent;
            fragment.result = result;
            fragment.emitter = emitter;
            ((FragmentActivity) activity).getSupportFragmentManager().beginTransaction().add(fragment, "rx_paparazzo").commitNow();
        });
    }

    public static class ResultFragment extends Fragment {
        Intent intent;
        Result result;
        ObservableEmitter<?> emitter;

        @Override
        public void onCreate(android.os.Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (intent == null) {
                getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
                return;
            }
            startActivityForResult(intent, 1);
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            if (resultCode != Activity.RESULT_OK) {
                emitter.onError(new IOException("canceled"));
                return;
            }
            try {
                result.handle(resultCode, data);
                emitter.onComplete();
            } catch (IOException | RuntimeException e) {
                emitter.onError(e);
            }
        }
    }
}
