/*
 * Provides password-based string encryption, hex conversion and an MD5 digest. A public encrypt
 * derives a 128-bit AES key from the given seed with PBKDF2WithHmacSHA1 over a fresh random salt,
 * encrypts with AES/CBC/PKCS5Padding under a fresh random IV, and returns upper-case hex of salt,
 * IV and ciphertext in that order; decrypt reads the same layout back. The single-argument
 * overloads use the class's built-in key, and failures in either direction are logged and give an
 * empty string.
 */
package android.slcore;

import android.util.Log;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

public class EnDecrypt {

    private static final String key = "YOUR_ENCRYPTION_KEY";
    private final static String HEX = "0123456789ABCDEF";
    private static final int SALT_LENGTH = 16;
    private static final int IV_LENGTH = 16;
    private static final int KEY_ITERATIONS = 10000;
    /**
     * One SecureRandom shared by salt and IV generation.
     */
    private static final SecureRandom RANDOM = new SecureRandom();
    public static String encrypt(String seedorkey,String cleartext) {
        try {
            byte[] salt = new byte[SALT_LENGTH];
            RANDOM.nextBytes(salt);
            // String.getBytes here and in getRawKey uses the platform default charset, so both
            // sides need the same charset for a non-ASCII seed or text.
            byte[] enc = EnDecrypt.encrypt(EnDecrypt.getRawKey(seedorkey.getBytes(), salt),
                    cleartext.getBytes());
            // Example: 5 bytes of cleartext pad to one 16-byte block, so the result holds 16 salt
            // + 16 IV + 16 ciphertext bytes, which is 96 hex characters.
            String result = EnDecrypt.toHex(salt) + EnDecrypt.toHex(enc);
            return result;
        } catch (Exception ex) {
            Log.e("EnDecrypt.encrypt","字符串加密异常"+ex);
        }
        return "";
    }
    public static String encrypt(String cleartext) {
        return encrypt(key,cleartext);
    }

    public static String decrypt(String seedorkey,String encrypted) {
        try {
            byte[] data = EnDecrypt.toByte(encrypted);
            // The first 16 bytes are the salt written by encrypt; the rest is IV plus ciphertext
            // for the byte-level decrypt.
            byte[] salt = Arrays.copyOfRange(data, 0, SALT_LENGTH);
            byte[] enc = Arrays.copyOfRange(data, SALT_LENGTH, data.length);
            byte[] result = EnDecrypt.decrypt(EnDecrypt.getRawKey(seedorkey.getBytes(), salt), enc);
            return new String(result);
        } catch (Exception ex) {
            Log.e("EnDecrypt.decrypt","字符串解密异常"+ex);
        }
        return "";
    }
    public static String decrypt(String encrypted) {
        return decrypt(key,encrypted);
    }
    /**
     * Salt and iteration count must match those used when encrypting for the same key to come out;
     * a different salt yields a different key from the same seed.
     */
    private static byte[] getRawKey(byte[] seed, byte[] salt) throws Exception {
        PBEKeySpec spec = new PBEKeySpec(new String(seed).toCharArray(), salt, KEY_ITERATIONS, 128);
        SecretKeyFactory factory = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1");
        byte[] raw = factory.generateSecret(spec).getEncoded();
        spec.clearPassword();
        return raw;
    }

    private static byte[] encrypt(byte[] raw, byte[] clear) throws Exception {
        SecretKeySpec skeySpec = new SecretKeySpec(raw, "AES");
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        byte[] iv = new byte[IV_LENGTH];
        RANDOM.nextBytes(iv);
        cipher.init(Cipher.ENCRYPT_MODE, skeySpec, new IvParameterSpec(iv));
        byte[] body = cipher.doFinal(clear);
        // The IV is prepended so decrypt can recover it from the same byte array.
        byte[] encrypted = new byte[iv.length + body.length];
        System.arraycopy(iv, 0, encrypted, 0, iv.length);
        System.arraycopy(body, 0, encrypted, iv.length, body.length);
        return encrypted;
    }

    private static byte[] decrypt(byte[] raw, byte[] encrypted)
            throws Exception {
        SecretKeySpec skeySpec = new SecretKeySpec(raw, "AES");
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        byte[] iv = Arrays.copyOfRange(encrypted, 0, IV_LENGTH);
        cipher.init(Cipher.DECRYPT_MODE, skeySpec, new IvParameterSpec(iv));
        // Decrypts only the bytes after the IV; a wrong key or altered data usually fails the
        // padding check and throws, which the public decrypt turns into an empty string.
        byte[] decrypted = cipher.doFinal(encrypted, IV_LENGTH, encrypted.length - IV_LENGTH);
        return decrypted;
    }

    public static String toHex(String txt) {
        return toHex(txt.getBytes());
    }

    public static String fromHex(String hex) {
        return new String(toByte(hex));
    }

    /**
     * Returns an empty string for null; each byte becomes two upper-case digits.
     */
    public static String toHex(byte[] buf) {
        if (buf == null)
            return "";
        StringBuffer result = new StringBuffer();
        for (int i = 0; i < buf.length; i++) {
            appendHex(result, buf[i]);
        }
        return result.toString();
    }

    private static void appendHex(StringBuffer sb, byte b) {
        // The 0x0f mask drops the sign bits that >> copies from a negative byte: for b = -1 both
        // halves give index 15, so it is written as FF.
        sb.append(HEX.charAt((b >> 4) & 0x0f)).append(HEX.charAt(b & 0x0f));
    }

    public static byte[] toByte(String hexString) {
        // An odd-length string loses its last character, e.g. 0A1 gives the single byte 0x0A.
        // Integer.valueOf accepts up to 255 and byteValue wraps it, so FF becomes -1; a non-hex
        // pair throws NumberFormatException.
        int len = hexString.length() / 2;
        byte[] result = new byte[len];
        for (int i = 0; i < len; i++)
            result[i] = Integer.valueOf(hexString.substring(2 * i, 2 * i + 2),
                    16).byteValue();
        return result;
    }
    public static String  md5(String data)
    {
        String result="";
        try {
            MessageDigest md = null;
            md = MessageDigest.getInstance("MD5");
            byte[] datas = md.digest(data.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder(datas.length * 2);
            for (byte b : datas) {
                // b & 0xFF turns the signed byte into 0..255; values below 16 get a leading zero
                // so every byte takes two characters, e.g. 10 becomes 0a, giving 32 lower-case
                // characters in all.
                int v = b & 0xFF;
                if (v < 16) {
                    sb.append("0");
                }
                sb.append(Integer.toHexString(v));
            }
            result= sb.toString();
        }catch(NoSuchAlgorithmException e){

        }catch(UnsupportedEncodingException e){

        }
        // Stays empty when MD5 or UTF-8 is unavailable.
        return result;
    }
}
