// Stand-in for the Adyen client-side encryption library (adyen.com.adyencse): a card encrypted for the payment server.
package adyen.com.adyencse.pojo;

import android.util.Base64;

import org.json.JSONObject;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.spec.RSAPublicKeySpec;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class Card {
    private static final String PREFIX = "adyenan0_1_1";
    private String number;
    private String cvc;
    private String expiryMonth;
    private String expiryYear;
    private String holderName;
    private Date generationTime;

    public void setNumber(String number) {
        this.number = number;
    }

    public void setCvc(String cvc) {
        this.cvc = cvc;
    }

    public void setExpiryMonth(String expiryMonth) {
        this.expiryMonth = expiryMonth;
    }

    public void setExpiryYear(String expiryYear) {
        this.expiryYear = expiryYear;
    }

    public void setHolderName(String holderName) {
        this.holderName = holderName;
    }

    public void setGenerationTime(Date generationTime) {
        this.generationTime = generationTime;
    }

    /**
     * The card as "prefix$key$data": the card JSON AES-GCM encrypted with a random key, that key
     * RSA-encrypted with the public key ("exponent|modulus" in hex).
     */
    public String serialize(String publicKey) throws Exception {
        JSONObject json = new JSONObject();
        json.put("number", number);
        json.put("cvc", cvc);
        json.put("expiryMonth", expiryMonth);
        json.put("expiryYear", expiryYear);
        json.put("holderName", holderName);
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        json.put("generationtime", format.format(generationTime == null ? new Date() : generationTime));

        SecureRandom random = new SecureRandom();
        byte[] aesKey = new byte[32];
        byte[] iv = new byte[12];
        random.nextBytes(aesKey);
        random.nextBytes(iv);
        Cipher aes = Cipher.getInstance("AES/GCM/NoPadding");
        aes.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(aesKey, "AES"), new GCMParameterSpec(128, iv));
        byte[] sealed = aes.doFinal(json.toString().getBytes(StandardCharsets.UTF_8));
        byte[] ivAndData = new byte[iv.length + sealed.length];
        System.arraycopy(iv, 0, ivAndData, 0, iv.length);
        System.arraycopy(sealed, 0, ivAndData, iv.length, sealed.length);

        Cipher rsa = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        rsa.init(Cipher.ENCRYPT_MODE, rsaKey(publicKey));
        String key = Base64.encodeToString(rsa.doFinal(aesKey), Base64.NO_WRAP);
        return PREFIX + "$" + key + "$" + Base64.encodeToString(ivAndData, Base64.NO_WRAP);
    }

    private static PublicKey rsaKey(String publicKey) throws Exception {
        String[] parts = publicKey.split("\\|");
        if (parts.length != 2) {
            throw new IllegalArgumentException("public key must be exponent|modulus");
        }
        RSAPublicKeySpec spec = new RSAPublicKeySpec(new BigInteger(parts[1], 16), new BigInteger(parts[0], 16));
        return KeyFactory.getInstance("RSA").generatePublic(spec);
    }
}
