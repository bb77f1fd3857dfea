package com.didi.one.login.utils;

import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;

/**
 * The upward SMS (the phone texts the server's code to the server): an observer of the SMS
 * store that hands the newest message to its listener.
 */
public class LoginSmsMgr {
    public interface SmsListener {
        /** The newest message (its "type" column: 1 received, 2 sent); the listener closes the cursor. */
        void onSmsChanged(Cursor cursor);
    }

    public static class SmsObserver extends ContentObserver {
        private final Context context;
        SmsListener listener;

        public SmsObserver(Context context, Handler handler) {
            super(handler);
            this.context = context;
        }

        @Override
        public void onChange(boolean selfChange) {
            Cursor cursor = context.getContentResolver().query(Uri.parse("content://sms/"),
                    new String[]{"type"}, null, null, "date desc");
            if (cursor == null) {
                return;
            }
            if (cursor.moveToFirst() && listener != null) {
                listener.onSmsChanged(cursor);
            } else {
                cursor.close();
            }
        }
    }
}
