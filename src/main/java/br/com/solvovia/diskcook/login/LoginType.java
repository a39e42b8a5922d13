package br.com.solvovia.diskcook.login;

/**
 * How the account signs in; the web service receives the constant's name.
 */
public enum LoginType
{
    LOGIN, LOGIN_FACEBOOK, LOGIN_ACCOUNTKIT_PHONE
}
