package com.garmetro.finance.hebe;

/**
 * The callbacks through which the Hebe flows report to their caller.
 */
public interface IHebeCallBack {

    enum AuthType {
        FACE, PASSWORD
    }

    interface PayCallBack {
        void onSuccess();

        void onFailure();

        void onCancel();
    }

    interface FreePwdCallBack {
        void onSuccess();

        void onFailure();
    }

    interface ClosePageCallBack {
        void onClosePage();
    }

    interface HebeCallBack {
        void onFailure();

        void onFailure(String msg);

        /** auth result: success, the user info (JSON) and the session id or token of the auth. */
        void notifyAuth(boolean success, String userInfo, String sessionId);
    }

    interface ITrinityCallback {
        void onAuthSuccess();

        void onCancel();
    }

    /**
     * Contract page result: "1" signed, any other result failed; skipping the contract goes on as
     * a failed sign.
     */
    abstract class SignCallBack {
        public abstract void onSuccess(String contractId);

        public abstract void onError();

        public abstract void onCancel();

        public void onSignResult(String result) {
            if (HebeConstants.FLAG_ENABLED.equals(result)) {
                onSuccess(result);
            } else {
                onError();
            }
        }

        public void onSkip() {
            onError();
        }
    }
}
