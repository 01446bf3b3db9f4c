/*
 * Screen where the driver enters how many minutes late they are and sends a delay SMS. The send
 * button and the keyboard's send action both read the field and pass its raw text to
 * SmsDelayPresenter. The presenter validates the text and calls back into
 * showIncorrectMinutesError or the header setters. headerHelper is created only when the view is
 * built, so the header setters work only after that.
 */
package com.sysator.driverapp.routes.sms;

import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.sysator.driverapp.R;
import com.sysator.driverapp.framework.android.design.EditTextDesigner;
import com.sysator.driverapp.framework.fragment.PresentedFragment;
import com.sysator.driverapp.framework.layout.RouteActivityHeaderHelper;

public class SmsDelayFragment extends PresentedFragment<SmsDelayPresenter> {

    private RouteActivityHeaderHelper headerHelper;
    private EditText minutesDelayed;

    private View.OnClickListener createSendSmsOnClickListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sendMessage();
            }
        };
    }

    /**
     * No trimming or parsing happens here; the presenter does all validation.
     */
    private void sendMessage() {
        String minutesDelayedString = minutesDelayed.getText().toString();
        getPresenter().sendSmsWithoutPermissionCheck(minutesDelayedString);
    }

    @Override
    protected View afterPresenterNotifiedOnCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so the root's XML layout params are not resolved against a
        // container.
        View rootView = inflater.inflate(R.layout.sms_layout, null);
        FloatingActionButton sendSms = (FloatingActionButton) rootView.findViewById(R.id.sendSms);
        minutesDelayed = (EditText) rootView.findViewById(R.id.minutes_delayed);

        minutesDelayed.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                // Returning true consumes the send action; other actions fall through to default
                // handling.
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    sendMessage();
                    return true;
                }
                return false;
            }
        });

        EditTextDesigner.apply(minutesDelayed, getContext());

        headerHelper = new RouteActivityHeaderHelper(rootView.findViewById(R.id.route_activity_header_layout));
        sendSms.setOnClickListener(createSendSmsOnClickListener());

        return rootView;
    }

    /**
     * Empty hooks: this screen has nothing to prepare or release around content loading.
     */
    @Override
    protected void beforeViewContentLoad() {}

    @Override
    protected void beforeViewContentUnload() {}

    @Override
    protected SmsDelayPresenter createPresenter() {
        return new SmsDelayPresenter(this);
    }

    public void setHeaderCallTitle(String callName) {
        headerHelper.setCall(callName);
    }

    public void setHeaderRouteTitle(String routeName) {
        headerHelper.setRoute(routeName);
    }

    /**
     * Must be set before content loads or a send happens, because the presenter loads the call by
     * this id.
     */
    public void setInternalCallId(Long internalCallId) {
        getPresenter().setInternalCallId(internalCallId);
    }

    public void showIncorrectMinutesError() {
        minutesDelayed.setError(getString(R.string.minutes_delayed_not_valid));
    }

}
