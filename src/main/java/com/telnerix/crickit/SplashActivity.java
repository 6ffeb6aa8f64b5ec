/*
 * Drives app start-up. It gathers device and SIM details into BaseActivity's shared statics,
 * checks connectivity and that the network operator is the accepted one, and works out the
 * subscriber number. It then registers that number with the server and, on a known status, loads
 * followed matches, registers for push messages and opens Home_tabs. The number comes from saved
 * preferences, from the SIM line number when its prefix matches Zong_Prefix, or, failing both,
 * from a server-supplied short code that the user agrees to text while a five-second poll waits
 * for BaseActivity.Phonenumber to be filled. Network work runs in AsyncTasks whose onPostExecute
 * continues the chain on the UI thread, and failing branches end in dialogs, several of which
 * close the screen or the whole process.
 */
package com.telnerix.crickit;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.TrafficStats;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.telephony.SmsManager;
import android.telephony.TelephonyManager;
import android.widget.TextView;

import com.customTools.Singleton;
import com.google.android.gcm.GCMRegistrar;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.http.client.HttpClient;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Keeps the values read in onCreate as instance fields and copies the ones later requests need
 * into BaseActivity statics, so startup and the nested tasks read them from there.
 */
public class SplashActivity extends BaseActivity {

	/**
	 * Raw telephony values; Operatorname is later reduced to the accepted label or the empty
	 * string, and IMSI holds the SIM serial or "default".
	 */
	String IMSI,Device_Serial,Device_model,OS_version,OS_API,phonenumber,Operatorname,Operatorname_net;
	/**
	 * Filled by reg_check from the last element of the registration response and tested there to
	 * choose the next step.
	 */
	String Subs_message,Subs_msisdn,Subs_operator,Subs_status;
	TextView txtStatus;
	String resolution;
    /**
     * Only changes the wording of the rejection dialog in telco_check.
     */
    boolean isDualSIM;

	CommonRequest webRequest;
	/**
	 * Static so it outlives the activity; gcm_push replaces it with getDeviceName() before passing
	 * it to ServerUtilities.register.
	 */
	public static String name = "Crict";
	/**
	 * Set in gcm_push from getDeviceMAC(); null until then.
	 */
	public static String mac;

	/**
	 * Tracks the background server registration started in gcm_push; its onPostExecute sets it
	 * back to null.
	 */
	AsyncTask<Void, Void, Void> mRegisterTask;
	String[] operator_array,source_array,category_array,image_type_array;
	String[] NumPrefix,Zong_Prefix,radio_link_array;
	/**
	 * Handles the DISPLAY_MESSAGE broadcasts registered in gcm_push by logging the "message"
	 * extra, holding a wake lock around the log.
	 */
	private final BroadcastReceiver mHandleMessageReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Expects the broadcast to carry extras with a "message" string.
			String newMessage = intent.getExtras().getString("message");

			WakeLocker.acquire(getApplicationContext());

			printLog("New Message Cric:", "*" + newMessage + "*");

			WakeLocker.release();
			
		}
	};


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Everything below is in one try, so any exception leaves the splash layout shown with no
		// dialog and no navigation.
		try{
			super.onCreate(savedInstanceState);
			setContentView(R.layout.activity_main);

			txtStatus=(TextView) findViewById(R.id.txtStatus);
			TypeFace_bodyFont_bold(txtStatus, getAssets());

			// Both branches read the same data; below API 9 the API level comes from the older
			// string field Build.VERSION.SDK instead of SDK_INT.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
				OS_version=Build.VERSION.RELEASE;
				OS_API=Build.VERSION.SDK_INT+"";
				Device_model=android.os.Build.MODEL;
			}else {
				OS_version=Build.VERSION.RELEASE;
				OS_API=Build.VERSION.SDK+"";
				Device_model=Build.MODEL;
			}

			// Only the dual-SIM flag is used, to pick the rejection message.
			TelephonyInfo telephonyInfo=TelephonyInfo.getInstance(this);
			isDualSIM = telephonyInfo.isDualSIM();

			TelephonyManager tel = (TelephonyManager)getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE);

			Operatorname = tel.getNetworkOperatorName().toString();
			Operatorname_net = tel.getSimOperatorName();
			phonenumber = tel.getLine1Number();
			IMSI=tel.getSimSerialNumber();
			Device_Serial=tel.getDeviceId();

			printLog("Device_Serial", "Device_Serial"+Device_Serial);
			String android_id_test = Settings.Secure.getString(getContentResolver(),Settings.Secure.ANDROID_ID); 
			printLog("android_id", ""+android_id_test);

			printLog("ss", "ss"+Operatorname_net);
			printLog("IMSI", "IMSI"+IMSI);

			printLog("IMSI", "IMSI"+IMSI);
			printLog("Operatorname",Operatorname+"1111");
			printLog("phonenumber","phonenumber"+phonenumber+"1111");
			printLog("IMSI","IMSI"+IMSI+"111");
			// An empty name becomes "default", then spaces become underscores, e.g. "Some Net"
			// becomes "Some_Net"; the keyword test that follows reduces any name to the accepted
			// label or "", so telco_check sees only those two values.
			if (Operatorname == null || Operatorname.equalsIgnoreCase("") || Operatorname.isEmpty())
				Operatorname = "default";

			Operatorname = Operatorname.replaceAll(" ", "_");

			// Either the network name or the SIM operator name containing the keyword, in any
			// case, is enough.
			if(Operatorname.toUpperCase().contains("ZONG") || Operatorname_net.toUpperCase().contains("ZONG"))
				Operatorname = "Zong";
			else
				Operatorname = "";

			// BaseActivity.IMSI gets the line number when the SIM reports one, otherwise the SIM
			// serial. This runs before the "default" substitution below, so an empty serial
			// reaches BaseActivity.IMSI unchanged while Serialnumber gets "default".
			if (phonenumber == null || phonenumber.equalsIgnoreCase("") || phonenumber.isEmpty())
			{
				phonenumber = "";
				BaseActivity.IMSI = IMSI;
			}
			else
			{
				BaseActivity.IMSI = phonenumber;
			}

			if (IMSI == null || IMSI.equalsIgnoreCase("") || IMSI.isEmpty())
				IMSI = "default";	
			BaseActivity.Operator=Operatorname;
			printLog("",""+BaseActivity.Operator+"2222222222222222222");
			BaseActivity.Phonenumber=phonenumber;
			BaseActivity.Serialnumber=IMSI;


			// Data_usage records the traffic baseline before telco_check starts the registration
			// chain; without a connection only the settings dialog is offered.
			if(isConnected()){
				Data_usage();
				telco_check();

			} else {
				dialogInternet();
			}




		}
		catch(Exception e)
		{
			e.printStackTrace();
		}


	}


	/**
	 * Saves a traffic baseline: the current time as yyyy-MM-dd HH:mm:ss under st_data and the
	 * received and sent byte counts for this app's uid as decimal strings under st_recived_data
	 * and st_send_data. Nothing is saved when TrafficStats reports UNSUPPORTED.
	 */
	@Override
	public void Data_usage(){
		if (TrafficStats.getTotalTxBytes() != TrafficStats.UNSUPPORTED) {

			DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			Date date = new Date();
			saveSharedPref(SplashActivity.this, "st_data", dateFormat.format(date));

			ActivityManager activityManager = (ActivityManager)getSystemService( ACTIVITY_SERVICE );
			// The counters are per uid and cumulative since boot, not since this launch.
			int  callingApplicationUID = getApplication().getApplicationInfo().uid;
			printLog("callingApp", ""+callingApplicationUID);

			String callingApp = getPackageManager().getNameForUid( callingApplicationUID );
			printLog("callingApp", "callingApp"+callingApp);

			printLog("Application UID",""+callingApplicationUID);

			printLog("Application UID recived",TrafficStats.getUidRxBytes(callingApplicationUID)+"*");

			printLog("Application UID send",TrafficStats.getUidTxBytes(callingApplicationUID)+"*");
			String recived = Long.toString(TrafficStats.getUidRxBytes(callingApplicationUID));
			String send = Long.toString(TrafficStats.getUidTxBytes(callingApplicationUID));

			saveSharedPref(SplashActivity.this, "st_recived_data", recived);
			saveSharedPref(SplashActivity.this, "st_send_data", send);



		}
	}


	/**
	 * Offers only Wi-Fi settings; Ok opens them and finishes the splash, so the app has to be
	 * launched again once connected.
	 */
	public void dialogInternet() 
	{
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
		// set dialog message
		alertDialogBuilder
		.setMessage("Connect to internet")
		.setPositiveButton("Ok",new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog,int id) 
			{
				startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
				finish();
			}
		});

		AlertDialog alertDialog = alertDialogBuilder.create();
		alertDialog.show();
	}


	/**
	 * Receives CommonRequest results. Only the "getfollow" key is parsed, but every call, parsed
	 * or not, goes on to push registration and Home_tabs, so a bad follow list still lets the user
	 * in.
	 */
	@Override
	public void onTaskComplete(String result, String key) 
	{
		try { 

			printLog("SplashActivity","onTaskComplete "+ result);
			if (key.equalsIgnoreCase("getfollow")) 
			{
				try {

					// Expects an array of objects with match_id; ids become keys mapped to "1" in
					// a fresh map, so duplicates collapse, e.g. ids 5, 5 and 7 give two entries.
					JSONArray jsonMainNode = new JSONArray(
							result);
					map = new HashMap<String, String>();
					for (int i = 0; i < jsonMainNode.length(); i++) {


						JSONObject c = jsonMainNode.getJSONObject(i);
						map.put(c.getString("match_id"),"1");
						printLog(c.getString("match_id"),"1");



					}
					// The map is handed to the Singleton so it survives this activity's finish
					// below.
					Singleton objsingleton= Singleton.getInstance();
					objsingleton.map = map;

				} catch (Exception e) 
				{
					e.printStackTrace();
				}

			}
			// Push registration runs before navigation; finish() then leads to onDestroy, which
			// unregisters the receiver gcm_push registered.
			gcm_push();
			Intent Crint=new Intent(SplashActivity.this,Home_tabs.class);
			startActivity(Crint);
			finish();
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}

	}



	/**
	 * Builds the registration query from the BaseActivity statics, so telco_check must have
	 * settled BaseActivity.IMSI first. Values are concatenated unencoded, and reg_check quotes
	 * illegal characters such as spaces when it rebuilds the URI.
	 */
	void startup() {
		String reg_url = BaseActivity.reg_check_2+"&msisdn="+BaseActivity.IMSI
				+"&operator="+BaseActivity.Operator+"&make="+SplashActivity.getDeviceName()+"&serial="+BaseActivity.Serialnumber
				+"&network_ip="+getIpAddress()+"&mac="+getDeviceMAC()+"&os_version="+OS_version+"&os_api="+OS_API+"&device_model="+Device_model+"&apk_ver=7&user_type=M";
		// AsyncTask.execute is called here, so startup must run on the UI thread; initTimerNum
		// posts it with runOnUiThread.
		new reg_check()
		.execute(reg_url);

		printLog("reg_url","reg_url"+reg_url);

	}



	/**
	 * Checks device and manifest, then registers the display receiver. With no stored GCM id it
	 * asks GCM for one. With an id the server has not recorded, it sends name, msisdn and the id
	 * to the server on a background task. With an id already known to the server nothing is sent.
	 */
	public void gcm_push() {
		try {

			mac = getDeviceMAC();
			name = getDeviceName();
			GCMRegistrar.checkDevice(this);
			GCMRegistrar.checkManifest(this);
			registerReceiver(mHandleMessageReceiver, new IntentFilter(
                    "com.push.notifcation.DISPLAY_MESSAGE"));
			final String regId = GCMRegistrar.getRegistrationId(this);

			printLog("regId >> ", "GCM regId " + regId);
			printLog("msisdn >> ", "msisdn "
					+ msisdn);
			// An empty id means no GCM registration yet; the id arrives asynchronously, so nothing
			// is sent to the server on this path.
			if (regId.equals("")) 
			{

				GCMRegistrar.register(this, "YOUR_GCM_SENDER_ID");

			} else {


				if (!GCMRegistrar.isRegisteredOnServer(this)) {
					final Context activity = this;
					// ServerUtilities.register runs in doInBackground; the final local context
					// lets the anonymous task reach the activity.
					mRegisterTask = new AsyncTask<Void, Void, Void>() {

						@Override
						protected Void doInBackground(Void... params) {
							ServerUtilities.register(activity, name, msisdn,
									regId);
							return null;
						}

						@Override
						protected void onPostExecute(Void result) {
							mRegisterTask = null;
						}

					};

					mRegisterTask.execute(null, null, null);
				}

			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}



	/**
	 * Decides how the subscriber number is found. Any other operator ends in a non-cancelable
	 * dialog that terminates the process. For the accepted one, a number saved for the same
	 * identifier is reused; otherwise the line number is checked against Zong_Prefix, and when
	 * that fails the user is asked to send a short-code SMS while initTimerNum waits for the
	 * number.
	 */
	void telco_check(){
		
		
		
		
		if(Operatorname.equalsIgnoreCase("Zong")){
			
			
			String SimmSerial = loadSharedPref(SplashActivity.this, "UsrSimmSerial");
			String SimmNumber = loadSharedPref(SplashActivity.this, "UsrNumber");
			
			// The saved pair is reused only while UsrSimmSerial equals the current
			// BaseActivity.IMSI and UsrNumber is not the "-1" marker, so a swapped SIM or an
			// earlier failed lookup leads to a fresh lookup.
			if(SimmSerial.equals(BaseActivity.IMSI) && SimmNumber.equals("-1") == false){
				BaseActivity.Phonenumber = SimmNumber;
				BaseActivity.IMSI = SimmNumber;
				printLog("NumberFound", "SharedP " + BaseActivity.Phonenumber);
				if(Network_Check()){
					startup();
				}
			}else{
				
				// Stores the current identifier with "-1" before looking up, so an interrupted
				// lookup is retried on the next launch.
				saveSharedPref(SplashActivity.this, "UsrSimmSerial", BaseActivity.IMSI);
				saveSharedPref(SplashActivity.this, "UsrNumber", "-1");
				try {
					TelephonyManager tMgr = (TelephonyManager)getSystemService(Context.TELEPHONY_SERVICE);
					String Zong_Num = tMgr.getLine1Number();
					printLog("VCVNumFromPhone", "Num=" + Zong_Num + "-");
					// A number passes if it starts with one of these prefixes preceded by "0",
					// "92" or "+92", e.g. "0312..." matches through "0"+"312", while "0300..."
					// matches none and becomes "-1".
					Zong_Prefix=new String[7];
					Zong_Prefix[0]="310";
					Zong_Prefix[1]="311";
					Zong_Prefix[2]="312";
					Zong_Prefix[3]="313";
					Zong_Prefix[4]="314";
					Zong_Prefix[5]="315";
					Zong_Prefix[6]="316";

					// A missing line number sets only the local value to "-1";
					// BaseActivity.Phonenumber keeps the empty string from onCreate, which
					// initTimerNum also treats as not found.
					if((Zong_Num == null) ||(Zong_Num.isEmpty()) )
					{
						Zong_Num = "-1";
					}else{

						printLog("BaseActivity.Phonenumber", "BaseActivity.Phonenumber "+BaseActivity.Phonenumber);
						boolean prefixMatched = false;
						for(String npx:Zong_Prefix){

							printLog("Zong_Prefix[]", "Zong_Prefix[]"+npx);
							if(Zong_Num.startsWith("0"+npx)==true || Zong_Num.startsWith("92"+npx)==true || Zong_Num.startsWith("+92"+npx)==true)
							{
								prefixMatched = true;
							}
						}
						// The loop does not stop at the first match; it only records whether any
						// prefix matched.
						if(prefixMatched)
						{
							BaseActivity.Phonenumber = Zong_Num;
							BaseActivity.IMSI = Zong_Num;
						}else
						{
							Zong_Num = "-1";
							BaseActivity.Phonenumber = Zong_Num;
							BaseActivity.IMSI = Zong_Num;
						}
					}
					// The dialog cannot be dismissed without a choice: Ok fetches the short code
					// through Short_code_service, Cancel ends the process.
					if(Zong_Num.equals("-1")){
						printLog("VCVNumFromPhone", "No num found");

						AlertDialog.Builder builder2 = new AlertDialog.Builder(this);  
						builder2.setMessage("To avail CricKit,You have to register your number. Kindly press OK on the pop up. Message will be sent to 717 without any charges. Thank You")  
						.setTitle("CricKit");  
						builder2.setCancelable(false);  
						builder2.setPositiveButton("Ok", new DialogInterface.OnClickListener() {  
							public void onClick(DialogInterface dialog, int id) {  

								txtStatus.setText("Please wait, fetching your details");
								final String MainURL=simNumber_verifyURL;
								printLog("simNumber_verifyURL",simNumber_verifyURL+"main");
								new Short_code_service()
								.execute(MainURL);
								printLog("MainURL", "run3");

							}  
						}); 

						builder2.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {

								onTerminate();
							}
						});
						AlertDialog alert2 = builder2.create();  
						alert2.show(); 


						printLog("initTimerNum", "Calling...");
						// Polling starts at once, while the dialog is still up, and repeats every
						// five seconds until a number appears or the activity finishes.
						initTimerNum();

					}else{
						// Saving the accepted number lets the next launch with the same identifier
						// skip this lookup.
						BaseActivity.Phonenumber = Zong_Num;
						BaseActivity.IMSI = Zong_Num;
						saveSharedPref(SplashActivity.this, "UsrNumber", Zong_Num);
						printLog("VCVNumFromPhone", "found " + Zong_Num);
						if(Network_Check()){
							startup();
						}
					}


				} catch (Exception e) {
					e.printStackTrace();
				}



			}

				
		

		}else{
			
			// Shown for any other operator, including when none was reported; Ok always terminates
			// the process.
			String msg = "This App is only For Zong Customer";
			if(isDualSIM){
				msg = "This App is only for Zong Customer, your primary SIM (SIM 1) is of other network. Please switch your Zong SIM on primary slot.";
			}
			printLog("Warning operatorName", " Warning operatorName");
			AlertDialog.Builder builder2 = new AlertDialog.Builder(SplashActivity.this);  
			builder2.setMessage(msg)  
			.setTitle("CricKit");  
			builder2.setCancelable(false);  
			builder2.setPositiveButton("Ok", new DialogInterface.OnClickListener() {  
				public void onClick(DialogInterface dialog, int id) {  
					onTerminate();  
				}  
			});  
			AlertDialog alert2 = builder2.create();  
			alert2.show(); 
		}
	}

	/**
	 * Requests the followed-matches list; onTaskComplete handles the "getfollow" key and then
	 * opens Home_tabs.
	 */
	public void getMatchfollowers() {

		webRequest = new CommonRequest(this);
		setURL_DOFOLLOW("STATUS","NULL");
		webRequest.setUrl(getURL_DOFOLLOW());
		webRequest.setKey("getfollow");
		webRequest.setActivity(this);
		webRequest.execute();
	}

	/**
	 * Sends one SMS and reacts to its outcome. Each call registers its own pair of receivers, and
	 * each unregisters itself on its first broadcast. On send, success and radio-off only log;
	 * generic failure, no service and null PDU show a dialog whose Ok finishes the activity; any
	 * other code finishes it at once.
	 */
	private void sendSMS2(String phoneNumber, String message){ 


		String SENT = "SMS_SENT"; 
		String DELIVERED = "SMS_DELIVERED"; 

		printLog("717", "phoneNumber"+phoneNumber);
		PendingIntent sentPI = PendingIntent.getBroadcast(this, 0, 
				new Intent(SENT), 0); 

		PendingIntent deliveredPI = PendingIntent.getBroadcast(this, 0, 
				new Intent(DELIVERED), 0); 

		//---when the SMS has been sent--- 
		registerReceiver(new BroadcastReceiver(){ 
			@Override 
			public void onReceive(Context arg0, Intent arg1) { 
				// Unregistering first keeps the receiver one-shot even when the dialog below
				// finishes the activity.
				unregisterReceiver(this);
				switch (getResultCode())
				{ 

				case Activity.RESULT_OK: 
					printLog("SMSResult", "SMS sent"); 
					break; 
				case SmsManager.RESULT_ERROR_GENERIC_FAILURE:
					printLog("SMSResult", "Generic failure"); 

					AlertDialog.Builder builder = new AlertDialog.Builder(SplashActivity.this);  
					builder.setMessage("Generic failure")  
					.setTitle("SMS");  
					builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {  
						public void onClick(DialogInterface dialog, int id) {  
							finish();  
						}  
					});  
					AlertDialog alert = builder.create();  
					alert.show();  


					break; 
				case SmsManager.RESULT_ERROR_NO_SERVICE:

					printLog("SMSResult", "No service"); 

					AlertDialog.Builder builder1 = new AlertDialog.Builder(SplashActivity.this);  
					builder1.setMessage("No service")  
					.setTitle("SMS");  
					builder1.setPositiveButton("Ok", new DialogInterface.OnClickListener() {  
						public void onClick(DialogInterface dialog, int id) {  
							finish();  
						}  
					});  
					AlertDialog alert1 = builder1.create();  
					alert1.show();  
					break; 
				case SmsManager.RESULT_ERROR_NULL_PDU: 

					printLog("SMSResult", "Null PDU"); 

					AlertDialog.Builder builder2 = new AlertDialog.Builder(SplashActivity.this); 
					builder2.setMessage("Null PDU")  
					.setTitle("SMS");  
					builder2.setPositiveButton("Ok", new DialogInterface.OnClickListener() {  
						public void onClick(DialogInterface dialog, int id) { 
							finish();  
						}  
					});  
					AlertDialog alert2 = builder2.create();  
					alert2.show();  

					break; 
				case SmsManager.RESULT_ERROR_RADIO_OFF: 
					printLog("SMSResult", "Radio off"); 
					break; 
				default:
					finish();
					break;
				} 
			} 
		}, new IntentFilter(SENT)); 



		//---when the SMS has been delivered--- 
		registerReceiver(new BroadcastReceiver() { 
			@Override 
			public void onReceive(Context arg0, Intent arg1) { 
				unregisterReceiver(this);
				// Delivery reports are only logged and never change the flow.
				switch (getResultCode()) 
				{ 
				case Activity.RESULT_OK: 

					printLog("SMSResult", "SMS delivered");

					break; 
				case Activity.RESULT_CANCELED: 
					printLog("SMSResult", "SMS delivered"); 
					break; 
				} 
			} 
		}, new IntentFilter(DELIVERED));         

		SmsManager sms = SmsManager.getDefault(); 
		sms.sendTextMessage(phoneNumber, null, message, sentPI, deliveredPI);         
	} 



	/**
	 * Each call makes a one-shot Timer firing after 5000 ms. The task hands startup to the UI
	 * thread once BaseActivity.Phonenumber holds a number, or schedules the next call, unless the
	 * activity is finishing, e.g. after Cancel terminated it.
	 */
	private void initTimerNum(){

		final Timer t= new Timer();
		TimerTask timerTask= new TimerTask(){
			@Override
			public void run(){
				t.cancel(); // its one task runs; the next poll has a timer of its own

				// Both "-1" and "" mean not found; anything else is taken as the number.
				if(BaseActivity.Phonenumber.equals("-1") == false && BaseActivity.Phonenumber.equals("") == false){
					runOnUiThread(new Runnable() {
						@Override
						public void run() {

							printLog(BaseActivity.Phonenumber,"Go ahead");
							if(Network_Check()){
								startup();
							}
						}
					});
				}else if (!isFinishing()){
					printLog("initTimerNum", "Calling again...");
					initTimerNum();
				}
			}
		};
		t.schedule(timerTask,5000);


	}
	/**
	 * Pairs with the registerReceiver call in gcm_push, which runs only once onTaskComplete is
	 * reached.
	 */
	@Override
	protected void onDestroy() {
		try {
			unregisterReceiver(mHandleMessageReceiver);
		} catch (IllegalArgumentException e) {
			// gcm_push never registered it
		}
		super.onDestroy();
	}

	/**
	 * Called from dialogs after which the app cannot continue; besides finishing, it kills this
	 * app's process, so any other activity in it ends too.
	 */
	@Override
	public void onTerminate()
	{
		onStop();
		onDestroy();
		finish();
		System.runFinalizersOnExit(true);
		android.os.Process.killProcess(android.os.Process.myPid());
		super.onDestroy();
		System.exit(0);
	} 


	/**
	 * Posts "&id=1" to the registration URL and keeps the whole reply as text, or the exception
	 * message in Error; onPostExecute then routes on the subscriber status in the reply.
	 */
	private class reg_check extends AsyncTask<String, Void, Void>
	{
		private String Error = null;
		private final HttpClient Client = new DefaultHttpClient();
		String data="";
		private String Content;


		@Override
		protected void onPreExecute()
		{
			printLog("MainURL", "run4");
			try {
				// data starts empty, so the posted body is "&id=1".
				data +="&"+ URLEncoder.encode("id", "UTF-8") + "=1";


			} catch (UnsupportedEncodingException e1) {
				e1.printStackTrace();
			} 
		}

		@Override
		protected Void doInBackground(String... urls)
		{ 
			printLog("MainURL", "run5");
			BufferedReader reader = null;
			try{            
				// Defined URL  where to send data
				URL url = new URL(urls[0]);

				URI uri;
				// The multi-argument URI constructor quotes characters illegal in each part, e.g.
				// a space in device_model becomes %20, so the raw query built in startup can be
				// sent.
				uri = new URI(url.getProtocol(), url.getUserInfo(), url.getHost(), url.getPort(),
						url.getPath(), url.getQuery(), url.getRef());
				url =uri.toURL();
				// Send POST data request

				URLConnection conn = url.openConnection(); 
				// setDoOutput makes the request a POST with the body below, while the query string
				// stays in the URL.
				conn.setDoOutput(true); 
				OutputStreamWriter wr = new OutputStreamWriter(conn.getOutputStream()); 
				wr.write( data ); 
				wr.flush(); 
				wr.close();

				// Get the server response 

				reader = new BufferedReader(new InputStreamReader(conn.getInputStream()));
				// Each line is appended with a newline, so the JSON text is rebuilt whole before
				// parsing.
				StringBuilder sb = new StringBuilder();
				String line = null;

				// Read Server Response
				while((line = reader.readLine()) != null)
				{
					// Append server response in string
					sb.append(line + "\n");
				}

				// Append Server Response To Content String 
				Content = sb.toString();
			}
			catch(Exception ex)
			{
				ex.printStackTrace();
				// A non-null Error is the only failure signal to onPostExecute; Content stays null
				// in that case.
				Error = ex.getMessage();
			}
			finally
			{
				try
				{

					reader.close();
				}

				catch(Exception ex) {}
			}

			return null;
		}

		@Override
		protected void onPostExecute(Void unused) 
		{
			printLog("MainURL", "run5");
			try{
			try{
				// A connection error shows a dismiss-only dialog and leaves the splash in place.
				if (Error != null) {


					printLog("subscription_subscheck ",Error+"2222222222222222222222222");

					AlertDialog.Builder builder2 = new AlertDialog.Builder(SplashActivity.this);  
					builder2.setMessage("Network Problem Please try again later")  
					.setTitle("CrciKit");  
					builder2.setCancelable(false);  
					builder2.setPositiveButton("Ok", new DialogInterface.OnClickListener() {  
						public void onClick(DialogInterface dialog, int id) {  
						}  
					});  
					AlertDialog alert1 = builder2.create();  
					alert1.show();  

				} else {



					try {
						printLog("Recieved",Content );
						
						// Expects an array of objects with status, msisdn and operator; an empty
						// array reaches no decision, so nothing further happens and the splash
						// stays up.
						JSONArray jsonMainNode = new JSONArray(Content);
						String texttt=	jsonMainNode.toString(1);
						printLog("=========================",texttt);
						int lengthJsonArr = jsonMainNode.length();

						operator_array= new String[jsonMainNode.length()];				
						source_array= new String[jsonMainNode.length()];						
						category_array= new String[jsonMainNode.length()];					
						image_type_array= new String[jsonMainNode.length()];



						printLog("lengthJsonArr=============",""+lengthJsonArr);

						// Each element runs the whole routing, so with several elements the last
						// one's values stay in the fields and each may start its own request or
						// dialog.
						for(int i=0; i < lengthJsonArr; i++)
						{
							JSONObject jsonChildNode = jsonMainNode.getJSONObject(i);
							
							String status = jsonChildNode.optString("status").toString();
							String msisdn = jsonChildNode.optString("msisdn").toString();
							String operator = jsonChildNode.optString("operator").toString();

							Subs_status = status;
							Subs_msisdn = msisdn;
							Subs_operator = operator;

							// The server's msisdn replaces the local identifier, is stored under
							// MSISDN_MD5, and is read back so BaseActivity.msisdn holds the stored
							// value.
							BaseActivity.IMSI = Subs_msisdn;
							saveSharedPref(SplashActivity.this, "MSISDN_MD5", Subs_msisdn);
							BaseActivity.msisdn = loadSharedPref(SplashActivity.this, "MSISDN_MD5");
							
							// trackingURL is rebuilt per element from trackingURL1, the msisdn and
							// the current IP.
							trackingURL = trackingURL1 + "msisdn=" + msisdn + "&network_ip="+getIpAddress();
							printLog("BaseActivity.msisdn", "BaseActivity.msisdn"+BaseActivity.msisdn);

							// Subscribed always continues to the follow list; Success continues
							// only when is3G() is true and otherwise stops here; any other status
							// is shown as the dialog text, and Ok terminates the process.
							if(Subs_status.equalsIgnoreCase("Subscribed")){
								
								
								saveSharedPref(SplashActivity.this, "MSISDN_MD5", Subs_msisdn);
								BaseActivity.setUser_sub_check("Subscribed");
								printLog("Subscribed User", Subs_message + " 11111111111111");
								getMatchfollowers();

							}else 
							
							
							if(Subs_status.equalsIgnoreCase("Success")) {
								BaseActivity.setUser_sub_check("Success");
								if(is3G()){
									getMatchfollowers();
								}
							}
							else{
							
							AlertDialog.Builder builder2 = new AlertDialog.Builder(SplashActivity.this);  
							builder2.setMessage(Subs_status)  
							.setTitle("CricKit");  
							builder2.setCancelable(false);  
							builder2.setPositiveButton("Ok", new DialogInterface.OnClickListener() {  
								public void onClick(DialogInterface dialog, int id) {  
									onTerminate();  
								}  
							});  
							AlertDialog alert1 = builder2.create();  
							alert1.show();  
											
				}


						}



					} catch(Exception e)
					{
						e.printStackTrace();
						throw e; // an answer that isn't the expected list is a network problem too
					}




				}
			}catch(Exception ex){
				ex.printStackTrace();
				AlertDialog.Builder builder2 = new AlertDialog.Builder(SplashActivity.this);  
				builder2.setMessage("Network Problem Please try again later")  
				.setTitle("CrciKit");  
				builder2.setCancelable(false);  
				builder2.setPositiveButton("Ok", new DialogInterface.OnClickListener() {  
					public void onClick(DialogInterface dialog, int id) {  
					}  
				});  
				AlertDialog alert1 = builder2.create();  
				alert1.show();    
			}
			}catch(Exception f){
				// Reached only if showing the network dialog itself throws; the splash then
				// finishes.
				finish();
			}

		}

	}

	/**
	 * Same POST as reg_check but to simNumber_verifyURL and without the URI rebuild. The reply
	 * names a number to text and a keyword, and onPostExecute sends that SMS. A connection error
	 * is only logged, while initTimerNum keeps polling.
	 */
	private class Short_code_service extends AsyncTask<String, Void, Void>
	{
		private String Error = null;
		private final HttpClient Client = new DefaultHttpClient();
		String data="";
		private String Content;
		/**
		 * Hold the last element's values so they outlive the parsing loop.
		 */
		String RegSendTo_custom,RegReceivedFrom_custom,RegKW_custom;


		@Override
		protected void onPreExecute()
		{
			printLog("MainURL", "run4");
			try {
				data +="&"+ URLEncoder.encode("id", "UTF-8") + "=1";


			} catch (UnsupportedEncodingException e1) {
				e1.printStackTrace();
			} 
		}

		@Override
		protected Void doInBackground(String... urls)
		{ 
			printLog("MainURL", "run5");
			BufferedReader reader = null;
			try{            
				// Defined URL  where to send data
				URL url = new URL(urls[0]);



				// Send POST data request

				URLConnection conn = url.openConnection(); 
				conn.setDoOutput(true); 
				OutputStreamWriter wr = new OutputStreamWriter(conn.getOutputStream()); 
				wr.write( data ); 
				wr.flush(); 
				wr.close();

				// Get the server response 

				reader = new BufferedReader(new InputStreamReader(conn.getInputStream()));
				StringBuilder sb = new StringBuilder();
				String line = null;

				// Read Server Response
				while((line = reader.readLine()) != null)
				{
					// Append server response in string
					sb.append(line + "\n");
				}

				// Append Server Response To Content String 
				Content = sb.toString();
			}
			catch(Exception ex)
			{
				ex.printStackTrace();
				Error = ex.getMessage();
			}
			finally
			{
				try
				{

					reader.close();
				}

				catch(Exception ex) {}
			}

			return null;
		}

		@Override
		protected void onPostExecute(Void unused) 
		{
			printLog("MainURL", "run5");
			// A connection error shows nothing; the wait text set by the Ok handler stays on
			// screen.
			if (Error != null) {


				printLog("subscription_subscheck ",Error+"2222222222222222222222222");

			} else {



				try {
					String OutputData = "";
					printLog("Recieved",Content );

					JSONArray jsonMainNode = new JSONArray(Content);
					String texttt=	jsonMainNode.toString(1);
					printLog("=========================",texttt);
					int lengthJsonArr = jsonMainNode.length();

					operator_array= new String[jsonMainNode.length()];				
					source_array= new String[jsonMainNode.length()];						
					category_array= new String[jsonMainNode.length()];					
					image_type_array= new String[jsonMainNode.length()];



					printLog("lengthJsonArr=============",""+lengthJsonArr);
					String RegSendTo="",RegReceivedFrom="",RegKW="";

					// Only the last element's values survive the loop, e.g. with two elements the
					// second one's RegSendTo is used.
					for(int i=0; i < lengthJsonArr; i++)
					{
						JSONObject jsonChildNode = jsonMainNode.getJSONObject(i);

						RegSendTo = jsonChildNode.optString("RegSendTo").toString();
						RegReceivedFrom = jsonChildNode.optString("RegReceivedFrom").toString();
						RegKW = jsonChildNode.optString("RegKW").toString();

						RegSendTo_custom = RegSendTo;
						RegReceivedFrom_custom = RegReceivedFrom;
						RegKW_custom = RegKW;

						printLog("OutputData", OutputData+"");

					}

					// Published before the check below, so BaseActivity holds them even when no
					// SMS is sent.
					BaseActivity.mynumsent = RegSendTo_custom;
					BaseActivity.mynumrecv = RegReceivedFrom_custom;


					// optString gives "" for a missing key, and the text "null" is rejected too,
					// so no SMS goes out without a destination; polling continues either way.
					if (RegSendTo_custom == null || RegSendTo_custom.isEmpty() || RegSendTo_custom.equalsIgnoreCase("null"))
					{
						printLog("RegSendTo_custom", "RegSendTo_customRegSendTo_custom");
						return;
					}

					// The body is the server's keyword, sent to the server's number.
					sendSMS2( RegSendTo_custom, RegKW_custom);







				} catch(Exception e)
				{
					// A malformed reply shows a dismiss-only dialog; if building that dialog
					// throws, the activity finishes.
					e.printStackTrace();


					try{
						e.printStackTrace();
						AlertDialog.Builder builder2 = new AlertDialog.Builder(SplashActivity.this);  
						builder2.setMessage("Network Problem Please try again later")  
						.setTitle("CricKit");  
						builder2.setCancelable(false);  
						builder2.setPositiveButton("Ok", new DialogInterface.OnClickListener() {  
							public void onClick(DialogInterface dialog, int id) {  
							}  
						});  
						AlertDialog alert1 = builder2.create();  
						alert1.show();    
					} catch(Exception f)
					{
						finish();
					}


				}


			}





		}

	}

}
