package com.didi.one.login.store;

import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Watches the SMS inbox: when a message with a code arrives, hands the code to the callback.
 */
public class LoginCodeGetter extends ContentObserver {
    private static final Pattern CODE = Pattern.compile("(?<!\\d)\\d{4,6}(?!\\d)");
    private final Context context;
    private final Callback callback;

    public LoginCodeGetter(Handler handler, Context context, Callback callback) {
        super(handler);
        this.context = context;
        this.callback = callback;
    }

    @Override
    public void onChange(boolean selfChange) {
        Cursor cursor = context.getContentResolver().query(Uri.parse("content://sms/inbox"),
                new String[]{"body"}, null, null, "date desc");
        if (cursor == null) {
            return;
        }
        try {
            if (cursor.moveToFirst()) {
                Matcher m = CODE.matcher(cursor.getString(0));
                if (m.find()) {
                    callback.onCodeFetched(m.group());
                }
            }
        } finally {
            cursor.close();
        }
    }

    /** Pages override one of the names; onCodeFetched hands on to onCodeReceived. */
    public interface Callback {
        default void onCodeFetched(String code) {
            onCodeReceived(code);
        }

        default void onCodeReceived(String code) {
        }
    }
}
