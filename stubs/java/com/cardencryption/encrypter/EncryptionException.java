package com.cardencryption.encrypter;

/** Stand-in for the card-encryption library's error. */
public class EncryptionException extends Exception {
    public EncryptionException(String message, Throwable cause) {
        super(message, cause);
    }
}
