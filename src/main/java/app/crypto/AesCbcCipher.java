/*
 * Encrypts and decrypts text with AES in CBC mode with PKCS5 padding, taking the key and IV as
 * strings on every call; ciphertext travels as Base64. Both directions build a fresh Cipher
 * through the private cipher helper. On any failure they print the stack trace and return null.
 */
package app.crypto;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES/CBC cipher for the external HR and vaccination API: key and IV come with each call, Base64 text.
 */
public class AesCbcCipher {

    public String encrypt(String plain, String key, String iv) {
        try {
            return Base64.getEncoder().encodeToString(
                    cipher(Cipher.ENCRYPT_MODE, key, iv).doFinal(plain.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public String decrypt(String encrypted, String key, String iv) {
        try {
            // trim drops surrounding whitespace, such as a trailing newline, before Base64
            // decoding; a null argument throws inside the try and also yields null.
            return new String(cipher(Cipher.DECRYPT_MODE, key, iv).doFinal(Base64.getDecoder().decode(encrypted.trim())),
                    StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public String encryptPayload(String plain, String key, String iv) {
        return encrypt(plain, key, iv);
    }

    public String decryptPayload(String encrypted, String key, String iv) {
        return decrypt(encrypted, key, iv);
    }

    private static Cipher cipher(int mode, String key, String iv) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        // The key and IV strings are used as their UTF-8 bytes, so the key must come to 16, 24 or
        // 32 bytes and the IV to exactly 16; otherwise init throws and the caller gets null.
        cipher.init(mode, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"),
                new IvParameterSpec(iv.getBytes(StandardCharsets.UTF_8)));
        return cipher;
    }
}
