/*
 * Creates an object of a class looked up by name at runtime, sets its public "code" field to 1,
 * and puts it into an intent under the "payResult" key. Any reflection failure is printed, and the
 * intent is then returned without the extra.
 */
package com.didi.payment.creditcard.china.utils;

import android.content.Intent;

import java.io.Serializable;
import java.lang.reflect.Field;

/**
 * Builds a legacy pay result through reflection and attaches it to an intent.
 */
public class CompatUtil {

    private static Serializable createPayResult() {
        try {
            // Requires the class to be present, with an accessible no-argument constructor and a
            // public "code" field; any failure is caught, printed and turned into null.
            Class<?> clazz = Class.forName("com.didi.sdk.payment.DidiCreditCardData$Result");
            Object obj = clazz.newInstance();
            Field field = clazz.getField("code");
            field.set(obj, 1);
            // An instance that is not Serializable also yields null, since the intent extra is
            // stored as Serializable.
            return obj instanceof Serializable ? (Serializable) obj : null;
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static Intent attachPayResult(Intent intent) {
        if (intent == null) {
            // A null intent is returned as is; otherwise the same instance is returned, with or
            // without the extra.
            return intent;
        }
        Serializable result = createPayResult();
        if (result != null) {
            intent.putExtra("payResult", result);
        }
        return intent;
    }

}
