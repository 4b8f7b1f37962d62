/*
 * Shows a grid of apps fetched from a SOAP web service, each with a logo and description, and
 * opens an app's URL when its cell is tapped. The inflated view is cached in a static field, so a
 * later onCreateView reuses it until onDestroyView clears it. The adapter's constructor makes the
 * network call, so it is built on a worker thread and then handed to the grid on the UI thread.
 * The static URLofapp array links the adapter to the click listener: it is filled in row order, so
 * grid position i maps to row i.
 */
package info.bks.menu.saralrogopchar;

import android.annotation.SuppressLint;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.android.gms.ads.InterstitialAd;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

@SuppressLint("ResourceAsColor")
public class AdsFreeFragment extends Fragment implements View.OnClickListener {

	private static final String[] LANGUAGE = { "ગુજરાતી", "English" };
	public static Button btnNext; 
	public static TextView tv_noticeboard;
	public static Typeface myEngFont;
	public static Typeface myGujFont;
	GridView gridView;
	
	private InterstitialAd interstitial;

	
	public static Spinner myLanguage;
	public static View adsfree,popupView;
	public Context cn;
	public static String xNoticeTextEng,xNoticeTextGuj;
	public static String[] URLofapp;
	
	private final String URL = "http://service.example/DigitalSaralRogopchar.asmx";
	private final String NAMESPACE = "http://tempuri.org/";
	private final String SOAP_ACTION_GetAppDetails = "http://tempuri.org/GetAppDetailswithId";
	private final String METHOD_NAME_GetAppDetails = "GetAppDetailswithId";

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The instance is kept across configuration changes, and both typefaces are loaded once
		// into static fields for any screen that needs them.
		setRetainInstance(true);
		myEngFont = Typeface.createFromAsset(getActivity().getAssets(),
				"Carlito-Regular.ttf");
		myGujFont = Typeface.createFromAsset(getActivity().getAssets(),
				"shrutib.ttf");
	}

	@Override
	public View onCreateView(final LayoutInflater inflater,
			final ViewGroup container, final Bundle savedInstanceState) {
		// Setup and the service call happen only when there is no cached view, so after
		// onDestroyView the next call inflates again and fetches the list again.
		if (adsfree == null) {
			adsfree = inflater.inflate(R.layout.fragment_adsfree, container,
					false);

			
				
				cn = adsfree.getContext();
				gridView = adsfree.findViewById(R.id.grid);
				// MyAdapter blocks on the SOAP call inside its constructor, so it is built here
				// off the main thread; setAdapter is posted back because views may only be changed
				// on the UI thread.
				new Thread(() -> {
					MyAdapter adapter=new MyAdapter(cn.getApplicationContext());
					gridView.post(() -> gridView.setAdapter(adapter));
				}).start();
				gridView.setOnItemClickListener(new AdapterView.OnItemClickListener()
			    {	    	
					@Override
					public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
						// The position indexes URLofapp, which holds AppURL values in the same row
						// order as the bitmaps, so cell 2 opens the third row's URL.
						Intent in = new Intent(Intent.ACTION_VIEW, Uri.parse(URLofapp[position]));
						startActivity(in);
					}
			    });
			}
			
		
			
			return adsfree;
		}

	
	public void displayInterstitial() {
		// Shows the ad only once loading has finished; otherwise the call does nothing.
		if (interstitial.isLoaded()) {
			interstitial.show();
		}
		
	}
	
	
	private void stdimageclick(View view) {
	
	}

	/**
	 * Holds three parallel arrays (logos, descriptions and the shared URLofapp) of equal length,
	 * one entry per dataset row.
	 */
	public class MyAdapter extends BaseAdapter{

        private Context context;
        private LayoutInflater layoutInflater;
        private Bitmap[] bitmap;
        private String[] bitmaptext;

        MyAdapter(Context c){
    	  
        context=c;
        layoutInflater = LayoutInflater.from(context);
    	int k=0;
        
        

        // Asks GetAppDetailswithId for the rows of AppId 5, with the envelope set to .NET-style
        // encoding for the ASMX endpoint.
        SoapObject request = new SoapObject(NAMESPACE,METHOD_NAME_GetAppDetails);
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
    	PropertyInfo pi = new PropertyInfo();
        pi.setName("AppId");
        pi.setValue(5);
        pi.setType(Integer.class);
        request.addProperty(pi);
        envelope.dotNet = true;
		envelope.setOutputSoapObject(request);
		HttpTransportSE se = new HttpTransportSE(URL);
			try {
				se.call(SOAP_ACTION_GetAppDetails, envelope);
				SoapObject response,diffgram = null;
				response = (SoapObject) envelope.getResponse();
				// The rows are reached through the response's property 1 and then its property 0,
				// whose children are the rows that are read below.
				diffgram = (SoapObject) response.getProperty(1);
				SoapObject dataSet = (SoapObject) diffgram.getProperty(0);
					// k ends equal to the dataset's property count; for 4 rows, all three arrays
					// get length 4.
					for(int i=0;i< dataSet.getPropertyCount(); i++) k++;
					
				    bitmap=new Bitmap[k];
				    bitmaptext=new String[k];
				    URLofapp=new String[k];
				    
				    for(int i = 0; i < k; i++){
					    	SoapObject row = (SoapObject) dataSet.getProperty(i);
						    // AppLogo carries the image as Base64 text, which is decoded to bytes
						    // and then to a Bitmap; bytes that are not an image give a null bitmap
						    // and an empty image cell.
						    byte[] decodedString = Base64.decode(row.getProperty("AppLogo").toString(), Base64.DEFAULT);
						    bitmap[i] = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
						    bitmaptext[i] = row.getProperty("AppDescription").toString();
						    Log.d("Text",bitmaptext[i]);
						    URLofapp[i] = row.getProperty("AppURL").toString();
						 }
					 
	    		  
	    	  
		 } catch (Exception e) {
			  // Any failure in the call, a cast or a property lookup lands here, and nulling
			  // bitmap makes getCount report 0, so the grid stays empty.
			  Log.d("Error",e.toString());
			  bitmap = null;
		 }
}
	 

    @Override
           public int getCount() {
                   // Nothing was loaded when the SOAP call failed
                   return bitmap == null ? 0 : bitmap.length;
           }

           @Override
           public Object getItem(int position) {
                   // The grid calls this only with positions below getCount, which keeps the index
                   // inside the array.
                   return bitmap[position];
           }

           @Override
           public long getItemId(int position) {
                   return position;
           }

           @Override
           public View getView(int position, View convertView, ViewGroup parent) {
                   View grid;

                   // A recycled cell is reused and simply rebound to the new position's logo and
                   // text.
                   if(convertView==null){
                           grid = layoutInflater.inflate(R.layout.row_appgrid, null);
                   }else{
                           grid = convertView;
                   }


                   ImageView imageView = grid.findViewById(R.id.image);
                   imageView.setImageBitmap(bitmap[position]);
                   TextView textView = grid.findViewById(R.id.textbottom);
                   textView.setText(bitmaptext[position]);
                   return grid;
           }
	
	
	   }

	
	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Clearing the static view makes the next onCreateView inflate a fresh layout and reload
		// the list.
		adsfree = null;
	}

	@Override
	public void onClick(View arg0) {

	}


}
