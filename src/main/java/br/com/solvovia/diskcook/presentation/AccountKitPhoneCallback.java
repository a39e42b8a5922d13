/*
 * Receives the Account Kit account fetched after a phone login and sends its phone number, with
 * the Account Kit token, to the server login; on failure it shows the error type's message as a
 * toast.
 */
package br.com.solvovia.diskcook.presentation;

import com.facebook.accountkit.AccessToken;
import com.facebook.accountkit.Account;
import com.facebook.accountkit.AccountKitCallback;
import com.facebook.accountkit.AccountKitError;

import android.widget.Toast;

class AccountKitPhoneCallback implements AccountKitCallback<Account> {
	final FacebookLoginActivity activity;
	final AccessToken accessToken;

	AccountKitPhoneCallback(FacebookLoginActivity activity, AccessToken accessToken) {
		this.activity = activity;
		this.accessToken = accessToken;
	}

	@Override
	public void onSuccess(Account account) {
		onAccountRetrieved(account);
	}

	@Override
	public void onError(AccountKitError error) {
		Toast.makeText(activity, error.getErrorType().getMessage(), Toast.LENGTH_LONG).show();
	}

	public void onAccountRetrieved(Account account) {
		// Set before the server call because AccountCheckCallback later reads activity.phoneNumber
		// to build a new account.
		activity.phoneNumber = account.getPhoneNumber();
		activity.loginWithAccountKit(activity.phoneNumber.getPhoneNumber(), accessToken.getToken());
	}
}
