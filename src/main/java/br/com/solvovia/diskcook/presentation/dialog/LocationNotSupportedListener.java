/*
 * Receives clicks on the three buttons of LocationNotSupportedDialog. Only the bottom button's
 * callback gets the dialog's address.
 */
package br.com.solvovia.diskcook.presentation.dialog;

import com.miretec.webservice.model.account.Address;

public interface LocationNotSupportedListener {

        void onTopButtonClick();

        void onBottomButtonClick(Address address);

        void onMiddleButtonClick();
}
