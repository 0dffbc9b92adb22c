/*
 * Runs the app's launcher screen. It sizes the menu buttons from the screen width, counts launches
 * in SharedPreferences to decide whether to offer a rating dialog, tries to show an interstitial
 * ad, schedules a daily evening alarm and, when a network is up, downloads a product list from an
 * ad server. The JSON is split by each entry's icontype into banner entries and full-image
 * entries, and each group is ordered by uid into the static lists featuredAds and serverInterAds.
 * The banner list feeds a three-column RecyclerView grid and a single top ad through the parallel
 * lists appNames, productNames and productUrls, which every refresh clears before refilling. Menu
 * taps open the gallery, camera, settings, sharing or store pages, and a chosen or captured image
 * reaches MainActivity through HomeScreen.selectedImageUri.
 */
package cymenex.filterart.instastudio.photoeditorpro;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.LayerDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.provider.MediaStore;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.photocamera.selfiecamera.snowcamera.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.Random;

import org.apache.http.NameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import cymenex.filterart.instastudio.photoeditorpro.parser.JSONParser;
import cymenex.filterart.instastudio.utils.AdScreen;
import cymenex.filterart.instastudio.utils.AlarmReceiver;
import cymenex.filterart.instastudio.utils.FlatButton;
import cymenex.filterart.instastudio.utils.Logger;
import cymenex.filterart.instastudio.utils.ScreenSize;
import cymenex.filterart.instastudio.utils.Setting;

public class SplashScreen extends AppCompatActivity implements OnClickListener {
    /**
     * Request code that onActivityResult matches to treat a result as a gallery pick; openCamera's
     * permission request also passes the literal 1.
     */
    private static int galleryRequestCode = 1;
    /**
     * Request code that onActivityResult matches to treat a result as a camera capture, whose
     * image is then read from cameraImageUri.
     */
    private static int cameraRequestCode = 2;
    /**
     * Set to true by either parser when a full-image entry (icontype other than 1) has uid 100;
     * nothing in this class sets it back to false.
     */
    public static boolean hasFeaturedAd = false;
    private String permissionTag = "Marshmallow Permission";
    /**
     * Banner entries (icontype 1) in ascending uid order, rebuilt on every parse; the grid and the
     * top ad are filled from this list.
     */
    public static ArrayList<HashMap<String, String>> featuredAds = new ArrayList<>();
    public static ArrayList<HashMap<String, String>> type1Products = new ArrayList<>();
    /**
     * Full-image entries (icontype other than 1) in ascending uid order, rebuilt on every parse
     * alongside featuredAds.
     */
    public static ArrayList<HashMap<String, String>> serverInterAds = new ArrayList<>();

    /**
     * Prefix for ad icon URLs: each product's "name" value is appended to it to form the image
     * address that the grid and the top ad load.
     */
    public static String imageBaseUrl = "http://ads.example/photographyadds/image/";
    /**
     * Endpoint read both by fetchProducts through Volley and by LoadAllProducts through
     * JSONParser.
     */
    public static String productsUrl = "http://ads.example/photographyadds/get_all_products.php";
    public static ArrayList<HashMap<String, String>> type2Products = new ArrayList<>();
    /**
     * Created in initHandler during onCreate; a message whose what is 111 finishes this activity,
     * and other codes are ignored.
     */
    public static Handler handler;
    Random random = new Random();
    /**
     * Receives random.nextInt(2), so it is 0 or 1; a value of 1 shows an interstitial before the
     * developer page opens.
     */
    int adChoice = 0;
    ScreenSize screenSize = ScreenSize.getInstance();
    /**
     * Launch counter loaded from preferences and incremented once per onCreate; the rating dialog
     * is offered only while it is between 2 and 5.
     */
    long appOpenCount = 0;
    boolean isRated = false;
    /**
     * Shared singleton holding the interstitial ad, the reset and load counters, and the screen
     * size that the grid holders use for sizing.
     */
    InterstitialAds interstitialAds = InterstitialAds.getInstance();
    SharedPreferences prefs;
    SharedPreferences.Editor prefsEditor;

    FrameLayout cameraFrame;
    FrameLayout startFrame;
    FrameLayout settingFrame;
    FrameLayout rateFrame;
    FrameLayout shareFrame;
    FrameLayout moreAppFrame;
    FrameLayout galleryFrame;

    private AdView adView;
    Dialog rateDialog;
    int screenWidth, screenHeight;
    /**
     * productNames, appNames and productUrls are parallel lists: index i in each describes the
     * same featured ad, which is the position of that ad in the grid.
     */
    public static ArrayList<String> productNames = new ArrayList<>();
    public static ArrayList<String> appNames = new ArrayList<>();
    public static ArrayList<String> productUrls = new ArrayList<>();
    /**
     * File URI handed to the camera as its output target; onActivityResult forwards it as the
     * selected image when a capture succeeds.
     */
    Uri cameraImageUri;
    protected static Uri selectedImageUri;

    // JSON parser class
    JSONParser jsonParser = new JSONParser();
    // products JSONArray
    JSONArray products = null;

    int pendingCount = 0;

    /**
     * Built once in initImageLoader; shows the app icon while an ad icon loads, when its URI is
     * empty and when loading fails, and caches images in memory and on disk.
     */
    public static DisplayImageOptions displayOptions;
    ImageLoader imageLoader;

    /**
     * Uid lists filled while parsing and then sorted; the nested loops below use them to copy
     * products into uid order.
     */
    ArrayList<Integer> type2Uids = new ArrayList<>();
    ArrayList<Integer> type1Uids = new ArrayList<>();

    /**
     * Returns true only when the system reports an active network that is connected; with no
     * active network it returns false, and nothing is requested.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(
                Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    boolean isOnline;

    /**
     * Builds the static handler; returning false leaves the message marked as not consumed, even
     * after code 111 has finished the activity.
     */
    private void initHandler() {
        handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                if (msg.what == 111) {
                    Logger.log("CLOSE....get inihaldler");
                    finish();
                }
                return false;
            }
        });
    }

    /**
     * Copies the pixel size of the display into the shared InterstitialAds instance, where
     * AdViewHolder and setupTopAd read it to size the cards, icons and install button.
     */
    private void readDisplayMetrics() {
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        interstitialAds.screenWidth = metrics.widthPixels;
        interstitialAds.screenHeight = metrics.heightPixels;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order below matters: the layout must be set before layoutViews looks up its views,
        // loadScreenSize must fill ScreenSize before layoutViews scales from it, and the image
        // loader must be initialised before any grid icon is displayed.
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_splash);
        interstitialAds.loadInterstitial(getResources().getString(R.string.inter_ad), this);
        initImageLoader();
        loadScreenSize();
        layoutViews();
        readDisplayMetrics();
        // Resets the shared interstitial load counter on every launch of this screen.
        interstitialAds.loadCount = 0;
        prefs = getSharedPreferences("MyPreferences", Context.MODE_PRIVATE);
        prefsEditor = prefs.edit();
        // Example: a stored count of 1 becomes 2 and is committed at once, so this launch is the
        // first on which the rating dialog can appear.
        appOpenCount = prefs.getLong("num_of_times_app_opened", 0);
        appOpenCount++;
        isRated = prefs.getBoolean("is_rated", false);

        prefsEditor.putLong("num_of_times_app_opened", appOpenCount);
        prefsEditor.commit();
        isOnline = isNetworkAvailable();
        if (isOnline) {
            // The dialog is offered on the 2nd through 5th launch, and only while online and not
            // yet rated; once any star value is chosen, is_rated is committed as true and it is
            // never offered again.
            if (appOpenCount >= 2 && appOpenCount <= 5 && !isRated) {
                createRateDialog().show();
            }
        }
        initHandler();
        // Runs on every launch; the same broadcast PendingIntent is reused with
        // FLAG_UPDATE_CURRENT, so AlarmManager replaces the earlier repeating alarm rather than
        // adding another one.
        scheduleDailyAlarm();
        // Any exception from building or showing the ad is printed and does not stop onCreate.
        try {
            showAdIfLoaded();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The product list is fetched asynchronously; until its response arrives, or if the
        // request fails, the grid and the top ad keep whatever the layout shows by default.
        if (isNetworkAvailable()) {
            fetchProducts(productsUrl);
        }
    }

    /**
     * Queues a GET on a new Volley request queue and parses the body in the success listener,
     * which Volley runs on the main thread; errors are ignored, so the static lists keep their
     * previous contents.
     */
    private void fetchProducts(String url) {

        StringRequest jsonObjectRequest = new StringRequest(url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String  json) {
                        parseProducts(json);
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        });
        // Add the request to the request queue
        Volley.newRequestQueue(this).add(jsonObjectRequest);
    }

    /**
     * Parses the JSON body and rebuilds the ad lists, then rebuilds the grid. Example: entries uid
     * 7 icontype 1, uid 3 icontype 1 and uid 100 icontype 2 give type1Uids [3, 7], so featuredAds
     * holds the entries for uids 3 and 7, serverInterAds holds uid 100, and hasFeaturedAd becomes
     * true.
     */
    private void parseProducts(String json) {
        Logger.log(">>json = " + json);
        try {
            JSONObject response = new JSONObject(json);

            products = response.getJSONArray("products");

            // All six lists are cleared first, so a response replaces earlier entries instead of
            // adding to them; if parsing then fails partway, they hold only the entries read
            // before the failure.
            type1Products.clear();
            type1Uids.clear();
            type2Products.clear();
            type2Uids.clear();
            serverInterAds.clear();
            featuredAds.clear();

            for (int i = 0; i < products.length(); i++) {
                JSONObject c = products.getJSONObject(i);
                // Entries whose URL contains this app's own package name are skipped, so the app
                // never advertises itself.
                if (!c.getString("url").contains(getPackageName())) {

                    // Takes the package id from the store URL. Example:
                    // "...details?id=com.a.b&hl=en" splits on '=' into three parts; the second,
                    // "com.a.b&hl", is cut at '&' to give "com.a.b". Apps already installed on the
                    // device are left out.
                    String[] urlParts = c.getString("url").split("=");
                    String urlCode = urlParts.length > 1 ? urlParts[1].split("&")[0] : "";
                    boolean isAppInstalled = isPackageInstalled(urlCode);
                    if (!isAppInstalled) {
                        System.out.println("llllllllllllllllllllllllllll>>>>>" + urlCode);
                        // Storing each json item in variable
                        String uid = c.getString("uid");
                        String name = c.getString("name");
                        String url = c.getString("url");
                        String appname = c.getString("appname");
                        String icon = c.getString("icontype");

                        // creating new HashMap
                        HashMap<String, String> product = new HashMap<>();

                        // adding each child node to HashMap key => value
                        product.put("uid", uid);
                        product.put("name", name);
                        product.put("url", url);
                        product.put("appname", appname);
                        product.put("icon", icon);

                        // icontype and uid must be numeric strings: Integer.parseInt throws
                        // NumberFormatException for anything else, and only JSONException is
                        // caught below.
                        if (Integer.parseInt(icon) == 1) {
                            // its a banner icon to show in add 1 pos
                            type1Products.add(product);
                            type1Uids.add(Integer.parseInt(uid));
                        } else {
                            if (Integer.parseInt(uid) == 100) {
                                hasFeaturedAd = true;
                            }
                            // its a full image interstitial ad
                            type2Products.add(product);
                            type2Uids.add(Integer.parseInt(uid));
                        }
                    }
                }
            }
            // For each sorted uid, every product carrying that uid is copied in, so the output is
            // in ascending uid order. Duplicate uids multiply: two entries sharing uid 5 put 5 in
            // the list twice, and each pass adds both entries, so four copies reach featuredAds.
            Collections.sort(type1Uids);
            for (int i = 0; i < type1Uids.size(); i++) {
                for (int j = 0; j < type1Products.size(); j++) {
                    if (type1Uids.get(i) == Integer.parseInt(type1Products.get(j).get("uid"))) {
                        featuredAds.add(type1Products.get(j));
                    }
                }
            }
            Collections.sort(type2Uids);
            for (int i = 0; i < type2Uids.size(); i++) {
                for (int j = 0; j < type2Products.size(); j++) {
                    if (type2Uids.get(i) == Integer.parseInt(type2Products.get(j).get("uid"))) {
                        serverInterAds.add(type2Products.get(j));
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Logger.log("helo....server_inter_ad= " + serverInterAds);
        Logger.log("helo....add1_100= " + featuredAds);
        populateAdGrid("");

    }

    /**
     * Rebuilds the parallel name, app-name and URL lists from featuredAds, attaches a new
     * three-column grid adapter and then fills the top ad. Any exception, such as a missing
     * RecyclerView, is printed and the grid is left unchanged.
     */
    private void populateAdGrid(String b) {
        // Clearing first keeps the three lists the same length as featuredAds, so grid positions
        // match list indexes.
        productNames.clear();
        appNames.clear();
        productUrls.clear();
        try {

            for (int i = 0; i < featuredAds.size(); i++) {
                appNames.add(featuredAds.get(i).get("appname"));
                productNames.add(featuredAds.get(i).get("name"));
                productUrls.add(featuredAds.get(i).get("url"));

            }
            GridLayoutManager lLayout = new GridLayoutManager(SplashScreen.this, 3);
            RecyclerView rView = (RecyclerView) findViewById(R.id.recyler_grid_ads);
            rView.setHasFixedSize(true);
            rView.setLayoutManager(lLayout);
            // Nested scrolling is turned off so the grid scrolls with the surrounding layout
            // instead of on its own.
            rView.setNestedScrollingEnabled(false);
            rView.setAdapter(new GridAdapter(SplashScreen.this, productNames));

            setupTopAd();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Initialises the global ImageLoader singleton with default settings and builds the shared
     * display options; it must run before any displayImage call in the grid or the top ad.
     */
    private void initImageLoader() {
        imageLoader = ImageLoader.getInstance();
        ImageLoaderConfiguration configuration = ImageLoaderConfiguration.createDefault(this);

        imageLoader.init(configuration);
        displayOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.appicon)
                .showImageForEmptyUri(R.drawable.appicon).showImageOnFail(R.drawable.appicon).cacheInMemory(true).cacheOnDisk(true).build();
    }

    /**
     * Called from LoadAllProducts.onPostExecute. Unlike populateAdGrid it does not clear the
     * parallel lists, so each call appends featuredAds after whatever they already hold; it also
     * leaves nested scrolling as it was.
     */
    private void showProducts(String selectedIndex) {
        Logger.log("helo....showjson");
        try {

            for (int i = 0; i < featuredAds.size(); i++) {
                appNames.add(featuredAds.get(i).get("appname"));
                productNames.add(featuredAds.get(i).get("name"));
                productUrls.add(featuredAds.get(i).get("url"));

            }
            GridLayoutManager lLayout = new GridLayoutManager(SplashScreen.this, 3);
            RecyclerView rView = (RecyclerView) findViewById(R.id.recyler_grid_ads);
            rView.setHasFixedSize(true);
            rView.setLayoutManager(lLayout);
            rView.setAdapter(new GridAdapter(SplashScreen.this, productNames));

            setupTopAd();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Grid adapter whose item count comes from the list passed in (productNames), while binding
     * reads the static appNames and productNames by the same position.
     */
    public class GridAdapter extends RecyclerView.Adapter {
        ArrayList<String> names = new ArrayList<>();
        private Context context;

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindHolder((AdViewHolder) holder, position);

        }

        public GridAdapter(Context context, ArrayList<String> names) {
            this.context = context;
            this.names = names;
        }

        /**
         * Inflates one grid cell without a parent; AdViewHolder then sizes its card and icon.
         */
        public AdViewHolder createHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.gridview_item_ads, null);
            return new AdViewHolder(itemView);
        }

        /**
         * Sets the label from appNames and loads the icon from imageBaseUrl plus productNames at
         * the same position; the listener callbacks only delegate to the defaults, so failures
         * fall back to the placeholder from displayOptions.
         */
        public void bindHolder(AdViewHolder holder, int position) {
            holder.nameLabel.setText(appNames.get(position));
            try {

                ImageLoader.getInstance().displayImage(imageBaseUrl + productNames.get(position), holder.icon, displayOptions,
                        new SimpleImageLoadingListener() {
                            @Override
                            public void onLoadingStarted(String imageUri, View view) {
                                super.onLoadingStarted(imageUri, view);

                            }

                            @Override
                            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                                super.onLoadingComplete(imageUri, view, loadedImage);
                            }

                            @Override
                            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                                super.onLoadingFailed(imageUri, view, failReason);
                            }

                            @Override
                            public void onLoadingCancelled(String imageUri, View view) {
                                super.onLoadingCancelled(imageUri, view);
                            }
                        });
            } catch (Exception e) {
                e.printStackTrace();

            }
        }

        @Override
        public int getItemCount() {
            return names.size();
        }
    }

    /**
     * Sizes every cell from the shared screen width. Example: a width of 720 gives a card 205 px
     * wide (720 / 3.5 = 205.7, truncated) and 180 px high, with a 120 x 120 icon.
     */
    public class AdViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView nameLabel;
        ImageView icon;
        CardView card;

        public AdViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
            icon = (ImageView) itemView.findViewById(R.id.android_gridview_image_ads);
            nameLabel = (TextView) itemView.findViewById(R.id.appname_gridview_ads);
            card = (CardView) itemView.findViewById(R.id.card_view_ads_item);
            FrameLayout.LayoutParams cardParams = (FrameLayout.LayoutParams) card.getLayoutParams();
            cardParams.width = (int) (interstitialAds.screenWidth / 3.5);
            cardParams.height = interstitialAds.screenWidth / 4;
            android.widget.LinearLayout.LayoutParams iconParams = (android.widget.LinearLayout.LayoutParams) icon.getLayoutParams();
            iconParams.width = interstitialAds.screenWidth / 6;
            iconParams.height = interstitialAds.screenWidth / 6;
        }

        @Override
        public void onClick(View v) {
            // The adapter position indexes productUrls, the same index bindHolder used for the
            // label and icon, so a tap opens the link of the ad that is shown.
            int pos = getAdapterPosition();
            openLink(productUrls.get(pos));
        }
    }

    /**
     * Fades the view between 60% and full opacity every 300 ms, reversing direction and repeating
     * until the animation is cleared.
     */
    public void setAlphaAnimation(View iv) {
        AlphaAnimation alphaAnimation = new AlphaAnimation(0.6f, 1.0f);
        alphaAnimation.setDuration(300);
        alphaAnimation.setRepeatCount(Animation.INFINITE);
        alphaAnimation.setRepeatMode(Animation.REVERSE);
        iv.startAnimation(alphaAnimation);
    }

    /**
     * Shows the first featured ad in the top row. Views are made visible and sized before the data
     * is read, so with an empty appNames the get(0) call throws after the row is already visible;
     * the exception is caught and no click listener is attached. Example: a width of 720 gives a
     * 144 px icon and a 180 x 90 px install button.
     */
    private void setupTopAd() {
        try {
            int adCount = appNames.size();

            ImageView iv = (ImageView) findViewById(R.id.topadicon);
            LinearLayout linearTop = (LinearLayout) findViewById(R.id.lineartopAd);

            linearTop.setVisibility(View.VISIBLE);
            TextView tvname = (TextView) findViewById(R.id.topadname);
            tvname.setVisibility(View.VISIBLE);
            TextView btInstall = (TextView) findViewById(R.id.topadsinstall);
            btInstall.setVisibility(View.VISIBLE);
            setAlphaAnimation(btInstall);
            android.widget.LinearLayout.LayoutParams iconParams = (android.widget.LinearLayout.LayoutParams) iv
                    .getLayoutParams();
            iconParams.width = interstitialAds.screenWidth / 5;
            iconParams.height = interstitialAds.screenWidth / 5;

            android.widget.LinearLayout.LayoutParams buttonParams = (android.widget.LinearLayout.LayoutParams) btInstall
                    .getLayoutParams();
            buttonParams.width = interstitialAds.screenWidth / 4;
            buttonParams.height = interstitialAds.screenWidth / 8;

            loadTopIcon(iv);
            tvname.setText(appNames.get(0));
            iv.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    openLink(productUrls.get(0));
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Loads the icon of featured ad 0 into the given view; an empty productNames throws inside the
     * try and is only printed, leaving the placeholder in place.
     */
    private void loadTopIcon(ImageView iv) {
        try {
            ImageLoader imageLoader = ImageLoader.getInstance();
            imageLoader.displayImage(imageBaseUrl + productNames.get(0), iv, displayOptions,
                    new SimpleImageLoadingListener() {
                        @Override
                        public void onLoadingStarted(String imageUri, View view) {
                            super.onLoadingStarted(imageUri, view);

                        }

                        @Override
                        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                            super.onLoadingComplete(imageUri, view, loadedImage);
                        }

                        @Override
                        public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                            super.onLoadingFailed(imageUri, view, failReason);
                        }

                        @Override
                        public void onLoadingCancelled(String imageUri, View view) {
                            super.onLoadingCancelled(imageUri, view);
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens the URL in whatever app handles ACTION_VIEW, in a separate task that is kept out of
     * history; concatenating with "" turns a null URL into the text "null". If no activity
     * matches, the plain intent is tried once more, and a second failure is only printed.
     */
    private void openLink(String url) {
        Uri uri = Uri.parse("" + url);
        Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);
        myAppLinkToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_MULTIPLE_TASK
                | Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
        try {
            startActivity(myAppLinkToMarket);
        } catch (ActivityNotFoundException e) {
            try {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("" + url)));
            } catch (ActivityNotFoundException e2) {
                e2.printStackTrace();
            }
        }
    }

    /**
     * Shows the shared interstitial if it has already loaded. Otherwise, including when it was
     * never created, a fresh ad with the same unit id is requested and shown from onAdLoaded, so
     * it appears whenever loading finishes, or never if loading fails.
     */
    private void showInterstitial() {
        if (interstitialAds.interstitialAd != null) {
            if (interstitialAds.interstitialAd.isLoaded()) {
                interstitialAds.interstitialAd.show();
            } else {
                final InterstitialAd ad = new InterstitialAd(SplashScreen.this);
                ad.setAdUnitId(getResources().getString(R.string.inter_ad));
                ad.loadAd(new AdRequest.Builder().build());
                ad.setAdListener(new AdListener() {
                    @Override
                    public void onAdLoaded() {
                        super.onAdLoaded();
                        ad.show();
                    }

                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        super.onAdFailedToLoad(errorCode);
                    }

                    @Override
                    public void onAdClosed() {
                        super.onAdClosed();
                    }
                });
            }
        } else {
            final InterstitialAd ad = new InterstitialAd(SplashScreen.this);
            ad.setAdUnitId(getResources().getString(R.string.inter_ad));
            ad.loadAd(new AdRequest.Builder().build());
            ad.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    ad.show();
                }

                @Override
                public void onAdFailedToLoad(int errorCode) {
                    super.onAdFailedToLoad(errorCode);
                }

                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                }
            });
        }

    }

    /**
     * Stores the display's pixel size in the ScreenSize singleton, which layoutViews reads, so
     * this must run before layoutViews.
     */
    private void loadScreenSize() {
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        screenSize.height = dm.heightPixels;
        screenSize.width = dm.widthPixels;
    }

    private void openAdScreen() {
        startActivity(new Intent(SplashScreen.this, AdScreen.class));
    }

    /**
     * Back does not close the screen directly: when online it opens AdScreen, and when offline it
     * shows the exit dialog, whose Exit button calls finish.
     */
    @Override
    public void onBackPressed() {
        if (isNetworkAvailable()) {
            openAdScreen();
        } else {
            showExitDialog();
        }
    }

    /**
     * Builds a dialog that cannot be dismissed without choosing a button; the second setMessage
     * replaces the first, so the rating prompt is the text shown. Rate Us opens the store page,
     * Cancel keeps the screen and Exit finishes it.
     */
    public void showExitDialog() {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(SplashScreen.this);
        // set title
        String appName = getResources().getString(R.string.app_name);
        alertDialogBuilder.setTitle("Exit?").setMessage("Do you want to Exit?")
                .setMessage("Rate " + appName + " before Exit?")
                .setPositiveButton("Rate Us", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        rateUs();
                        dialog.dismiss();
                    }
                });

        alertDialogBuilder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
            }
        });
        alertDialogBuilder.setNeutralButton("Exit", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
                finish();
            }
        });
        AlertDialog alertDialog = null;
        if (alertDialog == null || !alertDialog.isShowing()) {
            alertDialog = alertDialogBuilder.create();
            alertDialog.setCancelable(false);
            alertDialog.show();
        }
    }

    /**
     * Same choice as showInterstitial, folded into one condition: show the shared ad if it is
     * loaded, otherwise load a new one and show it as soon as it arrives.
     */
    private void showAdIfLoaded() {
        if (interstitialAds.interstitialAd != null && interstitialAds.interstitialAd.isLoaded()) {
            interstitialAds.interstitialAd.show();
        } else {
            final InterstitialAd ad = new InterstitialAd(SplashScreen.this);
            ad.setAdUnitId(getResources().getString(R.string.inter_ad));
            ad.loadAd(new AdRequest.Builder().build());
            ad.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    ad.show();
                }

                @Override
                public void onAdFailedToLoad(int errorCode) {
                    super.onAdFailedToLoad(errorCode);
                }

                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                }
            });
        }
    }

    /**
     * Records today's day of month through MainApplication when it differs from the stored one,
     * then schedules the receiver for 21:00. Example: at 20:00 the first alarm fires at 21:00
     * today, while at 22:30 that time has passed, so a day is added; after that it repeats every
     * day.
     */
    private void scheduleDailyAlarm() {
        // Remember today's day of month and repeat the alarm daily at 21:00
        Calendar calendar = Calendar.getInstance();
        int today = calendar.get(Calendar.DAY_OF_MONTH);
        Logger.log(">>>>>....today =" + today);
        if (MainApplication.getToday() != today) {
            MainApplication.setToday(today);
            Logger.log(">>>>>....get date of saved in shared preferences =" + MainApplication.getToday());
        }
        Logger.log(">>>>>....alarm set");
        Calendar updateTime = Calendar.getInstance();
        updateTime.set(Calendar.HOUR_OF_DAY, 21);
        updateTime.set(Calendar.MINUTE, 0);
        updateTime.set(Calendar.SECOND, 0);
        // Without moving a past time forward, an alarm set in the past would fire immediately when
        // it is scheduled.
        if (updateTime.before(Calendar.getInstance())) {
            updateTime.add(Calendar.DAY_OF_MONTH, 1);
        }

        Intent alarmIntent = new Intent(SplashScreen.this, AlarmReceiver.class);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(SplashScreen.this, 0,
                alarmIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager manager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        manager.setRepeating(AlarmManager.RTC_WAKEUP, updateTime.getTimeInMillis(),
                AlarmManager.INTERVAL_DAY, pendingIntent);
    }

    /**
     * Builds the star-rating dialog. Choosing any rating commits is_rated and reveals the button;
     * 4 stars or more make the button open the store page, and anything lower makes it only close
     * the dialog. Example: 3.5 stars give the thanks text and a button that cancels.
     */
    public Dialog createRateDialog() {
        // Clears the shared counter that onResume checks, so no interstitial is triggered while
        // the rating flow is open.
        interstitialAds.resetCount = 0;
        try {
            rateDialog = new Dialog(SplashScreen.this);
            rateDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            WindowManager.LayoutParams wmlp = rateDialog.getWindow().getAttributes();
            wmlp.gravity = Gravity.CENTER;
            rateDialog.getWindow().setAttributes(wmlp);
            rateDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            rateDialog.getWindow().setGravity(Gravity.CENTER);
            rateDialog.setCanceledOnTouchOutside(true);
            try {
                rateDialog.setContentView(R.layout.popup_rate);
            } catch (Exception e) {
                e.printStackTrace();
            }
            rateDialog.setCancelable(true);
            rateDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        } catch (Exception e) {
            e.printStackTrace();
        }

        RatingBar rateBar = (RatingBar) rateDialog.findViewById(R.id.ratingBar);
        // Layers 2, 1 and 0 of the rating bar drawable are tinted for filled, half-filled and
        // empty stars, as the inline notes say.
        LayerDrawable stars = (LayerDrawable) rateBar.getProgressDrawable();
        stars.getDrawable(2).setColorFilter(getResources().getColor(R.color.blue),
                PorterDuff.Mode.SRC_ATOP); // for filled stars
        stars.getDrawable(1).setColorFilter(getResources().getColor(R.color.blue),
                PorterDuff.Mode.SRC_ATOP); // for half filled stars.
        stars.getDrawable(0).setColorFilter(getResources().getColor(R.color.notselected),
                PorterDuff.Mode.SRC_ATOP); // for empty stars

        final FlatButton button = (FlatButton) rateDialog.findViewById(R.id.button);
        final float[] rateVal = {0};
        final boolean[] isRateUs = {false};
        rateBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {

            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                button.setVisibility(View.VISIBLE);
                // Committing on the first change means even a low rating marks the app as rated,
                // so onCreate stops offering the dialog from then on.
                prefsEditor.putBoolean("is_rated", true);
                prefsEditor.commit();
                rateVal[0] = rating;
                if (rating >= 4) {
                    isRateUs[0] = true;
                    button.setText(getResources().getString(R.string.show_love));
                } else {
                    isRateUs[0] = false;
                    button.setText(getResources().getString(R.string.thanks));
                }

            }
        });

        button.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (isRateUs[0]) {
                    rateUs();
                } else {
                    rateDialog.cancel();
                }

            }
        });

        return rateDialog;
    }

    /**
     * Binds the menu frames to this listener and scales them from a 720 x 1280 reference layout,
     * always multiplying before dividing so integer division loses the least. Example on 1080 x
     * 1920: top margin 1920 * 280 / 1280 = 420; the settings frame is 468 x 120 px with a 90 px
     * icon, a 45 px icon margin and a 180 px text margin.
     */
    private void layoutViews() {
        screenWidth = screenSize.width;
        screenHeight = screenSize.height;
        LinearLayout viewGroup = (LinearLayout) findViewById(R.id.viewframe);
        android.widget.RelativeLayout.LayoutParams viewParams = (android.widget.RelativeLayout.LayoutParams) viewGroup
                .getLayoutParams();
        viewParams.topMargin = screenHeight * 280 / 1280;

        shareFrame = (FrameLayout) findViewById(R.id.frmShareWithFriends);
        shareFrame.setOnClickListener(this);

        moreAppFrame = (FrameLayout) findViewById(R.id.frmmoreapp);
        moreAppFrame.setOnClickListener(this);

        cameraFrame = (FrameLayout) findViewById(R.id.frmOpenCamera);
        cameraFrame.setOnClickListener(this);

        startFrame = (FrameLayout) findViewById(R.id.frmOpenGallery);
        startFrame.setOnClickListener(this);

        galleryFrame = (FrameLayout) findViewById(R.id.frmfm);
        galleryFrame.setOnClickListener(this);

        settingFrame = (FrameLayout) findViewById(R.id.frmsetting);
        settingFrame.setOnClickListener(this);

        rateFrame = (FrameLayout) findViewById(R.id.frmRateUs);
        rateFrame.setOnClickListener(this);

        // settings button and setting text
        int textWidth = 520 * screenWidth / 720;
        // The row heights keep the 520-wide reference proportions: 80 for settings, 90 for rate,
        // 100 for share, so taller rows follow on larger screens.
        int textHeight = 80 * textWidth / 520;
        int iconHeight = 60 * screenWidth / 720;
        int iconWidth = iconHeight;

        LinearLayout.LayoutParams settingParams = (LinearLayout.LayoutParams) settingFrame
                .getLayoutParams();
        settingParams.width = (int) (textWidth * .6);
        settingParams.height = textHeight;
        settingParams.topMargin = 12 * screenHeight / 1280;

        FrameLayout.LayoutParams iconParams = (FrameLayout.LayoutParams) findViewById(R.id.ivsetting)
                .getLayoutParams();
        iconParams.height = iconHeight;
        iconParams.width = iconWidth;
        iconParams.leftMargin = 30 * iconHeight / 60;

        TextView tvsettings = (TextView) findViewById(R.id.tvsetting);
        // scaleDimension turns a size taken from the 720-wide reference into pixels for the
        // current width.
        tvsettings.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleDimension(35));
        FrameLayout.LayoutParams tvParams = (FrameLayout.LayoutParams) tvsettings.getLayoutParams();
        tvParams.leftMargin = 120 * screenWidth / 720;

        // camera textview
        TextView tvOpenCamera = (TextView) findViewById(R.id.tvCamera);
        tvOpenCamera.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleDimension(44));

        textWidth = 520 * screenWidth / 720;
        textHeight = 90 * textWidth / 520;
        iconHeight = 60 * screenWidth / 720;
        iconWidth = iconHeight;

        // Rate US

        LinearLayout.LayoutParams rateusParams = (LinearLayout.LayoutParams) rateFrame
                .getLayoutParams();
        rateusParams.width = (int) (textWidth * .6);
        rateusParams.height = textHeight;
        rateusParams.topMargin = 12 * screenHeight / 1280;

        FrameLayout.LayoutParams rateusIconParams = (FrameLayout.LayoutParams) findViewById(R.id.ivRateUs)
                .getLayoutParams();
        rateusIconParams.height = iconHeight;
        rateusIconParams.width = iconWidth;
        rateusIconParams.leftMargin = 30 * iconHeight / 60;

        TextView tvRateUs = (TextView) findViewById(R.id.tvRateUs);
        tvRateUs.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleDimension(35));
        tvParams = (FrameLayout.LayoutParams) tvRateUs.getLayoutParams();
        tvParams.leftMargin = 120 * screenWidth / 720;

        // share

        textWidth = 520 * screenWidth / 720;
        textHeight = 100 * textWidth / 520;
        iconHeight = 60 * screenWidth / 720;
        iconWidth = iconHeight;

        LinearLayout.LayoutParams shareParams = (LinearLayout.LayoutParams) shareFrame
                .getLayoutParams();
        shareParams.width = (int) (textWidth * .6);
        shareParams.height = textHeight;
        shareParams.topMargin = 20 * screenHeight / 1280;

        FrameLayout.LayoutParams shareIconParams = (FrameLayout.LayoutParams) findViewById(R.id.ivShare)
                .getLayoutParams();
        shareIconParams.height = iconHeight;
        shareIconParams.width = iconWidth;
        shareIconParams.leftMargin = 30 * iconHeight / 60;

        TextView tvShare = (TextView) findViewById(R.id.tvShare);
        tvShare.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleDimension(35));
        tvParams = (FrameLayout.LayoutParams) tvShare.getLayoutParams();
        tvParams.leftMargin = 120 * screenWidth / 720;

        // More Apps

        int moreAppWidth = 400 * screenWidth / 720;
        int moreAppHeight = 100 * moreAppWidth / 400;

        iconHeight = 60 * screenWidth / 720;
        iconWidth = iconHeight;

        LinearLayout.LayoutParams moreAppParams = (LinearLayout.LayoutParams) moreAppFrame
                .getLayoutParams();
        moreAppParams.width = moreAppWidth;
        moreAppParams.height = moreAppHeight;
        moreAppParams.topMargin = 20 * screenHeight / 1280;

        FrameLayout.LayoutParams moreAppIconParams = (FrameLayout.LayoutParams) findViewById(R.id.ivmoreapp)
                .getLayoutParams();
        moreAppIconParams.height = iconHeight;
        moreAppIconParams.width = iconWidth;
        moreAppIconParams.leftMargin = 30 * iconHeight / 60;

        TextView tvMoreApp = (TextView) findViewById(R.id.tvmoreapp);
        tvMoreApp.setTextSize(TypedValue.COMPLEX_UNIT_PX, scaleDimension(35));
        tvParams = (FrameLayout.LayoutParams) tvMoreApp.getLayoutParams();
        tvParams.leftMargin = 120 * screenWidth / 720;

        // my app ad

        try {
            // Pulses the promo button between 90% and full size around its centre every 500 ms,
            // indefinitely; failures are only printed.
            ScaleAnimation scaleAnimation = new ScaleAnimation(0.9f, 1.0f, 0.9f, 1.0f,
                    Animation.RELATIVE_TO_SELF, 0.5f, // pivotXValue
                    Animation.RELATIVE_TO_SELF, 0.5f // pivotYValue
            );
            scaleAnimation.setDuration(500);
            scaleAnimation.setFillAfter(true);
            scaleAnimation.setRepeatMode(Animation.REVERSE);
            scaleAnimation.setRepeatCount(Animation.INFINITE);
            findViewById(R.id.button3).startAnimation(scaleAnimation);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The promo frame is hidden once its advertised package is installed on the device.
        if (isPackageInstalled("com.cymenex.musiceditor.mp3editor.songcutter")) {
            findViewById(R.id.myappadframe).setVisibility(View.GONE);
        }

        // All three promo buttons lead to the same store page through openMarketApp.
        findViewById(R.id.button3).setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                openMarketApp();
            }
        });

        findViewById(R.id.button1).setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                openMarketApp();
            }
        });
        findViewById(R.id.button2).setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                openMarketApp();
            }
        });
    }

    /**
     * Tries the store app through the market scheme first and falls back to the web store page
     * when no activity handles that scheme; the fallback is not wrapped in a try.
     */
    private void openMarketApp() {
        Uri uri = Uri.parse("market://details?id=" + "com.cymenex.musiceditor.mp3editor.songcutter");
        Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);
        myAppLinkToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_MULTIPLE_TASK
                | Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
        try {
            startActivity(myAppLinkToMarket);
        } catch (ActivityNotFoundException e) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id="
                    + "com.cymenex.musiceditor.mp3editor.songcutter")));
        }
    }

    /**
     * A package counts as installed exactly when PackageManager returns its info; a
     * NameNotFoundException means it is not installed.
     */
    private boolean isPackageInstalled(String packagename) {
        PackageManager pm = getPackageManager();
        boolean app_installed;
        try {
            pm.getPackageInfo(packagename, PackageManager.GET_ACTIVITIES);
            app_installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            app_installed = false;
        }
        return app_installed;
    }

    /**
     * Dispatches on view identity, comparing against the frames stored in layoutViews. The
     * more-apps frame shows an interstitial half the time, since nextInt(2) yields 0 or 1, and
     * opens the developer page in both cases.
     */
    @Override
    public void onClick(View v) {
        if (v == shareFrame) {
            shareApp();
        } else if (v == cameraFrame) {
            openCamera();
        } else if (v == startFrame) {
            openHomeScreen();
        } else if (v == galleryFrame) {
            openGallery();
        } else if (v == rateFrame) {
            rateUs();
        } else if (v == moreAppFrame) {
            adChoice = random.nextInt(2);
            if (adChoice == 1) {
                showInterstitial();
            }
            openDeveloperPage();
        } else if (v == settingFrame) {
            openSettings();
        }
    }

    protected void openHomeScreen() {
        startActivity(new Intent(SplashScreen.this, HomeScreen.class));
    }

    /**
     * Opens the system image picker; the chosen image comes back in onActivityResult under
     * galleryRequestCode.
     */
    protected void openGallery() {
        startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI),
                galleryRequestCode);
    }

    /**
     * Without the camera permission it only requests it and returns; onRequestPermissionsResult
     * does nothing beyond the default, so the user has to tap again after granting.
     */
    protected void openCamera() {
        if (ActivityCompat.checkSelfPermission(this, android.Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.CAMERA}, 1);
            return;
        }
        try {
            // The camera writes into a file from HomeScreen.createImageFile(1), and its URI is
            // stored so onActivityResult can forward it, since the capture result is not read from
            // the returned intent.
            cameraImageUri = Uri.fromFile(HomeScreen.createImageFile(1));
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraImageUri);
            startActivityForResult(intent, cameraRequestCode);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void openSettings() {
        Intent setting = new Intent(SplashScreen.this, Setting.class);
        startActivity(setting);
    }

    /**
     * Scales a size from the 720-wide reference layout. Example: 44 on a 1080-pixel-wide screen
     * gives 1080 * 44 / 720 = 66 px.
     */
    private int scaleDimension(int size) {
        return (screenWidth * size / 720);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);

		try{
			// A gallery result is used only when it is OK and carries data; the picked URI is
			// stored in HomeScreen.selectedImageUri before MainActivity starts.
			if (requestCode == galleryRequestCode && resultCode == Activity.RESULT_OK) {
				if (data != null) {
					HomeScreen.selectedImageUri = data.getData();
					Intent intent = new Intent(SplashScreen.this,
							MainActivity.class);
					startActivity(intent);
				}
			} else if (requestCode == cameraRequestCode && resultCode == Activity.RESULT_OK) {
                HomeScreen.selectedImageUri = cameraImageUri;
                Intent intent = new Intent(SplashScreen.this, MainActivity.class);
                startActivity(intent);
            }
		}catch(Exception e){
			e.printStackTrace();
		}

    }

    // Rate US METHOD
    protected void rateUs() {
        // Opens this app's own store listing, first through the market scheme and, if no app
        // handles it, through the web store page.
        String appPackageName = getPackageName();
        try {
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=" + appPackageName)));
        } catch (ActivityNotFoundException anfe) {
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
        }

    }

    /**
     * Sends a text share containing this app's store link and lets the user pick the target app
     * from a chooser.
     */
    protected void shareApp() {
        String text = "Hey,I'm using this Photo Effect app and it is awesome.Just Install this app from PlayStore : " + "https://play.google.com/store/apps/details?id="
                + getPackageName();
        Intent share = new Intent(android.content.Intent.ACTION_SEND);
        share.setType("text/plain");
        share.putExtra(android.content.Intent.EXTRA_TEXT, text);

        startActivity(Intent.createChooser(share, "Share via..."));
    }

    /**
     * Pauses the banner view before the activity pauses, when one exists.
     */
    @Override
    protected void onPause() {
        if (adView != null) {
            adView.pause();
        }
        super.onPause();

    }

    @Override
    protected void onResume() {
        if (adView != null) {
            adView.resume();
        }
        super.onResume();
        // When another part of the flow has set resetCount to 1, returning to this screen shows
        // one interstitial; it is set to 2 first, so later resumes do not show it again.
        if (interstitialAds.resetCount == 1) {
            interstitialAds.resetCount = 2;
            showInterstitial();
        }
    }

    /**
     * Destroys the banner view, when one exists, before the activity is destroyed.
     */
    @Override
    protected void onDestroy() {
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }

    /**
     * Opens the developer's store page, whose id comes from the developerName string resource.
     */
    private void openDeveloperPage() {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse("https://play.google.com/store/apps/developer?id=" + getResources().getString(R.string.developerName)));
        startActivity(intent);

    }

    /**
     * Background variant of fetchProducts: it fetches through JSONParser, parses only when
     * "success" equals 1, and applies the same filtering and uid ordering to the same lists; the
     * grid is then refreshed through showProducts.
     */
    class LoadAllProducts extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... args) {
            ArrayList<NameValuePair> params = new ArrayList<>();
            JSONObject json = jsonParser.makeHttpRequest(productsUrl, "GET", params);
            try {
                if (json.getInt("success") == 1) {
                    // This runs off the main thread, so the shared static lists are cleared and
                    // refilled outside the UI thread, including the isPackageInstalled checks.
                    products = json.getJSONArray("products");

                    type1Products.clear();
                    type1Uids.clear();
                    type2Products.clear();
                    type2Uids.clear();
                    serverInterAds.clear();
                    featuredAds.clear();

                    for (int i = 0; i < products.length(); i++) {
                        JSONObject c = products.getJSONObject(i);
                        if (!c.getString("url").contains(getPackageName())) {

                            String[] urlParts = c.getString("url").split("=");
                            String urlCode = urlParts.length > 1 ? urlParts[1].split("&")[0] : "";
                            if (!isPackageInstalled(urlCode)) {
                                System.out.println("llllllllllllllllllllllllllll>>>>>" + urlCode);
                                String uid = c.getString("uid");
                                String name = c.getString("name");
                                String url = c.getString("url");
                                String appname = c.getString("appname");
                                String icon = c.getString("icontype");

                                HashMap<String, String> product = new HashMap<>();

                                product.put("uid", uid);
                                product.put("name", name);
                                product.put("url", url);
                                product.put("appname", appname);
                                product.put("icon", icon);

                                if (Integer.parseInt(icon) == 1) {
                                    type1Products.add(product);
                                    type1Uids.add(Integer.parseInt(uid));
                                } else {
                                    if (Integer.parseInt(uid) == 100) {
                                        hasFeaturedAd = true;
                                    }
                                    type2Products.add(product);
                                    type2Uids.add(Integer.parseInt(uid));
                                }
                            }
                        }
                    }
                    Collections.sort(type1Uids);
                    for (int i = 0; i < type1Uids.size(); i++) {
                        for (int j = 0; j < type1Products.size(); j++) {
                            if (type1Uids.get(i) == Integer.parseInt(type1Products.get(j).get("uid"))) {
                                featuredAds.add(type1Products.get(j));
                            }
                        }
                    }
                    Collections.sort(type2Uids);
                    for (int i = 0; i < type2Uids.size(); i++) {
                        for (int j = 0; j < type2Products.size(); j++) {
                            if (type2Uids.get(i) == Integer.parseInt(type2Products.get(j).get("uid"))) {
                                serverInterAds.add(type2Products.get(j));
                            }
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            // onPostExecute already runs on the main thread, so runOnUiThread executes the
            // Runnable immediately.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showProducts("");
                }
            });
        }
    }
}
