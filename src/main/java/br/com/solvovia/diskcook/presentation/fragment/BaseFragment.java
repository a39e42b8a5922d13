/*
 * Gives fragments the host activity's application object and web client, copied into protected
 * fields in onCreate. The host must be a BaseActivity, or the casts throw ClassCastException.
 */
package br.com.solvovia.diskcook.presentation.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Menu;
import android.view.MenuInflater;

import br.com.solvovia.diskcook.DiskCookApplication;
import br.com.solvovia.diskcook.login.LoginWebService;
import br.com.solvovia.diskcook.presentation.BaseActivity;

public class BaseFragment extends Fragment {

    protected DiskCookApplication application;
    protected LoginWebService orderService;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        application = (((BaseActivity)getActivity()).getApp());
        orderService = (((BaseActivity)getActivity()).getWebClient());
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
    }

    /**
     * Asks the host activity again on each call instead of returning the orderService field. The
     * fragment must therefore be attached, because getActivity() returns null once it is detached.
     */
    public LoginWebService getOrderService() {
        return ((BaseActivity)getActivity()).getWebClient();
    }

}
