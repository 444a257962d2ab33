/*
 * Encrypts and decrypts text with AES in ECB mode with PKCS5 padding under one key held by the
 * class, with Base64 ciphertext. The key spec is built lazily: key() calls init on first use, so
 * callers need not call init first, and calling it again just rebuilds the same spec. Failures
 * print the stack trace and return null.
 */
package app.crypto;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES/ECB cipher for the values the app exchanges with its back end: Base64 text in and out.
 * The key is not in the first commit, so this class holds one fixed key of its own.
 */
public class AesEcbCipher {
    /**
     * Sixteen UTF-8 bytes, so the spec is an AES-128 key.
     */
    private static final byte[] KEY = "BTWLocalAesKey16".getBytes(StandardCharsets.UTF_8);
    private SecretKeySpec keySpec;

    public void init() {
        keySpec = new SecretKeySpec(KEY, "AES");
    }

    public String encrypt(String plain) {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, key());
            return Base64.getEncoder().encodeToString(cipher.doFinal(plain.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public String decrypt(String encrypted) {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, key());
            // A ciphertext made under any other key fails the padding check, and text that is not
            // Base64 fails decoding; both return null.
            return new String(cipher.doFinal(Base64.getDecoder().decode(encrypted.trim())), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public String encode(String plain) {
        return encrypt(plain);
    }

    public String decode(String encrypted) {
        return decrypt(encrypted);
    }

    private SecretKeySpec key() {
        if (keySpec == null) {
            init();
        }
        return keySpec;
    }
}
