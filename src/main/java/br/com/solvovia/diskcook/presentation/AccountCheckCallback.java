/*
 * Handles the server reply to the Account Kit phone login sent by
 * FacebookLoginActivity.loginWithAccountKit. If the reply has code "00" and a non-empty
 * "userLogin", that value goes to EmailConfirmationActivity under request 16. If the code is "00"
 * and no login comes back, it builds a provisional account from the verified phone number and a
 * random password, sets it as the logged user and opens registration under request 5. The
 * activity's onActivityResult handles both results.
 */
package br.com.solvovia.diskcook.presentation;

import android.content.Intent;

import com.miretec.webservice.model.JSONResponse;
import com.miretec.webservice.model.account.Account;
import com.miretec.webservice.model.account.Phone;
import com.miretec.webservice.request.ResponseListener;
import com.miretec.webservice.util.ResponseParser;

import java.security.SecureRandom;
import java.util.ArrayList;

class AccountCheckCallback extends ResponseListener {
	final FacebookLoginActivity activity;

	AccountCheckCallback(FacebookLoginActivity activity) {
		super();
		this.activity = activity;
	}

	/**
	 * Sixteen random bytes, each formatted as two lowercase hex digits, give a 32-character
	 * password; a byte of -1 is written as "ff".
	 */
	private static String randomPassword() {
		byte[] bytes = new byte[16];
		new SecureRandom().nextBytes(bytes);
		StringBuilder sb = new StringBuilder();
		for (byte b : bytes) {
			sb.append(String.format("%02x", b));
		}
		return sb.toString();
	}

	@Override
	public void onResponse(JSONResponse response) {
		if (response != null && response.getCode().equals("00")) {
			String email = ResponseParser.getObject("userLogin", String.class, response.getData());

			if (email != null && !email.isEmpty()) {
				Intent intent = new Intent(activity, EmailConfirmationActivity.class);
				intent.putExtra("masked-email", email);

				// request code 16: e-mail confirmation
				activity.startActivityForResult(intent, 16);
			} else {
				Account account = new Account();
				ArrayList<Phone> phones = new ArrayList<>();
				Phone phone = new Phone();
				// first two digits are the area code
				phone.setAreaCode(Integer.valueOf(activity.phoneNumber.getPhoneNumber().substring(0, 2)));
				// For "11987654321" the area code is 11 and the phone is 987654321; the number
				// must have at least three digits, all of them digits, or the parse throws.
				phone.setPhone(Long.valueOf(activity.phoneNumber.getPhoneNumber().substring(2)));
				phones.add(phone);

				account.setPhones(phones);
				account.setPassword(randomPassword());

				activity.getApp().setLoggedUser(account);
				Intent intent = new Intent(activity, RegisterActivity.class);
				// request code 5: registration
				activity.startActivityForResult(intent, 5);
			}
		}
	}
}
