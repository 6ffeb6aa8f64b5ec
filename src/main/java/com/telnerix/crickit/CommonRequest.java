/*
 * Runs one GET of the address set by setUrl on a background thread. An optional progressTitle
 * shows a cancelable progress dialog while it runs. Callers set the url, the key and a receiver
 * before execute. onPostExecute passes the answer together with the key to exactly one receiver,
 * so a receiver can tell its requests apart. matchid and the two buttons are only stored, to be
 * read back through their getters.
 */
package com.telnerix.crickit;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.widget.ImageButton;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

//Fetches one feed and hands its body, or null on failure, to the screen that asked for it
public class CommonRequest extends AsyncTask<String, Void, String> {
	protected Context context;
	protected Dialog dialog;
	protected String key;
	String url, progressTitle, matchid;
	BaseActivity activity;
	BaseListFragment fragment;
	BaseFragment _fragment;
	ImageButton followDrawable, ibtnAlert;

	public CommonRequest(Context context) {
		this.context = context;
	}

	public void setUrl(String url) { this.url = url; }
	public void setKey(String key) { this.key = key; }
	public void setProgressTitle(String title) { progressTitle = title; }
	public void setActivity(BaseActivity activity) { this.activity = activity; }
	public void setFragment(BaseListFragment fragment) { this.fragment = fragment; }
	public void _setFragment(BaseFragment fragment) { _fragment = fragment; }
	public void setMatchid(String matchid) { this.matchid = matchid; }
	public String getMatchid() { return matchid; }
	public void setFollowDrawable(ImageButton button) { followDrawable = button; }
	public ImageButton getFollowDrawable() { return followDrawable; }
	public void setIbtnAlert(ImageButton button) { ibtnAlert = button; }
	public ImageButton getIbtnAlert() { return ibtnAlert; }

	@Override
	protected void onPreExecute() {
		// With no progress title no dialog is created, so dialog stays null and closeDialog does
		// nothing.
		if (progressTitle != null) {
			ProgressDialog progress = new ProgressDialog(context);
			progress.setMessage(progressTitle);
			// Cancelling only dismisses the dialog; the download keeps running and its answer is
			// still delivered.
			progress.setCancelable(true);
			dialog = progress;
			dialog.show();
		}
	}

	@Override
	protected String doInBackground(String... params) {
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(WebServices.TIMEOUT_CONNECTION);
			conn.setReadTimeout(WebServices.TIMEOUT_SOCKET);
			// Any status other than 200, including other 2xx codes, is reported as null, the same
			// as a network error.
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK)
				return null;
			BufferedReader reader = new BufferedReader(new InputStreamReader(conn.getInputStream(), "UTF-8"));
			StringBuilder body = new StringBuilder();
			// Every line, including the last, gets a trailing newline, so CR LF line endings
			// become LF.
			for (String line; (line = reader.readLine()) != null;)
				body.append(line).append('\n');
			reader.close();
			return body.toString();
		} catch (Exception e) {
			BaseActivity.printLog("CommonRequest", url + " " + e);
			return null;
		} finally {
			// Runs on success, on a non-200 status and on an exception alike, so the connection is
			// released on each path.
			if (conn != null)
				conn.disconnect();
		}
	}

	protected void closeDialog() {
		try {
			// dismiss can throw once the dialog's window is gone, so the error is printed and
			// ignored.
			if (dialog != null && dialog.isShowing())
				dialog.dismiss();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onCancelled() {
		closeDialog();
	}

	@Override
	protected void onPostExecute(String result) {
		closeDialog();
		// Only the first receiver set, in this order, is told. PoolFragment sets both a fragment
		// and an activity, so only the fragment hears back.
		if (_fragment != null)
			_fragment.onTaskComplete(result, key);
		else if (fragment != null)
			fragment.onTaskComplete(result, key);
		else if (activity != null)
			activity.onTaskComplete(result, key);
	}
}
