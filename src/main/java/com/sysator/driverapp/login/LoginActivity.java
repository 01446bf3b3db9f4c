/*
 * Shows the login screen and forwards input to a LoginPresenter, which calls back into the public
 * show and error methods. The driver form, the subcontractor form and the progress panel are
 * swapped through one ViewReplacer. Links switch between the two forms. The sign-in buttons or the
 * keyboard's enter action read the typed fields and pass them to the presenter. On creation the
 * locale is set before the layout is inflated. The presenter is then asked to go straight to the
 * main screen if a user is already logged in.
 */
package com.sysator.driverapp.login;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;

import com.sysator.driverapp.R;
import com.sysator.driverapp.framework.Utils;
import com.sysator.driverapp.framework.ViewReplacer;
import com.sysator.driverapp.settings.LanguagePreferences;

public class LoginActivity extends AppCompatActivity {

	private final static String TAG = "com.sysator.Login";

	private LoginPresenter presenter;

	private EditText mUsernameView;
	private EditText mPasswordView;
	private EditText subcontractorTruck;
	private EditText subcontractorCountry;
	private EditText subcontractorPin;
	private View subcontractorLoginView;
	private View mProgressView;
	private View mLoginFormView;

	private ViewReplacer viewReplacer = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Log.i(TAG, "Creating the login activity");
	
		// Read user language before showing anything
		LanguagePreferences.readUserLanguagePreferencesAndSetLocale(this);

		setContentView(R.layout.activity_login);

		mUsernameView = (EditText) findViewById(R.id.email);
		mPasswordView = (EditText) findViewById(R.id.password);
		mPasswordView.setOnEditorActionListener(createLoginOnEnterKeyAction());

		Button mSignInButton = (Button) findViewById(R.id.email_sign_in_button);
		mSignInButton.setOnClickListener(createSignInButtonClickListener());

		mLoginFormView = findViewById(R.id.login_form);
		mProgressView = findViewById(R.id.progressLayout);
		subcontractorLoginView = findViewById(R.id.subcontractor_form);
		subcontractorTruck = (EditText) findViewById(R.id.subcontractor_truck);
		subcontractorCountry = (EditText) findViewById(R.id.subcontractor_country);
		subcontractorPin = (EditText) findViewById(R.id.subcontractor_pin);
		subcontractorPin.setOnEditorActionListener(createLoginOnEnterKeyActionForPin());

		// Must be built after all three panels are found. showProgressView, showLoginView,
		// showSubcontractorLoginForm and authenticationError all go through it.
		viewReplacer = new ViewReplacer(mLoginFormView, mProgressView, subcontractorLoginView);

		TextView signInAsSubcontractorLink = (TextView) findViewById(R.id.sign_in_as_subcontractor);
		signInAsSubcontractorLink.setOnClickListener(createSignInAsSubcontractorLinkListener());

		TextView signInAsDriverLink = (TextView) findViewById(R.id.sign_in_as_driver);
		signInAsDriverLink.setOnClickListener(createSignInAsDriverLinkListener());
		
		Button signInAsSubcontractorButton = (Button) findViewById(R.id.sign_in_as_subcontractor_button);
		signInAsSubcontractorButton.setOnClickListener(createSignInSubcontractorButtonClickListener());

		// Runs last in onCreate, so every view and the replacer exist before the presenter can act
		// or call back.
		getPresenter().gotoMainIfAlreadyLoggedIn();
	}

	private OnClickListener createSignInAsSubcontractorLinkListener() {
		return new OnClickListener() {
			@Override
			public void onClick(View v) {
				showSubcontractorLoginForm();
				// Focus goes to the country field, which is the first argument read by
				// attemptLoginSubcontractor.
				subcontractorCountry.requestFocus();
			}
		};
	}

	private OnClickListener createSignInAsDriverLinkListener() {
		return new OnClickListener() {
			@Override
			public void onClick(View v) {
				showLoginView();
			}
		};
	}
	
	private void attemptLogin() {
		getPresenter().attemptLogin(mUsernameView.getText().toString(), mPasswordView.getText().toString());
	}

	private void attemptLoginSubcontractor() {
		// Arguments go in the order country, truck, PIN, which differs from the field declaration
		// order. Keep this order matched to attemptSubcontractorLogin.
		getPresenter().attemptSubcontractorLogin(subcontractorCountry.getText().toString(), subcontractorTruck.getText().toString(), subcontractorPin.getText().toString());
	}

	public void showProgressView() {
		viewReplacer.show(mProgressView);
	}

	private OnClickListener createSignInButtonClickListener() {
		return new OnClickListener() {
			@Override
			public void onClick(View view) {
				attemptLogin();
			}
		};
	}

	private OnClickListener createSignInSubcontractorButtonClickListener() {
		return new OnClickListener() {
			@Override
			public void onClick(View view) {
				attemptLoginSubcontractor();
			}
		};
	}

	private OnEditorActionListener createLoginOnEnterKeyAction() {
		return new OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView textView, int id, KeyEvent keyEvent) {
				// Submits on the form's own IME action id or on IME_NULL, which a hardware enter
				// key produces. Any other action returns false so the default editor handling
				// still runs.
				if (id == R.id.login || id == EditorInfo.IME_NULL) {
					attemptLogin();
					return true;
				}
				return false;
			}
		};
	}

	private OnEditorActionListener createLoginOnEnterKeyActionForPin() {
		return new OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView textView, int id, KeyEvent keyEvent) {
				// Same rule as the driver form, keyed to the subcontractor action id, so enter on
				// the PIN field submits the subcontractor form.
				if (id == R.id.login_subcontractor || id == EditorInfo.IME_NULL) {
					attemptLoginSubcontractor();
					return true;
				}
				return false;
			}
		};
	}

	/**
	 * Created on first use and then reused, so every call from this activity goes to one presenter
	 * bound to it.
	 */
	private LoginPresenter getPresenter() {
		if (presenter == null) {
			presenter = new LoginPresenter(this);
		}
		return presenter;
	}

	public String getUsername() {
		return Utils.toString(mUsernameView.getText(), "");
	}
	
	public void authenticationError(String cause) {
		// The error goes on the field of whichever form is shown. While the progress panel is
		// shown neither branch matches and the message is dropped, so a form must be shown again
		// for the error to appear.
		if (viewReplacer.isShown(mLoginFormView)) {
			mPasswordView.setError(cause);
			mPasswordView.requestFocus();
		} else if (viewReplacer.isShown(subcontractorLoginView)) {
			subcontractorPin.setError(cause);
			subcontractorPin.requestFocus();
		}
	}

	public void showLoginView() {
		viewReplacer.show(mLoginFormView);
	}

	public void showSubcontractorLoginForm() {
		viewReplacer.show(subcontractorLoginView);
	}
	
}
