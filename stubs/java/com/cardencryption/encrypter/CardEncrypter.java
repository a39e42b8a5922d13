package com.cardencryption.encrypter;

import android.util.Base64;

import java.math.BigInteger;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.spec.RSAPublicKeySpec;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.GCMParameterSpec;

/**
 * Replacement for the card-encryption library's encrypter. The public key is either "exponent|modulus" in hex
 * or a Base64 X.509 RSA key. encrypt() seals the text with a fresh AES-256-GCM key and that key with
 * RSA/PKCS#1, giving "Base64(RSA(aes key))$Base64(iv + AES ciphertext)".
 */
public final class CardEncrypter {
    private final PublicKey publicKey;

    public CardEncrypter(String publicKey) throws EncryptionException {
        try {
            KeyFactory factory = KeyFactory.getInstance("RSA");
            int bar = publicKey.indexOf('|');
            this.publicKey = bar < 0
                    ? factory.generatePublic(new X509EncodedKeySpec(Base64.decode(publicKey, Base64.DEFAULT)))
                    : factory.generatePublic(new RSAPublicKeySpec(new BigInteger(publicKey.substring(bar + 1), 16),
                            new BigInteger(publicKey.substring(0, bar), 16)));
        } catch (Exception e) {
            throw new EncryptionException("invalid public key", e);
        }
    }

    public String encrypt(String data) throws EncryptionException {
        try {
            KeyGenerator generator = KeyGenerator.getInstance("AES");
            generator.init(256);
            SecretKey aesKey = generator.generateKey();
            byte[] iv = new byte[12];
            new SecureRandom().nextBytes(iv);
            Cipher aes = Cipher.getInstance("AES/GCM/NoPadding");
            aes.init(Cipher.ENCRYPT_MODE, aesKey, new GCMParameterSpec(128, iv));
            byte[] sealed = aes.doFinal(data.getBytes("UTF-8"));
            byte[] body = new byte[iv.length + sealed.length];
            System.arraycopy(iv, 0, body, 0, iv.length);
            System.arraycopy(sealed, 0, body, iv.length, sealed.length);
            Cipher rsa = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            rsa.init(Cipher.ENCRYPT_MODE, publicKey);
            return Base64.encodeToString(rsa.doFinal(aesKey.getEncoded()), Base64.NO_WRAP) + "$"
                    + Base64.encodeToString(body, Base64.NO_WRAP);
        } catch (Exception e) {
            throw new EncryptionException("card data could not be encrypted", e);
        }
    }
}
