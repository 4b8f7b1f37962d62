/*
 * Runs the main screen: it loads a banner ad and an interstitial ad, reports a screen view to the
 * analytics tracker, shows notice board text from a SOAP service in a WebView, and offers two
 * buttons that open the Chapter activity. Before it starts Chapter, each button stores its choice
 * ("1" or "2") in the static itemtype field. The inflated view is cached statically, but the setup
 * after inflation runs on every onCreateView. The notice is fetched on a worker thread and written
 * to the WebView through a post to the UI thread.
 */
package info.bks.menu.saralrogopchar;

import android.annotation.SuppressLint;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

@SuppressLint("ResourceAsColor")
public class BasicInfoFragment extends Fragment implements View.OnClickListener {


	public static View basicinfo,popupView;
	public Context cn;
	public static TextView tvnoticeboardtext;
	public static Typeface myEngFont;
	public static Typeface myGujFont;
	public static String itemtype;
	public static int adcnt = 0;
	public static String noticeboardtext;
	public static ImageButton ib_btntype1,ib_btntype2;
	
	private InterstitialAd interstitial;

	private final String NAMESPACE = "http://tempuri.org/";
	private final String URL = "http://service.example/DigitalSaralRogopchar.asmx";
	private final String SOAP_ACTION_GetNoticeBoard = "http://tempuri.org/GetNoticeBoard";
	private final String METHOD_NAME_GetNoticeBoard = "GetNoticeBoard";

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setRetainInstance(true);
		myGujFont = Typeface.createFromAsset(getActivity().getAssets(),
				"shrutib.ttf");
	}

	@Override
	public View onCreateView(final LayoutInflater inflater,
			final ViewGroup container, final Bundle savedInstanceState) {
		// Only the inflation is skipped when a cached view exists; ads, tracking, listeners and
		// the notice fetch all run again on each call.
		if (basicinfo == null) {
			basicinfo = inflater.inflate(R.layout.fragment_basicinfo, container,
					false);
		}
		
        cn = basicinfo.getContext();
        interstitial = new InterstitialAd(cn);
	    interstitial.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
      
       AdView mAdView = basicinfo.findViewById(R.id.adView);
       AdRequest adRequest = new AdRequest.Builder().build();
       mAdView.loadAd(adRequest);
       // One AdRequest serves both the banner and the interstitial.
       interstitial.loadAd(adRequest);
       
       Tracker t = ((GoogleAnalyticsApp)getActivity().getApplication()).getTracker(GoogleAnalyticsApp.TrackerName.APP_TRACKER);
       t.setScreenName("Basic Screen - SaralRogopchar");
       t.send(new HitBuilders.AppViewBuilder().build());
    
       // Reset to "1" each time the view is created, until a button changes it.
       itemtype = "1";
       ib_btntype1 = basicinfo.findViewById(R.id.ib_btntype1);		
       ib_btntype1.setOnClickListener(this);
       
       ib_btntype2 = basicinfo.findViewById(R.id.ib_btntype2);		
       ib_btntype2.setOnClickListener(this);
       
		// fillnoticeboard blocks on the network, so it runs on its own thread.
		new Thread(this::fillnoticeboard).start();
	
		return basicinfo;
		
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// The chained assignment clears the cached view and both buttons, so the next onCreateView
		// inflates and binds a fresh layout.
		basicinfo = ib_btntype1 = ib_btntype2 = null;
	}


	public void displayInterstitial() {
		if (interstitial.isLoaded()) {
			interstitial.show();
		}
	}
	
    private void fillnoticeboard() {
		SoapObject request = new SoapObject(NAMESPACE,
				METHOD_NAME_GetNoticeBoard);
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
	
		 envelope.dotNet = true;
		 envelope.setOutputSoapObject(request);
		 HttpTransportSE se = new HttpTransportSE(URL);
			try {
				se.call(SOAP_ACTION_GetNoticeBoard, envelope);
				int k=0;
				SoapObject response,diffgram = null;
				response = (SoapObject) envelope.getResponse();
				diffgram = (SoapObject) response.getProperty(1);
				SoapObject dataSet = (SoapObject) diffgram.getProperty(0);
					for(int i=0;i< dataSet.getPropertyCount(); i++) k++;
					// Starts empty, so a dataset with no rows yields a page with an empty body.
					noticeboardtext =  "";
					for (int i=0; i < k; i++) {
						SoapObject row = (SoapObject) dataSet.getProperty(i);
						// Only row 0's Gujarati column is kept; for 3 rows the loop visits all of
						// them, but the notice comes from the first.
						switch(i){
						case 0:
							noticeboardtext = row.getProperty("Gujarati").toString();
						break;}}													
					
					
					WebView view = basicinfo.findViewById(R.id.textContent);     	    
			    	// The @font-face rule points at the bundled asset font so the WebView renders
			    	// the text in it; the notice is inserted as raw HTML between head and tail.
			    	String htmlHead="<html><head><style type=\"text/css\">@font-face {font-family: MyFont;src: url(\"file:///android_asset/shrutib.ttf\")}body {font-family: MyFont;font-size: medium;text-align: justify;}</style></head><body>";
			    	String htmlTail="</body></html>";
			    	String myHtmlString = htmlHead + noticeboardtext + htmlTail;
			    
			    	// WebView methods must run on the UI thread, so loading is posted to the view
			    	// from this worker thread.
			    	view.post(() -> view.loadDataWithBaseURL(null, myHtmlString, "text/html", "UTF-8", null));
			    
		 } catch (Exception e) {
			  // A failed call or parse is only logged, and the WebView keeps whatever it showed
			  // before.
			  Log.d("Error",e.toString());
					}
		
		
	}
	
	
	
	
	@Override
	public void onClick(final View v) {
		
		// Each case sets itemtype before startActivity, so the value is already in place when
		// Chapter opens.
		switch (v.getId()) {
		
		case R.id.ib_btntype1:
			itemtype = "1";
			Intent intent = new Intent(basicinfo.getContext(), Chapter.class);
			startActivity(intent);
		     break;
		
		case R.id.ib_btntype2:
			itemtype = "2";
			intent = new Intent(basicinfo.getContext(), Chapter.class);
			startActivity(intent);
		     break;
		}
	}
}
