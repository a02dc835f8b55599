/*
 * Signs in and opens the main screen. onCreate registers the connection listener, then starts and
 * binds BeemService. A sign-in can't begin before the binding, so an earlier request, by a tap or
 * by auto sign-in, is recorded in loginWhenBound and started from onServiceConnected. The listener
 * then either opens ContactList or shows a message and re-enables the button. The progress bar's
 * visibility is also the "sign-in running" state read by onBackPressed.
 */
package com.obtelor.android.project.readKids.ui;

import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.obtelor.android.project.SHBAO.R;
import com.obtelor.android.project.readKids.BeemApplication;
import com.obtelor.android.project.readKids.BeemService;
import com.obtelor.android.project.readKids.service.login.AccountManager;
import com.obtelor.android.project.readKids.service.login.ConnectionManager;

/**
 * The sign-in screen (launcher): binds BeemService, signs in through ConnectionManager and opens
 * ContactList; Back cancels a sign-in. Extras: allowAutoLogin (unless false, a stored account
 * signs in at once), ERROR_MSG (a string resource to show), account_confict_key (the account
 * signed in elsewhere; the password comes from its backup).
 */
public class LoginActivity extends BaitaiBaseActivity implements View.OnClickListener {

	private EditText etName;
	private EditText etPassword;
	private Button btnLogin;
	private View pbLogin;
	private TextView tvMsg;
	private BeemService beemService;
	/**
	 * True while a sign-in waits for the service binding; startLogin clears it.
	 */
	private boolean loginWhenBound;

	private final ServiceConnection serviceConnection = new ServiceConnection() {
		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {
			beemService = ((BeemService.LocalBinder) service).getService();
			// ConnectionManager receives the service before any connect, which is why a sign-in
			// waits for this callback.
			ConnectionManager.getInstance().bindService(beemService);
			if (loginWhenBound) {
				startLogin();
			}
		}

		@Override
		public void onServiceDisconnected(ComponentName name) {
			beemService = null;
		}
	};

	private final ConnectionManager.ConnectionListener listener = new ConnectionManager.ConnectionListener() {
		@Override
		public void onAuthorized() {
			// Set only here, after a successful sign-in from this screen; onCreate clears it.
			BeemService.hasBeemLoginSuccessed = true;
			BeemApplication.getContext().setConnected(true);
			// finish removes this screen, so Back from ContactList doesn't return to it.
			startActivity(new Intent(LoginActivity.this, ContactList.class));
			finish();
		}

		@Override
		public void onError(String result) {
			// A null error text falls back to the generic connection error.
			showMessage(result != null ? result : getString(R.string.login_error_connect));
		}

		@Override
		public void onCancelled() {
			showMessage(getString(R.string.login_cancelled));
		}

		@Override
		public void onDisconnect() {
			// ConnectionManager drops every listener after a sign-out; this screen still waits
			// for its own sign-in (an account switch signs out just before it opens), so the
			// listener is back before any message already queued behind this one.
			myHandler.postAtFrontOfQueue(new Runnable() {
				@Override
				public void run() {
					ConnectionManager.getInstance().addListener(LoginActivity.this.listener);
				}
			});
		}

		@Override
		public void onUpdate() {
			showMessage(getString(R.string.login_update));
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login);
		etName = (EditText) findViewById(R.id.et_login_name);
		etPassword = (EditText) findViewById(R.id.et_login_password);
		btnLogin = (Button) findViewById(R.id.btn_login);
		pbLogin = findViewById(R.id.pb_login);
		tvMsg = (TextView) findViewById(R.id.tv_login_msg);
		btnLogin.setOnClickListener(this);

		// a failed sign-in from this screen is not retried as a reconnect
		BeemService.hasBeemLoginSuccessed = false;
		AccountManager account = AccountManager.getInstance();
		etName.setText(account.getLoginName());
		Intent intent = getIntent();
		int errorMsg = intent.getIntExtra("ERROR_MSG", 0);
		// An error message or the conflict value 4097 takes precedence over auto sign-in. The
		// backup password is filled in, and the user must tap to sign in.
		if (errorMsg != 0 || intent.getIntExtra("account_confict_key", 0) == 4097) {
			tvMsg.setText(errorMsg != 0 ? errorMsg : R.string.string_conflict_info);
			etPassword.setText(account.getLoginPWDBAK());
		} else if (intent.getBooleanExtra("allowAutoLogin", true) && account.isAccountConfig()) {
			etPassword.setText(account.getLoginPWD());
			loginWhenBound = true;
			showProgress();
		}
		// Registered before the service starts so that no callback is missed; onDestroy removes
		// it.
		ConnectionManager.getInstance().addListener(listener);
		Intent service = new Intent(this, BeemService.class);
		// The service is started as well as bound, so it keeps running after onDestroy unbinds it;
		// shutdownApplication is what stops it.
		startService(service);
		bindService(service, serviceConnection, BIND_AUTO_CREATE);
	}

	@Override
	protected void onDestroy() {
		ConnectionManager.getInstance().removeListener(listener);
		unbindService(serviceConnection);
		super.onDestroy();
	}

	@Override
	public void onBackPressed() {
		// Not signing in: normal Back. Still waiting for the binding: clearing the flag is enough,
		// since nothing was sent. Otherwise the running sign-in is cancelled in ConnectionManager.
		if (pbLogin.getVisibility() != View.VISIBLE) {
			super.onBackPressed();
		} else if (loginWhenBound) {
			loginWhenBound = false;
			listener.onCancelled();
		} else {
			ConnectionManager.getInstance().cancel();
		}
	}

	@Override
	public void onClick(View v) {
		// Only the name is trimmed; spaces in the password are kept.
		String name = etName.getText().toString().trim();
		String password = etPassword.getText().toString();
		if (name.length() == 0 || password.length() == 0) {
			tvMsg.setText(R.string.login_empty);
			return;
		}
		// connect() is given no credentials, so they are stored in AccountManager before it is
		// called.
		AccountManager.getInstance().setLoginName(name);
		AccountManager.getInstance().setLoginPWD(password);
		showProgress();
		// If the service is not bound yet, the sign-in waits for onServiceConnected.
		if (beemService != null) {
			startLogin();
		} else {
			loginWhenBound = true;
		}
	}

	private void startLogin() {
		loginWhenBound = false;
		// Added again because a sign-out in between may have dropped it.
		ConnectionManager.getInstance().addListener(listener);
		ConnectionManager.getInstance().connect();
	}

	private void showProgress() {
		tvMsg.setText(R.string.login_signing_in);
		pbLogin.setVisibility(View.VISIBLE);
		btnLogin.setEnabled(false);
	}

	private void showMessage(String message) {
		tvMsg.setText(message);
		pbLogin.setVisibility(View.GONE);
		btnLogin.setEnabled(true);
	}
}
