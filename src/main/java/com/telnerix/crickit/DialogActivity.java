/*
 * Shows a two-option poll in a window pinned to the top of the screen at full width, and reads the
 * poll id, question and option labels from intent extras. A click on either button starts a
 * pollEnter_Result task whose URL carries the qid and the option letter. The task shows a progress
 * dialog, posts a small form body, reads the reply and parses it as a JSON array of results. On
 * success it fills both progress bars and percentage labels and disables the buttons. A failed
 * request or a malformed reply ends in the same network-problem alert.
 */
package com.telnerix.crickit;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;

import org.apache.http.client.HttpClient;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONObject;

public class DialogActivity extends Activity implements View.OnClickListener
{
	/**
	 * Poll id from the extras; without extras it stays null and is appended to the vote URL as the
	 * text null.
	 */
	String qid;
	ImageButton option1, option2;
	ProgressDialog pd;
	TextView tvQ, tvResultA, tvResultB,tvoptionA, tvoptionB;
	ProgressBar pbResult1, pbResult2;


	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		// requestWindowFeature has to come before setContentView, or Android throws once content
		// has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.polling_dialog);
		WindowManager.LayoutParams wmlp = getWindow().getAttributes();

		// Gravity and width are set on the window's own attribute object, placing the window along
		// the top edge at full width.
		wmlp.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
		wmlp.width = WindowManager.LayoutParams.MATCH_PARENT;

		Bundle extras = getIntent().getExtras();

		pbResult1 	= (ProgressBar) findViewById(R.id.progressBar1);
		pbResult2 	= (ProgressBar) findViewById(R.id.progressBar2);
		option1 	= (ImageButton) findViewById(R.id.btnOptionA);
		option2 	= (ImageButton) findViewById(R.id.btnOptionB);

		option1.setOnClickListener(this);
		option2.setOnClickListener(this);

		// Both buttons start enabled, and only a parsed reply disables them.
		option1.setEnabled(true);
		option2.setEnabled(true);

		tvQ = (TextView) findViewById(R.id.txtQuestion);
		tvoptionA = (TextView) findViewById(R.id.tvOptionA);
		tvoptionB = (TextView) findViewById(R.id.tvOptionB);
		tvResultA = (TextView) findViewById(R.id.tvResultA);
		tvResultB = (TextView) findViewById(R.id.tvResultB);

		BaseActivity.TypeFace_headingFont(tvQ, getAssets());
		BaseActivity.TypeFace_bodyFont_bold ( tvoptionA,   getAssets() );
		BaseActivity.TypeFace_bodyFont_bold ( tvoptionB,   getAssets() );
		BaseActivity.TypeFace_bodyFont_bold ( tvResultA,   getAssets() );
		BaseActivity.TypeFace_bodyFont_bold ( tvResultB,   getAssets() );

		// Without extras, the question and option labels keep the layout's text and qid stays
		// null.
		if (extras != null)
		{
			qid = extras.getString("qid");

			tvQ.setText("Q: " +extras.getString("question"));
			tvoptionA.setText(extras.getString("optionA"));
			tvoptionB.setText(extras.getString("optionB"));
		}
	}

	//when option is clicked
	@SuppressWarnings("deprecation")
	@Override
	public void onClick(View v)
	{
		// The two branches differ only in the option letter: qid and option are joined to
		// pollEnter_result with & rather than ?.
		if (v.getId() == R.id.btnOptionA)
		{
			new pollEnter_Result().execute(BaseActivity.pollEnter_result+"&qid="+qid+"&option=A");
			BaseActivity.printLog("pollEnter_result url", "pollEnter_result url"+BaseActivity.pollEnter_result+"&qid="+qid+"&option=A");
		}
		else if (v.getId() == R.id.btnOptionB)
		{
			new pollEnter_Result().execute(BaseActivity.pollEnter_result+"&qid="+qid+"&option=B");
			BaseActivity.printLog("pollEnter_result url", "pollEnter_result url"+BaseActivity.pollEnter_result+"&qid="+qid+"&option=B");
		}
	}

	//sending the vote and getting question result by qid
	@SuppressLint("NewApi")
	private class pollEnter_Result extends AsyncTask<String, Void, Void> {
		private final HttpClient Client = new DefaultHttpClient();
		private String Content;
		/**
		 * Error stays null on success; doInBackground sets it to the exception message, and
		 * onPostExecute uses it to choose between the alert and parsing the reply.
		 */
		private String Error = null;
		String data = "";
		@Override
		protected void onPreExecute()
		{
			BaseActivity.printLog("MainURL","run4");

			try {
				pd 	= new ProgressDialog(DialogActivity.this);
				pd.setMessage("Please Wait");
				// A touch outside closes the progress dialog without stopping the task.
				pd.setCanceledOnTouchOutside( true );
				pd.show();

		            // The POST body is built on the UI thread before the request starts; it
		            // becomes &id=1, since encoding the plain word id leaves it unchanged.
		            data += "&" + URLEncoder.encode("id", "UTF-8") + "=" + 1;

			} catch (UnsupportedEncodingException e1) {
				e1.printStackTrace();
			}
		}

		@Override
		protected Void doInBackground(String... urls)
		{
		       BaseActivity.printLog("MainURL","run5");
				BufferedReader reader = null;
				try{

					// Defined URL  where to send data
					URL url = new URL(urls[0]);

					// Send POST data request
					URLConnection conn = url.openConnection();
					// setDoOutput(true) makes the request a POST once the body is written, and the
					// body must be written and closed before getInputStream sends the request and
					// reads the reply.
					conn.setDoOutput(true);
					OutputStreamWriter wr = new OutputStreamWriter(conn.getOutputStream());

					wr.write(data);
					wr.flush();
					wr.close();

					// Get the server response
					reader = new BufferedReader(new InputStreamReader(conn.getInputStream()));
					StringBuilder sb = new StringBuilder();
					String line = null;
					// Read Server Response
					while ((line = reader.readLine()) != null)
					{
						// Append server response in string
						sb.append(line + "\n");
					}
					// Append Server Response To Content String
					Content = sb.toString();
				}
				catch(Exception ex) {
					ex.printStackTrace();
					Error = ex.getMessage();
					BaseActivity.printLog("Error", "Error"+Error);

				}
				finally {
					// Closing is tried after failures too, and any exception from close is
					// swallowed.
					try {

						reader.close();
					} catch (Exception ex) {}
				}

				return null;
		    }

		@Override
		protected void onPostExecute(Void unused) {
			BaseActivity.printLog("MainURL","run5");
			// The progress dialog is closed before either the alert or the results appear.
			if (pd != null)
				pd.dismiss();
			// The innermost try rethrows parsing errors, the middle one turns them into the
			// network-problem alert, and the outer one finishes the activity if showing that alert
			// throws.
			try{
			try{
			if(Error!=null)
		    {
						AlertDialog.Builder builder1 = new AlertDialog.Builder(DialogActivity.this);
						builder1.setMessage("Network Problem Please try again later")
						.setTitle("CrciKit");
						builder1.setCancelable(false);
						builder1.setPositiveButton("Ok",
						        new DialogInterface.OnClickListener() {
						            public void onClick(DialogInterface dialog, int id) {
						            }
						 });

						builder1.create().show();
		    }
		else
		{
			try
			{
				BaseActivity.printLog("Recieved", Content);

				// The reply must be a JSON array; every element writes the same two bars and
				// labels, so only the last element's results stay visible.
				JSONArray jsonMainNode = new JSONArray(Content);
				String texttt = jsonMainNode.toString(1);
				BaseActivity.printLog("=========================", texttt);
				int lengthJsonArr = jsonMainNode.length();
				BaseActivity.printLog("lengthJsonArr=============", ""+lengthJsonArr);

				for (int i = 0; i < lengthJsonArr; i++)
				{
					JSONObject jsonChildNode = jsonMainNode.getJSONObject(i);

					String question		= jsonChildNode.optString("Question").toString();
					String optionA		= jsonChildNode.optString("OptionA").toString();
					String optionB		= jsonChildNode.optString("OptionB").toString();

					String resultA		= jsonChildNode.optString("ResultA").toString();
					String resultB		= jsonChildNode.optString("ResultB").toString();

					// ResultA and ResultB must be whole-number strings. A missing key gives an
					// empty string from optString, parseInt then throws, and the alert is shown.
					int valResultA		= Integer.parseInt(resultA);
					int valResultB		= Integer.parseInt(resultB);

					// The larger share gets progress_bar and the other gets progress_bar2; on a
					// tie, for example 50 and 50, option B gets progress_bar.
					if(valResultA>valResultB)
					{
						pbResult1.setProgressDrawable(getResources().getDrawable(R.drawable.progress_bar));
						pbResult2.setProgressDrawable(getResources().getDrawable(R.drawable.progress_bar2));
					}
					else
					{
						pbResult1.setProgressDrawable(getResources().getDrawable(R.drawable.progress_bar2));
						pbResult2.setProgressDrawable(getResources().getDrawable(R.drawable.progress_bar));
					}

					pbResult1.setVisibility(View.VISIBLE);
					pbResult2.setVisibility(View.VISIBLE);

					tvResultA.setVisibility(View.VISIBLE);
					tvResultB.setVisibility(View.VISIBLE);

					// The numbers go straight into the bars and show with a percent sign, so 62
					// and 38 fill the bars to 62 and 38 and show 62% and 38%.
					pbResult1.setProgress(valResultA);
					pbResult2.setProgress(valResultB);

					tvResultA.setText(valResultA+"%");
					tvResultB.setText(valResultB+"%");

					BaseActivity.printLog("question",	"question"+question);
					BaseActivity.printLog("resultA", 	"resultA"+resultA);

					// The buttons are disabled only after a reply is parsed, so a failed request
					// leaves them clickable for another vote.
					option1.setEnabled(false);
					option2.setEnabled(false);

					if(pd != null){
					try {
						pd.dismiss();
					} catch (Exception e) {
						e.printStackTrace();
					}
		           }

				}
			}
		  catch (Exception e)
		{
			e.printStackTrace();
			throw e; // a malformed answer is shown as a network problem
		}
		}
			}
		  catch (Exception e)
		{
			e.printStackTrace();
			AlertDialog.Builder builder1 = new AlertDialog.Builder(DialogActivity.this);
			builder1.setMessage("Network Problem Please try again later")
			.setTitle("CrciKit");
			builder1.setCancelable(false);
			builder1.setPositiveButton("Ok",
			        new DialogInterface.OnClickListener() {
			            public void onClick(DialogInterface dialog, int id) {
			            }
			 });

			builder1.create().show();
		}
			}

		  catch (Exception e)
		{
			// Reached only when the nested error handling itself throws; the activity then closes.
			finish();
		}

		}
  }

}
