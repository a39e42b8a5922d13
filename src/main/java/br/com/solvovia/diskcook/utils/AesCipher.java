package br.com.solvovia.diskcook.utils;

import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES-128/CBC for the stored card list. The key is the first 16 bytes of the SHA-256 of the key
 * string; a random IV leads the encrypted bytes.
 */
public class AesCipher
{

    public static byte[] encrypt(String key, String text) throws Exception
    {
        byte[] iv = new byte[16];
        new SecureRandom().nextBytes(iv);
        byte[] data = cipher(Cipher.ENCRYPT_MODE, key, iv).doFinal(text.getBytes("UTF-8"));
        byte[] result = Arrays.copyOf(iv, iv.length + data.length);
        System.arraycopy(data, 0, result, iv.length, data.length);
        return result;
    }

    public static byte[] decrypt(String key, byte[] data) throws Exception
    {
        return cipher(Cipher.DECRYPT_MODE, key, Arrays.copyOf(data, 16)).doFinal(data, 16, data.length - 16);
    }

    private static Cipher cipher(int mode, String key, byte[] iv) throws Exception
    {
        byte[] hash = MessageDigest.getInstance("SHA-256").digest(key.getBytes("UTF-8"));
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(hash, 0, 16, "AES"), new IvParameterSpec(iv));
        return cipher;
    }
}
