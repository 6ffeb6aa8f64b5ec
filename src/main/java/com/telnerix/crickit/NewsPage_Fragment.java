/*
 * Shows one news item, with its heading, date, description and image. newInstance and the
 * four-argument constructor store the values both in fields and in an arguments Bundle.
 * onCreateView reads them back from the arguments rather than the fields, so the same path fills
 * the view when the system recreates the fragment through the no-argument constructor. The image
 * is loaded through the shared ImageLoader singleton with a listener whose callbacks do nothing.
 * onSaveInstanceState stores mContent under KEY_CONTENT.
 */
package com.telnerix.crickit;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

public final class NewsPage_Fragment extends Fragment {
    /**
     * The key under which mContent goes into saved state.
     */
    private static final String KEY_CONTENT = "TestFragment:Content";

    ImageView imgView;
    TextView txtHeading;
    TextView txtNewsDetail;
    TextView txtDate;
    ImageLoader imageLoader;
    String heading;
    String imgURL;
    String newsDate;
    String description;
    private String mContent = "???";

    public static NewsPage_Fragment newInstance(String _heading,String _newsDate,String _imgURL,String _description) {
        NewsPage_Fragment fragment = new NewsPage_Fragment(_heading,_newsDate,_imgURL,_description);

        return fragment;
    }
    public NewsPage_Fragment(String _heading,String _newsDate,String _imgURL,String _description)
    {
    	this.heading=_heading;
    	this.newsDate=_newsDate;
    	this.imgURL=_imgURL;
    	this.description=_description;
    	// Universal Image Loader throws if displayImage runs before init; the ListHOFStatsAdapter
    	// constructor is one place that calls init.
    	imageLoader= ImageLoader.getInstance();
    	// kept for the system, which recreates the fragment through the empty constructor
    	Bundle args = new Bundle();
    	args.putString("heading", _heading);
    	args.putString("newsDate", _newsDate);
    	args.putString("imgURL", _imgURL);
    	args.putString("description", _description);
    	setArguments(args);
    }
    /**
     * Used when the system restores the fragment; the fields stay null until onCreateView reads
     * the saved arguments.
     */
    public NewsPage_Fragment() {
    	imageLoader= ImageLoader.getInstance();
    }
   

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View view = null;
        // Any failure is only printed, so the returned view may be partly filled, or null if
        // inflation failed.
        try
        {
        	view = inflater.inflate(R.layout.news_page, container, false);
        // Reading from the arguments, not the fields, gives new and restored fragments the same
        // source.
        heading = getArguments().getString("heading");
        newsDate = getArguments().getString("newsDate");
        imgURL = getArguments().getString("imgURL");
        description = getArguments().getString("description");
        
        imgView = (ImageView)view.findViewById(R.id.newsImage);
        txtHeading = (TextView) view.findViewById(R.id.txtHeading);
        txtNewsDetail = (TextView)view.findViewById(R.id.txtNewsDetail);
        txtDate = (TextView)view.findViewById(R.id.txtDate);
        
        // The heading uses the heading font and the detail text the body font; the date keeps the
        // layout's default typeface.
        BaseActivity.TypeFace_headingFont(txtHeading,getActivity().getAssets());
		BaseActivity.TypeFace_bodyFont(txtNewsDetail,getActivity().getAssets());
		
		
        txtHeading.setText(heading);
        txtDate.setText(newsDate);
        txtNewsDetail.setText(description);
        // Loads asynchronously into imgView; the listener's callbacks are empty, so a failed load
        // leaves the view as the layout set it.
        imageLoader.displayImage(imgURL, imgView,
				new ImageLoadingListener() {
					@Override
					public void onLoadingStarted(String imageUri, View view) {
					}

					@Override
					public void onLoadingFailed(String imageUri, View view,
							FailReason failReason) {
					}

					@Override
					public void onLoadingComplete(String imageUri,
							View view, Bitmap loadedImage) {


					}

					@Override
					public void onLoadingCancelled(String imageUri, View view) {
						
					}
				});
        
        
        
        }
        catch(Exception ex)
        {
        	ex.printStackTrace();
        }


        
        return view;
    }

    
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stores the current mContent value, which starts as "???" in this class.
        outState.putString(KEY_CONTENT, mContent);
    }
}
