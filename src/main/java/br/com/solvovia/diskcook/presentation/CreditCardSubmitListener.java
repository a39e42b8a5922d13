/*
 * Submit handler for the add-card form. When validateForm passes, it copies the form fields into a
 * CreditCardOrder and starts a parameter request on the web client. It attaches a request callback
 * that holds the request and a response callback that holds the order. An invalid form does
 * nothing here.
 */
package br.com.solvovia.diskcook.presentation;

import android.view.View;

import com.miretec.webservice.client.ServiceRequest;
import com.miretec.webservice.model.order.CreditCardOrder;

class CreditCardSubmitListener implements android.view.View.OnClickListener
{

    final AddCreditCardActivity activity;

    CreditCardSubmitListener(AddCreditCardActivity addcreditcardactivity)
    {
        super();
        activity = addcreditcardactivity;
    }

    @Override
    public void onClick(View view)
    {
        if(activity.validateForm())
        {
            CreditCardOrder creditcardorder = new CreditCardOrder();
            creditcardorder.setNumber(activity.mCreditCardNumber.getText().toString());
            creditcardorder.setHolderName(activity.mCreditCardHolderName.getText().toString());
            // The expire date is the month text, a slash, then the year text, exactly as typed and
            // with no padding.
            creditcardorder.setExpireDate((new StringBuilder(String.valueOf(activity.mCreditCardMonth.getText().toString()))).append("/").append(activity.mCreditCardYear.getText().toString()).toString());
            creditcardorder.setHolderDocument(activity.mCreditCardDocument.getText().toString());
            // The card type is sent as its enum constant name.
            creditcardorder.setCodeIfood(activity.cardType.name());
            ServiceRequest servicerequest = activity.getWebClient().getParameter("ifood.android.cc.encrypt");
            servicerequest.setRequestListener(new CreditCardRequestCallback(this, servicerequest));
            servicerequest.setResponseListener(new CreditCardValidationCallback(this, creditcardorder));
            servicerequest.execute();
        }
    }
}
