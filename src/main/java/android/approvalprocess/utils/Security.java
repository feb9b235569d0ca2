/*
 * Symmetric encryption helpers for strings: 3DES in CBC mode with PKCS5 padding, producing and
 * consuming Base64 text. The one-argument encode and decode pass the class's default key and IV to
 * the three-argument versions. A value only decodes with the same key and IV it was encoded with.
 */
package android.approvalprocess.utils;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESedeKeySpec;
import javax.crypto.spec.IvParameterSpec;

public class Security {
    /**
     * DESedeKeySpec reads the first 24 bytes of this key's getBytes(); a key shorter than 24 bytes
     * throws InvalidKeyException.
     */
    private static final String secretKey="SECRET_KEY_PLACEHOLDER__";
    private static final String encoding="utf-8";
    /**
     * CBC with DESede needs an 8-byte IV; this string has eight ASCII characters.
     */
    private static final String iv="06806123";
    /**
     * 3DES加密
     * @param text
     * @return base64字符串
     */
    public static String encode(String text) throws Exception {
        return encode(text,secretKey,iv);
    }

    /**
     * 3DES加密
     * @param text
     * @param secretKey
     * @param iv
     * @return base64字符串
     * @throws Exception
     */
    public static String encode(String text, String secretKey, String iv) throws Exception {
        // Key and IV bytes come from getBytes() with the platform default charset, while the text
        // is encoded as UTF-8 explicitly.
        DESedeKeySpec spec = new DESedeKeySpec(secretKey.getBytes());
        SecretKeyFactory factory = SecretKeyFactory.getInstance("desede");
        SecretKey key = factory.generateSecret(spec);
        Cipher cipher = Cipher.getInstance("desede/CBC/PKCS5Padding"); //以iv的方式加密
        IvParameterSpec ivParameterSpec=new IvParameterSpec(iv.getBytes());
        cipher.init(Cipher.ENCRYPT_MODE, key,ivParameterSpec);
        byte[] temp=cipher.doFinal(text.getBytes(encoding));
        // Base64.DEFAULT adds line breaks to long output and a trailing newline; decode with the
        // same flag accepts them.
        return Base64.encodeToString(temp,Base64.DEFAULT);
    }

    /**
     * 3DES解密
     * @param text base64字符
     * @return
     */
    public static String decode(String text) throws Exception {
        return decode(text,secretKey,iv);
    }

    /**
     * 3DES解密
     * @param text
     * @param secretKey
     * @param iv
     * @return
     * @throws Exception
     */
    public static String decode(String text, String secretKey, String iv) throws Exception {
        DESedeKeySpec spec = new DESedeKeySpec(secretKey.getBytes());
        SecretKeyFactory factory = SecretKeyFactory.getInstance("desede");
        SecretKey key = factory.generateSecret(spec);
        Cipher cipher = Cipher.getInstance("desede/CBC/PKCS5Padding"); //以iv的方式解密
        IvParameterSpec ivParameterSpec=new IvParameterSpec(iv.getBytes());
        cipher.init(Cipher.DECRYPT_MODE, key,ivParameterSpec);
        byte[] temp=Base64.decode(text,Base64.DEFAULT);
        // A wrong key typically makes doFinal throw BadPaddingException instead of returning
        // garbled text.
        byte[] res=cipher.doFinal(temp);
        return new String(res,encoding);
    }

}
