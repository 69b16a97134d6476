/*
 * Keeps the signed-in account details and launch flags in one private preferences store, with
 * typed getters and setters for email, password, user id, a boolean login status, a text login
 * state and a first-launch flag. The constructor opens the store and one editor that all setters
 * share. Each setter puts one value and calls apply, so the disk write runs in the background
 * while later reads see the new value at once.
 */
package com.cysalia.bmsauditorpro.spash_screen;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefManager {

	// Shared Preferences
	private SharedPreferences pref;

	// Editor for Shared preferences
	private SharedPreferences.Editor editor;

	// Context
	private Context _context;

	// Shared pref mode
	private int PRIVATE_MODE = 0;

	// Sharedpref file name
	private static final String PREF_NAME = "CASSA";

	/**
	 * Keys for the account fields; an unwritten key makes the getters return their fallbacks
	 * ("email", "password", 0), which look the same as stored values of that text or number.
	 */
	private String EMAIL = "email";
	private String PASSWORD = "password";
	private String USER_ID = "id";

	// All Shared Preferences Keys
	private static final String IS_FIRST_TIME_LAUNCH = "IsFirstTimeLaunch";
	private static final String IS_LOGIN = "Is_Login";
	private static final String IS_LOGIN_TEXT = "Is_Login_Text";

	public PrefManager(Context context) {
		this._context = context;

		pref = _context.getSharedPreferences(PREF_NAME, PRIVATE_MODE);

		editor = pref.edit();
	}

	public String getEmail() {
		return pref.getString(EMAIL, "email");
	}

	public void setEmail(String email) {
		this.editor.putString(EMAIL, email);
		editor.apply();
	}

	public String getPassword() {
		return pref.getString(PASSWORD, "password");
	}

	public void setPassword(String password) {
		this.editor.putString(PASSWORD, password);
		editor.apply();
	}

	public int getUSER_ID() {
		return pref.getInt(USER_ID, 0);
	}

	public void setUSER_ID(int USER_ID) {
		this.editor.putInt(this.USER_ID, USER_ID);
		editor.apply();
	}

	public boolean getLoginStatus() {
		return pref.getBoolean(IS_LOGIN,false);
	}

	public void setLoginStatus(boolean isLoggedIn) {
		this.editor.putBoolean(IS_LOGIN, isLoggedIn);
		editor.apply();
	}

	public String getIsLogin() {
		return pref.getString(IS_LOGIN_TEXT,"LogOut");
	}

	public void setIsLogin(String login) {
		this.editor.putString(IS_LOGIN_TEXT, login);
		editor.apply();
	}

	/**
	 * Defaults to true, so a fresh install counts as a first launch until
	 * setFirstTimeLaunch(false) is stored.
	 */
	public boolean isFirstTimeLaunch() {
		return pref.getBoolean(IS_FIRST_TIME_LAUNCH, true);
	}

	public void setFirstTimeLaunch(boolean isFirstTime) {
		editor.putBoolean(IS_FIRST_TIME_LAUNCH, isFirstTime);
		editor.apply();
	}
}
