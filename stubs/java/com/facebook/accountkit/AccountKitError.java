package com.facebook.accountkit;

/** Stand-in for an Account Kit error: the stand-in raises one, when no phone was verified. */
public final class AccountKitError {

    /** The kind of error, with the message the app shows for it. */
    public enum Type {
        NO_ACCOUNT("Nenhum telefone foi verificado.");

        private final String message;

        Type(String message) {
            this.message = message;
        }

        public String getMessage() {
            return message;
        }
    }

    public Type getErrorType() {
        return Type.NO_ACCOUNT;
    }
}
