/*
 * EditText that reports delete presses, passing itself, to a registered listener before the delete
 * is applied. It wraps the input connection the keyboard uses, so a delete is seen whether it
 * arrives as a DEL key event or as a surrounding-text deletion. After the listener returns, the
 * text is edited as usual by the wrapped connection.
 */
package com.didi.unifylogin.utils.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;
import android.widget.EditText;

public class CodeInputEditText extends EditText {

    /**
     * Null until setDelKeyEventListener is called; with no listener, deletes pass through
     * unreported.
     */
    private OnDelKeyEventListener delKeyListener;

    public CodeInputEditText(Context context) {
        super(context);
    }

    public CodeInputEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CodeInputEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        // Every new input connection is wrapped, and mutable is true so the wrapper's target may
        // later be replaced through setTarget.
        return new ZanyInputConnection(super.onCreateInputConnection(outAttrs), true, this);
    }

    public void setDelKeyEventListener(OnDelKeyEventListener delKeyEventListener) {
        this.delKeyListener = delKeyEventListener;
    }

    public class ZanyInputConnection extends InputConnectionWrapper {
        public CodeInputEditText editText;

        public ZanyInputConnection(InputConnection target,
                                   boolean mutable, CodeInputEditText editText) {
            super(target, mutable);
            this.editText = editText;
        }

        @Override
        public boolean deleteSurroundingText(int beforeLength, int afterLength) {
            // Soft keyboards often delete through deleteSurroundingText instead of a DEL key
            // event. Notifying the listener here makes it fire for both paths.
            if (delKeyListener != null) {
                delKeyListener.onDelKeyEvent(editText);
            }
            return super.deleteSurroundingText(beforeLength, afterLength);
        }

        @Override
        public boolean sendKeyEvent(KeyEvent event) {
            // Only ACTION_DOWN counts, so a press together with its key-up notifies once rather
            // than twice.
            if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_DEL) {
                if (delKeyListener != null) {
                    delKeyListener.onDelKeyEvent(editText);
                }
            }
            return super.sendKeyEvent(event);
        }
    }

    public interface OnDelKeyEventListener {
        public void onDelKeyEvent(CodeInputEditText editText);
    }
}
