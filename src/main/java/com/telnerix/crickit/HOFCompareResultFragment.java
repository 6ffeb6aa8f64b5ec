/*
 * Shows a side-by-side comparison of two players' statistics in a list. The data comes from a web
 * service for a chosen match type and for either batting or bowling, and the user can swap either
 * player from a fetched player list. onCreateView reads both players' ids, names and icons from
 * the arguments, builds the match-type tabs and click handlers, then sends the first comparison
 * request. Both requests go through CommonRequest with a key, and onTaskComplete uses that key to
 * fill lvCompareList with either comparison rows or selectable players. CPlayer1, CPlayer2, CType,
 * tagBatBowl and selectedPlayer are shared state that every handler reads before calling
 * showresult, so each request reflects the latest tab, view and player choice.
 */
package com.telnerix.crickit;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.joooonho.SelectableRoundedImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HOFCompareResultFragment extends BaseFragment {

    /**
     * CType and tagBatBowl hold the current match type and service name. Their starting values
     * match the first tab, which is highlighted, and the batting view, so the first request in
     * onCreateView agrees with what the screen shows.
     */
    String CPlayerName1, CplayerName2,player_icon1,player_icon2,CPlayer1, CPlayer2, CType = "TEST", tagBatBowl = "hof_compare_batting", imgCP1_url, imgCP2_url;
    ListView lvCompareList;
    DisplayImageOptions options;
    SelectableRoundedImageView iv1, iv2;
    /**
     * 0 means no side is being replaced, and 1 or 2 names the side being replaced. The add buttons
     * set it, and both the list click handler and the player-list parsing read it.
     */
    int selectedPlayer = 0;
    TextView tvBatting, tvBowling;
    ImageView imgAddTCP1, imgAddTCP2;
    View view = null;
    /**
     * CONTENT gives the tab labels and MATCH_TYPES the value sent for the same index. The tab loop
     * indexes MATCH_TYPES by the CONTENT index, so both arrays must keep the same length and
     * order; for example, tab 1 shows ODIS and sends ODI.
     */
    private static final String[] CONTENT = new String[]{"TEST", "ODIS", "T20IS", "FRIST-CLASS", "LIST A", "T20"};
    private static final String[] MATCH_TYPES = new String[]{"TEST", "ODI", "", "FC", "LIST", "T20"};

    LinearLayout footer_app;

    /**
     * Set as the tag of each tab's TextView so the click listener can recover the tab index and
     * match type from the clicked view alone.
     */
    class TagData {
        private String position;
        private String matchType;

        public String getPosition() {
            return position;
        }

        public void setPosition(String position) {
            this.position = position;
        }

        public String getMatchType() {
            return matchType;
        }

        public void setMatchType(String matchType) {
            this.matchType = matchType;
        }
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.hofcompareresultfragment, container,
                false);
        // Every argument is read with getString; a missing icon is a null, which string
        // concatenation below turns into a URL ending in the text null.
        CPlayer1 = getArguments().getString("SelectP1");
        CPlayerName1 = getArguments().getString("SelectNameP1");
        player_icon1 =getArguments().getString("player_icon1");
        CPlayer2 = getArguments().getString("SelectP2");
        CplayerName2 = getArguments().getString("SelectNameP2");
        player_icon2 =getArguments().getString("player_icon2");

        imgCP1_url = BaseActivity.getimageurl + player_icon1;
        imgCP2_url = BaseActivity.getimageurl + player_icon2;

        // One options object is shared by every setimage call: images are cached in memory and on
        // disk and decoded as RGB_565, which takes two bytes per pixel instead of four. An empty
        // URI shows ic_empty and a failed load shows ic_error.
        options = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.ic_empty)
                .showImageOnFail(R.drawable.ic_error).cacheInMemory(true)
                .cacheOnDisc(true).considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
        iv1 = (SelectableRoundedImageView) view
                .findViewById(R.id.hof_pic_frame);
        iv1.setScaleType(ImageView.ScaleType.CENTER_CROP);
        iv1.setOval(true);
        iv2 = (SelectableRoundedImageView) view
                .findViewById(R.id.hof_pic_frame2);
        iv2.setScaleType(ImageView.ScaleType.CENTER_CROP);
        iv2.setOval(true);

        setimage(iv1, imgCP1_url);
        setimage(iv2, imgCP2_url);
        TextView tvp1name = (TextView) view
                .findViewById(R.id.tvCompareP1);
        tvp1name.setText(CPlayerName1);
        TextView tvp2name = (TextView) view
                .findViewById(R.id.tvCompareP2);
        tvp2name.setText(CplayerName2);

        tvBatting = (TextView) view.findViewById(R.id.tvBATTING);
        tvBowling = (TextView) view.findViewById(R.id.tvBOWLING);

        imgAddTCP1 = (ImageView) view.findViewById(R.id.imgAdd);
        imgAddTCP2 = (ImageView) view.findViewById(R.id.imgAdd2);

        // Starts replacing player 1. Both add buttons are disabled so a second replacement cannot
        // begin while the chooser is open. The tabs are hidden and the chooser is shown.
        // selectedPlayer is set before the request because the parsing of the player list reads it
        // to filter rows.
        imgAddTCP1.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                imgAddTCP1.setEnabled(false);
                imgAddTCP2.setEnabled(false);
                imgAddTCP1.setImageResource(R.drawable.hof_add_player_n);
                ((RelativeLayout) view.findViewById(R.id.rlHOFtabsBatBall)).setVisibility(View.GONE);
                ((RelativeLayout) view.findViewById(R.id.HOFtabs)).setVisibility(View.GONE);
                ((LinearLayout) view.findViewById(R.id.llSelectChoose)).setVisibility(View.VISIBLE);
                selectedPlayer = 1;
                showplayertochose();
            }
        });

        // Same as the player 1 handler but for side 2; the parsing then leaves out CPlayer1
        // instead of CPlayer2.
        imgAddTCP2.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                imgAddTCP1.setEnabled(false);
                imgAddTCP2.setEnabled(false);
                imgAddTCP2.setImageResource(R.drawable.hof_add_player_n);
                ((RelativeLayout) view.findViewById(R.id.rlHOFtabsBatBall)).setVisibility(View.GONE);
                ((RelativeLayout) view.findViewById(R.id.HOFtabs)).setVisibility(View.GONE);
                ((LinearLayout) view.findViewById(R.id.llSelectChoose)).setVisibility(View.VISIBLE);
                selectedPlayer = 2;
                showplayertochose();
            }
        });
        Log.d("Select Player ", "Player 1 " + CPlayerName1 + " " + CPlayer1
                + " Player 2 " + CplayerName2 + " " + CPlayer2);
        lvCompareList = (ListView) view.findViewById(R.id.lvComparePlayer);
        ((RelativeLayout) getActivity().findViewById(R.id.halloffameView)).setVisibility(View.GONE);
        ((RelativeLayout) view.findViewById(R.id.HOFtabs)).setVisibility(View.VISIBLE);

        // match type tabs
        footer_app = (LinearLayout) view.findViewById(R.id.header_app);
        LayoutInflater li = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Holds every tab's TextView so any one tab's listener can recolour all of them.
        final TextView[] textviews_=new TextView[CONTENT.length];
        for (int i = 0; i < CONTENT.length; i++) {

            // Inflated without a parent, so the layout params are set explicitly before the view
            // is added to the tab strip.
            View tempView = li.inflate(R.layout.dynamic_tabs, null);
            RelativeLayout relativeview = (RelativeLayout) tempView.findViewById(R.id.relativeview);
            final TextView tab_name = (TextView) tempView.findViewById(R.id.tab_name);

            tab_name.setText(CONTENT[i]);
            TagData tagData=new TagData();
            // The position is stored as a decimal string, and the listener matches it against
            // Integer.toString of each index.
            tagData.setPosition(i+"");
            tagData.setMatchType(MATCH_TYPES[i]);
            tab_name.setTag(tagData);
            BaseActivity.TypeFace_headingFont(tab_name,getActivity().getAssets());
            final ImageView tab_image = (ImageView) tempView.findViewById(R.id.imagehover);
            tab_image.setVisibility(View.GONE);
            textviews_[i]=tab_name;
            // Only tab 0 starts highlighted, matching the initial CType of TEST.
            if(i==0) {
                tab_name.setTextColor(getActivity().getResources().getColor(R.color.CricDarkBlue));
            }else{
                tab_name.setTextColor(getActivity().getResources().getColor(R.color.black));
            }
            tab_name.setGravity(Gravity.CENTER);
            // Weight 1.0 on every tab makes the six tabs share the strip's width equally.
            relativeview.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT, 1.0f));
            footer_app.addView(tempView);


            tab_name.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {



                    Log.d("idselect", ((TagData) view.getTag()).getPosition().toString());
                    for (int i = 0; i < CONTENT.length; i++) {
                        // Only the clicked tab turns dark blue: clicking ODIS carries position
                        // "1", so textviews_[1] is highlighted and the other five turn black.
                        if (((TagData) view.getTag()).getPosition().toString().equalsIgnoreCase(Integer.toString(i))) {
                            textviews_[i].setTextColor(getActivity().getResources().getColor(R.color.CricDarkBlue));
                        } else {
                            textviews_[i].setTextColor(getActivity().getResources().getColor(R.color.black));
                        }
                    }
                    // CType is stored before the request so that later batting or bowling clicks
                    // keep the chosen match type.
                    CType = ((TagData) view.getTag()).getMatchType().toString();

                    showresult(tagBatBowl, CPlayer1, CPlayer2, CType);


                }
            });

        }

        // Marks batting as active and stores its service name in tagBatBowl, so later tab clicks
        // request batting figures too.
        tvBatting.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ((TextView) v).setTextColor(getResources().getColor(
                        R.color.White));
                tvBowling
                        .setTextColor(getResources().getColor(R.color.black));
                tagBatBowl = "hof_compare_batting";

                showresult(tagBatBowl, CPlayer1, CPlayer2, CType);
            }
        });

        // The mirror of the batting handler; it sets tagBatBowl to the bowling service name.
        tvBowling.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ((TextView) v).setTextColor(getResources().getColor(
                        R.color.White));
                tvBatting
                        .setTextColor(getResources().getColor(R.color.black));
                tagBatBowl = "hof_compare_bowling";

                showresult(tagBatBowl, CPlayer1, CPlayer2, CType);
            }
        });

        // The same ListView shows either comparison rows or the player chooser. Clicks act only
        // while selectedPlayer is 1 or 2, so clicks on comparison rows, when selectedPlayer is 0,
        // do nothing.
        lvCompareList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View v, int arg2,
                                    long arg3) {
                if (selectedPlayer == 1) {
                    // The new id is read from the tag of the row's tvPlayerName view and is
                    // compared with the other side's id ignoring case.
                    CPlayer1 = ((TextView) v.findViewById(R.id.tvPlayerName))
                            .getTag().toString();

                    // Picking the player already shown on the other side shows a toast.
                    // selectedPlayer stays 1 and the chooser stays visible, so another row can be
                    // picked.
                    if (CPlayer1.equalsIgnoreCase(CPlayer2)) {
                        Toast.makeText(getActivity(),
                                "Kindly Select Another Player",
                                Toast.LENGTH_LONG).show();
                    } else {
                        imgAddTCP1
                                .setImageResource(R.drawable.hof_add_player_h);
                        imgAddTCP2
                                .setImageResource(R.drawable.hof_add_player_h);
                        ((ImageView) v.findViewById(R.id.imgAdd))
                                .setImageResource(R.drawable.select_compare_add_h);
                        v.setBackgroundColor(getActivity().getResources().getColor(R.color.White));
                        ((RelativeLayout) view.findViewById(R.id.rlHOFtabsBatBall)).setVisibility(View.VISIBLE);
                        ((RelativeLayout) view.findViewById(R.id.HOFtabs)).setVisibility(View.VISIBLE);
                        ((LinearLayout) view.findViewById(R.id.llSelectChoose)).setVisibility(View.GONE);
                        ((TextView) view.findViewById(R.id.tvCompareP1)).setText(((TextView) v.findViewById(R.id.tvPlayerName)).getText().toString());

                        // The new picture URL is the image base URL plus the tag of the row's
                        // imgAdd view.
                        setimage(iv1, BaseActivity.getimageurl
                                + ((ImageView) v.findViewById(R.id.imgAdd))
                                .getTag().toString());
                        // Resetting to 0 hands the list back to comparison mode before the new
                        // results arrive.
                        selectedPlayer = 0;
                        imgCP1_url = BaseActivity.getimageurl + CPlayer1
                                + ".jpg";
                        imgCP2_url = BaseActivity.getimageurl + CPlayer2
                                + ".jpg";

                        // The add buttons are re-enabled only after a valid pick, so either side
                        // can then be replaced again.
                        imgAddTCP1.setEnabled(true);
                        imgAddTCP2.setEnabled(true);
                        // Requests the comparison for the new pair with the current view and match
                        // type.
                        showresult(tagBatBowl, CPlayer1, CPlayer2, CType);
                    }
                } else if (selectedPlayer == 2) {
                    CPlayer2 = ((TextView) v.findViewById(R.id.tvPlayerName))
                            .getTag().toString();

                    // Same duplicate check as for side 1, here against CPlayer1.
                    if (CPlayer2.equalsIgnoreCase(CPlayer1)) {
                        Toast.makeText(getActivity(),
                                "Kindly Select Another Player",
                                Toast.LENGTH_LONG).show();
                    } else {
                        imgAddTCP1
                                .setImageResource(R.drawable.hof_add_player_h);
                        imgAddTCP2
                                .setImageResource(R.drawable.hof_add_player_h);
                        ((ImageView) v.findViewById(R.id.imgAdd))
                                .setImageResource(R.drawable.select_compare_add_h);
                        v.setBackgroundColor(getActivity().getResources().getColor(R.color.White));
                        ((RelativeLayout) view.findViewById(R.id.rlHOFtabsBatBall)).setVisibility(View.VISIBLE);
                        ((RelativeLayout) view.findViewById(R.id.HOFtabs)).setVisibility(View.VISIBLE);
                        ((LinearLayout) view.findViewById(R.id.llSelectChoose)).setVisibility(View.GONE);
                        ((TextView) view.findViewById(R.id.tvCompareP2)).setText(((TextView) v.findViewById(R.id.tvPlayerName)).getText().toString());

                        setimage(iv2, BaseActivity.getimageurl
                                + ((ImageView) v.findViewById(R.id.imgAdd))
                                .getTag().toString());
                        selectedPlayer = 0;
                        imgCP1_url = BaseActivity.getimageurl + CPlayer1
                                + ".jpg";
                        imgCP2_url = BaseActivity.getimageurl + CPlayer2
                                + ".jpg";

                        imgAddTCP1.setEnabled(true);
                        imgAddTCP2.setEnabled(true);
                        // The new pair is compared with the current tagBatBowl and CType.
                        showresult(tagBatBowl, CPlayer1, CPlayer2, CType);
                    }
                }
            }
        });

        // The initial request always uses TEST, matching the highlighted first tab.
        CType = "TEST";
        showresult(tagBatBowl, CPlayer1, CPlayer2, CType);

        return view;
    }


    /**
     * Builds a query such as getserv=hof_compare_batting&id=<pid1>&id2=<pid2>&matchtype=ODI on the
     * compare URL and runs it asynchronously. The values are appended as given. The response comes
     * back through onTaskComplete with the key compareresults. The activity cast requires the
     * fragment to be hosted by HallofFameActivity.
     */
    void showresult(String isbatbowl, String pid1, String pid2, String comparetype) {

        CommonRequest webRequest = new CommonRequest(getActivity());


        webRequest.setUrl(BaseActivity.getcompareplayerurl+"&getserv="+isbatbowl+"&id="+pid1+"&id2="+pid2+"&matchtype="+comparetype);

        webRequest.setKey("compareresults");
        webRequest.setProgressTitle("Please wait");
        webRequest.setActivity((HallofFameActivity) getActivity());
        webRequest._setFragment(this);
        webRequest.execute();


    }

    /**
     * Fetches the full player list for the chooser. The response comes back through onTaskComplete
     * with the key playersselectlist, where it is filtered using selectedPlayer.
     */
    void showplayertochose() {


        CommonRequest webRequest = new CommonRequest(getActivity());


        webRequest.setUrl(BaseActivity.getplayerurl);

        webRequest.setKey("playersselectlist");
        webRequest.setProgressTitle("Please wait");
        webRequest.setActivity((HallofFameActivity) getActivity());
        webRequest._setFragment(this);
        webRequest.execute();


    }

    /**
     * Chooses the parser by the request key. A null result is only logged and leaves the list
     * unchanged.
     */
    @Override
    public void onTaskComplete(String result, String key) {
        if (result != null) {

            if (key.equalsIgnoreCase("compareresults")) {
                try {


                    // Every occurrence of the text null in the raw response is replaced with a
                    // dash before parsing, so missing values reach the rows as a dash.
                    result = result.replaceAll("null", "-");

                    JSONArray jsonMainNode = new JSONArray(
                            result);

                    ArrayList<HashMap<String, String>> menuItems = new ArrayList<HashMap<String, String>>();
                    HashMap<String, String> map = new HashMap<String, String>();

                    // Starts at index 1, so element 0 never becomes a row; a one-element array
                    // gives an empty list.
                    for (int i = 1; i < (jsonMainNode.length()); i++) {

                        JSONObject c = jsonMainNode.getJSONObject(i);
                        // A fresh map for each row keeps the rows from sharing one map; the map
                        // created before the loop is never added.
                        map = new HashMap<String, String>();


                        // getString throws JSONException when a key is absent. The catch sits
                        // outside the loop, so one bad row skips the adapter update and the
                        // previous list stays.
                        map.put(BaseActivity.TAG_HOFCOMPAREP1,
                                c.getString(BaseActivity.TAG_HOFCOMPAREP1));
                        map.put(BaseActivity.TAG_HOFCOMPAREP2,
                                c.getString(BaseActivity.TAG_HOFCOMPAREP2));
                        map.put(BaseActivity.TAG_HOFCOMPARETAG,
                                c.getString(BaseActivity.TAG_HOFCOMPARETAG));

                        menuItems.add(map);
                    }

                    // Replacing the adapter switches the list from the chooser, or from earlier
                    // results, to the new comparison rows.
                    ListHOFCompareResultAdapter adapter = new ListHOFCompareResultAdapter(
                            getActivity(), menuItems);
                    lvCompareList.setAdapter(adapter);



                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            if (key.equalsIgnoreCase("playersselectlist")) {
                try {


                    result = result.replaceAll("null", "-");

                    JSONArray jsonMainNode = new JSONArray(
                            result);

                    ArrayList<HashMap<String, String>> menuItems = new ArrayList<HashMap<String, String>>();
                    HashMap<String, String> map = new HashMap<String, String>();

                    // Unlike the comparison parser, this loop starts at 0, so every player element
                    // is considered.
                    for (int i = 0; i < (jsonMainNode.length()); i++) {

                        JSONObject c = jsonMainNode.getJSONObject(i);
                        map = new HashMap<String, String>();


                        map.put(BaseActivity.TAG_HOFPLAYERNAME,
                                c.getString(BaseActivity.TAG_HOFPLAYERNAME));
                        map.put(BaseActivity.TAG_HOFPLAYERID,
                                c.getString(BaseActivity.TAG_HOFPLAYERID));

                        map.put(BaseActivity.TAG_HOFPLAYER_ICON,
                                c.getString(BaseActivity.TAG_HOFPLAYER_ICON));

                        map.put(BaseActivity.TAG_HOFTEAM_NAME,
                                c.getString(BaseActivity.TAG_HOFTEAM_NAME));
                        // leave out the player already shown on the other side
                        if (selectedPlayer == 1) {
                            // When replacing side 1, the row whose id equals CPlayer2, ignoring
                            // case, is skipped. If selectedPlayer is 0 when this response arrives,
                            // no rows are added at all.
                            if (!c.getString(BaseActivity.TAG_HOFPLAYERID).equalsIgnoreCase(
                                    CPlayer2)) {
                                menuItems.add(map);
                            }
                        } else if (selectedPlayer == 2) {
                            if (!c.getString(BaseActivity.TAG_HOFPLAYERID).equalsIgnoreCase(
                                    CPlayer1)) {
                                menuItems.add(map);
                            }
                        }

                    }

                    // Putting the chooser adapter into the same ListView is why the item click
                    // handler must check selectedPlayer.
                    ListHOFCompareAddAdapter adapter = new ListHOFCompareAddAdapter(
                            getActivity(), menuItems);
                    lvCompareList.setAdapter(adapter);


                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        } else {
            // Only logged; the user sees no message and the previous list stays.
            Log.e("Error", "Web service result error");

        }
    }


    /**
     * Loads the URL into the view asynchronously through the shared ImageLoader singleton, which
     * must have been initialised with a configuration first. All listener callbacks are empty, so
     * a failure shows only the ic_error drawable from options.
     */
    public void setimage(ImageView img, String imageurl) {

        ImageLoader.getInstance().displayImage(imageurl, img, options,
                new SimpleImageLoadingListener() {
                    @Override
                    public void onLoadingStarted(String imageUri, View view) {

                    }

                    @Override
                    public void onLoadingFailed(String imageUri, View view,
                                                FailReason failReason) {

                    }

                    @Override
                    public void onLoadingComplete(String imageUri, View view,
                                                  Bitmap loadedImage) {
                    }
                }, new ImageLoadingProgressListener() {
                    @Override
                    public void onProgressUpdate(String imageUri, View view,
                                                 int current, int total) {
                    }
                });
    }


}
