package com.didi.bike.ammox.tech.photo;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.didi.bike.ammox.AmmoxService;
import com.didi.bike.ammox.SingleCallback;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Picks images from the phone's gallery (the system picker) for the activity of the request and
 * answers copies of them in the app's cache as ammox://path.jpg.
 */
public class PhotoService implements AmmoxService {
    private static final int REQUEST_CODE = 0x70c;
    private static final String TAG = "ammox_photo_picker";

    public void chooseImage(ChooseImageReq req, SingleCallback<ChooseImageResp> callback) {
        if (req == null || !(req.activity instanceof FragmentActivity) || req.activity.isFinishing()) {
            callback.onResult(ChooseImageResp.create(ChooseImageResp.CODE_NO_ACTIVITY, new String[0]));
            return;
        }
        PickerFragment picker = new PickerFragment();
        picker.count = req.count;
        picker.callback = callback;
        ((FragmentActivity) req.activity).getSupportFragmentManager().beginTransaction()
                .add(picker, TAG).commitNowAllowingStateLoss();
    }

    public static class PickerFragment extends Fragment {
        int count;
        SingleCallback<ChooseImageResp> callback;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (callback == null) {
                getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
                return;
            }
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*");
            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, count > 1);
            startActivityForResult(intent, REQUEST_CODE);
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            super.onActivityResult(requestCode, resultCode, data);
            if (requestCode != REQUEST_CODE || callback == null) {
                return;
            }
            List<Uri> uris = new ArrayList<>();
            if (resultCode == Activity.RESULT_OK && data != null) {
                if (data.getClipData() != null) {
                    for (int i = 0; i < data.getClipData().getItemCount() && uris.size() < count; i++) {
                        uris.add(data.getClipData().getItemAt(i).getUri());
                    }
                } else if (data.getData() != null) {
                    uris.add(data.getData());
                }
            }
            SingleCallback<ChooseImageResp> cb = callback;
            callback = null;
            getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            if (uris.isEmpty()) {
                cb.onResult(ChooseImageResp.create(ChooseImageResp.CODE_CANCEL, new String[0]));
                return;
            }
            String[] paths = new String[uris.size()];
            for (int i = 0; i < paths.length; i++) {
                File file = new File(requireContext().getCacheDir(), "ammox_photo_" + System.nanoTime() + ".jpg");
                if (!copy(uris.get(i), file)) {
                    cb.onResult(ChooseImageResp.create(ChooseImageResp.CODE_COPY_FAILED, new String[0]));
                    return;
                }
                paths[i] = "ammox://" + file.getAbsolutePath();
            }
            cb.onResult(ChooseImageResp.create(ChooseImageResp.CODE_SUCCESS, paths));
        }

        private boolean copy(Uri uri, File target) {
            try (InputStream in = requireContext().getContentResolver().openInputStream(uri);
                 OutputStream out = new FileOutputStream(target)) {
                if (in == null) {
                    return false;
                }
                byte[] buf = new byte[8192];
                int n;
                while ((n = in.read(buf)) != -1) {
                    out.write(buf, 0, n);
                }
                return true;
            } catch (Exception e) {
                return false;
            }
        }
    }
}
