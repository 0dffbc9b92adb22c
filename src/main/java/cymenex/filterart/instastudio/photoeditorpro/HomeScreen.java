/*
 * Runs the app's home screen: it sizes a menu of buttons from the screen's real pixels, routes
 * taps to camera, gallery, settings, sharing, rating and store pages, and hands the chosen or
 * captured image to MainActivity through the static selectedImageUri. onCreate fixes the order,
 * because setupLayout and the ad views compute their sizes from screen values that must be read
 * first. With a network present it fills a promoted-app slot and a three-column grid from
 * SplashScreen's lists, matched by index. It also shows interstitial ads, schedules a daily 21:00
 * broadcast to AlarmReceiver and exposes a static Handler that can close this screen.
 */
package cymenex.filterart.instastudio.photoeditorpro;

import android.Manifest;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.photocamera.selfiecamera.snowcamera.R;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Random;

import cymenex.filterart.instastudio.utils.AlarmReceiver;
import cymenex.filterart.instastudio.utils.Logger;
import cymenex.filterart.instastudio.utils.ScreenSize;
import cymenex.filterart.instastudio.utils.Setting;

public class HomeScreen extends AppCompatActivity  implements  OnClickListener
{
	/**
	 * Request codes passed to startActivityForResult. onActivityResult uses them to tell a gallery
	 * pick (1) from a camera shot (2), so the two must stay different.
	 */
	private static int RESULT_LOAD_IMAGE = 1;
	private static int CAMERA_CAPTURE = 2;
	
	FrameLayout shareFrame , cameraFrame , galleryFrame  , settingFrame , rateUsFrame , moreAppFrame;
	ImageView interImage;
	FrameLayout interAdFrame;
	/**
	 * Copies of ScreenSize's width and height, taken in setupLayout. scale() and the layout math
	 * read them.
	 */
	int screenWidth , screenHeight;	
	SharedPreferences preferences;
	SharedPreferences.Editor preferencesEditor;
	/**
	 * Static hand-off of the image to edit. onActivityResult stores the picked or captured URI
	 * here just before it starts MainActivity, and that intent carries no data of its own.
	 */
	protected static Uri selectedImageUri;
	boolean  isConnected;
	
	
	Random random = new Random();
	int adChoice=0;
	
	private AdView adView;
	
	/**
	 * Static so code outside this activity can post to it. setupHandler replaces it on each
	 * onCreate, so it points at the most recently created home screen.
	 */
	public static Handler handler;




	ScreenSize screenSize = ScreenSize.getInstance();
	
	long lastAdTime = 0;
	InterstitialAds interstitialAds = InterstitialAds.getInstance();
	boolean adShown = false;

	/**
	 * True only when an active network exists and reports itself connected. When there is no
	 * active network the null check gives false rather than an exception.
	 */
	private boolean isNetworkAvailable() {
	    ConnectivityManager connectivityManager 
	          = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
	    NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
	    return activeNetworkInfo != null && activeNetworkInfo.isConnected();
	}

	private void setupHandler() {


		// The callback returns false, so after a close request the Handler's own handleMessage
		// still runs. Any other message code is ignored here.
		handler = new Handler(new Handler.Callback() {
			@Override
			public boolean handleMessage(Message message) {

				// 111 asks the home screen to close
				if(message.what == 111) {
					Logger.log("CLOSE....get inihaldler");
					HomeScreen.this.finish();
				}
				return false;
			}
		});
	}
	/**
	 * Fills the top promoted slot and a three-column RecyclerView grid. The adapter's item count
	 * comes from SplashScreen.productNames, but each cell also reads appNames and productUrls at
	 * the same position, so the three lists must share length and order.
	 */
	private void setupAdsGrid() {
		setupTopAd();
		GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
		RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyler_grid_ads);

		recyclerView.setHasFixedSize(true);
		recyclerView.setLayoutManager(gridLayoutManager);
		recyclerView.setAdapter(new AdsAdapter(this , SplashScreen.productNames));


	}
	private void openLink(String url) {
		// Concatenating with an empty string turns a null url into the text null instead of
		// passing null to Uri.parse.
		Uri uri = Uri.parse("" + url);
		Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);
		// NO_HISTORY keeps the opened page out of the back stack. NEW_DOCUMENT with MULTIPLE_TASK
		// opens it in a task of its own every time. The fallback below retries with no flags, and
		// nothing opens when that fails too.
		myAppLinkToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_DOCUMENT | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);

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
	 * Stores the display's pixel size in InterstitialAds' static fields, which setupTopAd and
	 * AdViewHolder divide to size the ad views. It must run before either of them.
	 */
	private void initScreenMetrics() {
		DisplayMetrics metrics = new DisplayMetrics();
		this.getWindowManager().getDefaultDisplay().getMetrics(metrics);
		InterstitialAds.screenWidth = metrics.widthPixels;
		InterstitialAds.screenHeight = metrics.heightPixels;
	}


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_home_screen);



		//init screen size
		initScreenSize();
		//setup layout
		setupLayout();
		// Runs after setupLayout, which reads only ScreenSize, and before setupAdsGrid and
		// setupTopAd below. Those size their views from InterstitialAds.screenWidth and would
		// otherwise use whatever value that field held before.
		initScreenMetrics();

		InterstitialAds.loadCount = 0;
		

		preferences =  getSharedPreferences("MyPreferences", Context.MODE_PRIVATE);		
		preferencesEditor = preferences.edit();	
		
		// Read once here. The checks below call isNetworkAvailable again instead of using this
		// field.
		isConnected = isNetworkAvailable();
   	    
       	  //create handler for main management and message passing
		setupHandler();
	    setupDailyAlarm();



		// Both ad areas need remote lists and images, so they are set up only while a network is
		// connected. Offline, the top slot and the grid keep their layout defaults.
		if(isNetworkAvailable()){
			setupAdsGrid();
		}



		// Runs on every creation of this screen, before the views used by closeinterad are looked
		// up.
		showInterstitialAd();
		interAdFrame=(FrameLayout)findViewById(R.id.interAdFrame);
		interImage=(ImageView)findViewById(R.id.Interimage);
		if(isNetworkAvailable()) {
			setupTopAd();

		}
    }
	/**
	 * Hides the frame with id interAdFrame. The View argument is not read.
	 */
	public void closeinterad(View v)
	{
		interAdFrame.setVisibility(View.GONE);
	}
	/**
	 * Shows the interstitial held in InterstitialAds if it has already loaded. Otherwise,
	 * including when none exists, it builds a new one from the inter_ad string, requests an ad and
	 * shows it from onAdLoaded, so the ad appears whenever loading finishes. The failure and close
	 * callbacks only call the superclass, so nothing happens when a load fails.
	 */
	private void showInterstitialAd()
	{


		if(InterstitialAds.interstitialAd!=null){
			if(InterstitialAds.interstitialAd.isLoaded())
				InterstitialAds.interstitialAd.show();
			else {
				// This fresh ad is local to the call and is not stored back into InterstitialAds,
				// so a later call cannot reuse it.
				final InterstitialAd interstitial = new InterstitialAd(HomeScreen.this);
				interstitial.setAdUnitId(getResources().getString(R.string.inter_ad));

				AdRequest request = new AdRequest.Builder().build();
				interstitial.loadAd(request);
				interstitial.setAdListener(new AdListener() {
					@Override
					public void onAdLoaded() {
						super.onAdLoaded();
						interstitial.show();

					}

					@Override
					public void onAdFailedToLoad(int i) {
						super.onAdFailedToLoad(i);
					}

					@Override
					public void onAdClosed() {
						super.onAdClosed();

					}
				});

			}
		}else{
			final InterstitialAd interstitial = new InterstitialAd(HomeScreen.this);
			interstitial.setAdUnitId(getResources().getString(R.string.inter_ad));

			AdRequest request = new AdRequest.Builder().build();
			interstitial.loadAd(request);
			interstitial.setAdListener(new AdListener() {
				@Override
				public void onAdLoaded() {
					super.onAdLoaded();

					interstitial.show();

				}

				@Override
				public void onAdFailedToLoad(int i) {

					super.onAdFailedToLoad(i);
				}

				@Override
				public void onAdClosed() {
					super.onAdClosed();

				}
			});

		}
	}
	/**
	 * Pulses the view's opacity between 60% and full every 300 ms, reversing each cycle. It keeps
	 * running until the view's animation is replaced or cleared.
	 */
	public void setAlphaAnimation(View view) {
		AlphaAnimation alpha = new AlphaAnimation(0.6F, 1.0F);
		alpha.setDuration(300);
		alpha.setRepeatCount(Animation.INFINITE); // Repeat animation infinitely
		alpha.setRepeatMode(Animation.REVERSE);
		view.startAnimation(alpha);
	}
	/**
	 * Fills the promoted-app slot from entry 0 of SplashScreen's lists. Any exception, whether
	 * from a missing list or an index out of range, is caught and printed, and views already made
	 * visible stay visible.
	 */
	private void setupTopAd()
	{
		try {
			// throws when the ad list was never loaded
			SplashScreen.appNames.size();

			final ImageView topAdImage =(ImageView)findViewById(R.id.topadicon);

			LinearLayout lineartopAd = (LinearLayout) findViewById(R.id.lineartopAd);
			lineartopAd.setVisibility(View.VISIBLE);

			TextView adtitle=(TextView)findViewById(R.id.topadname);
			adtitle.setVisibility(View.VISIBLE);


			final TextView adInstall = (TextView) findViewById(R.id.topadsinstall);
			adInstall.setVisibility(View.VISIBLE);
			setAlphaAnimation(adInstall);
			// The icon is a square one fifth of the screen width. The install label is a quarter
			// of the width wide and an eighth tall. On a 1080-pixel-wide screen that gives 216x216
			// and 270x135.
			LinearLayout.LayoutParams topAdLayoutParams=(LinearLayout.LayoutParams)topAdImage.getLayoutParams();
			topAdLayoutParams.width=InterstitialAds.screenWidth/5;
			topAdLayoutParams.height=InterstitialAds.screenWidth/5;

			LinearLayout.LayoutParams topAdInstallParams=(LinearLayout.LayoutParams)adInstall.getLayoutParams();
			topAdInstallParams.width=InterstitialAds.screenWidth/4;
			topAdInstallParams.height=InterstitialAds.screenWidth/8;


			// Index 0 pairs the image, the title and the link of one app, so these three lists
			// must stay aligned.
			loadAdImage(topAdImage, SplashScreen.productNames.get(0));
			adtitle.setText(SplashScreen.appNames.get(0));

			topAdImage.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {

					openLink(SplashScreen.productUrls.get(0));
				}
			});

		}catch(Exception e){
			e.printStackTrace();
		}
	}
	/**
	 * Loads the image at SplashScreen.imageBaseUrl plus imageName into imageView with the shared
	 * display options. The view is made visible only once the bitmap has loaded, and on failure or
	 * cancel it stays as it was.
	 */
	private void loadAdImage(final ImageView imageView, String imageName){

		try{

			ImageLoader.getInstance().displayImage(SplashScreen.imageBaseUrl+imageName, imageView, SplashScreen.displayOptions , new SimpleImageLoadingListener() {
				@Override
				public void onLoadingStarted(String imageUri, View view) {
					super.onLoadingStarted(imageUri, view);

				}

				@Override
				public void onLoadingComplete(String imageUri, View view, final Bitmap loadedImage) {

					super.onLoadingComplete(imageUri, view, loadedImage);

					imageView.setVisibility(View.VISIBLE);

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

        }catch(Exception e){
            e.printStackTrace();
            }
        }

	/**
	 * Fills the ScreenSize singleton with the display's pixel size. setupLayout reads it, so this
	 * must run first.
	 */
	private void initScreenSize() {
		DisplayMetrics metrics = new DisplayMetrics();
		this.getWindowManager().getDefaultDisplay().getMetrics(metrics);
		screenSize.height = metrics.heightPixels;
		screenSize.width = metrics.widthPixels;
	}

	/**
	 * Records today's day of month through MainApplication when it differs from the stored one. It
	 * then schedules a repeating RTC_WAKEUP alarm that broadcasts to AlarmReceiver once a day.
	 */
	private void setupDailyAlarm() {
		int today = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
		Logger.log(">>>>>....today =" + today);
		if(MainApplication.getToday() != today) {
			MainApplication.setToday(today);
			Logger.log(">>>>>....get date of saved in shared preferences =" + MainApplication.getToday());
		}

		Logger.log(">>>>>....alarm set");
		Calendar cal = Calendar.getInstance();
		// The first trigger is 21:00:00 today, with milliseconds left as they are, or tomorrow
		// when that time has passed.
		cal.set(Calendar.HOUR_OF_DAY, 21);
		cal.set(Calendar.MINUTE, 0);
		cal.set(Calendar.SECOND, 0);
		// Example: at 22:15 the 21:00 time has passed, so the first alarm moves to 21:00 tomorrow.
		// At 08:00 it stays at 21:00 today.
		if (cal.before(Calendar.getInstance())) {
			cal.add(Calendar.DAY_OF_MONTH, 1);
		}

		Intent intent = new Intent(this , AlarmReceiver.class);
		// Request code 0 with FLAG_UPDATE_CURRENT yields the same PendingIntent on each run.
		// setRepeating therefore replaces the earlier alarm instead of adding another one each
		// time onCreate runs.
		PendingIntent pendingIntent = PendingIntent.getBroadcast(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
		AlarmManager alarmmanager = (AlarmManager)getSystemService(ALARM_SERVICE);

		alarmmanager.setRepeating(AlarmManager.RTC_WAKEUP, cal.getTimeInMillis(), AlarmManager.INTERVAL_DAY , pendingIntent);


	}

	/**
	 * Resizes the menu views by editing their existing layout params in place, using the screen
	 * size. It must run after setContentView, which creates the views, and after initScreenSize,
	 * which provides the size.
	 */
	private void setupLayout() {
        screenWidth = screenSize.width;
        screenHeight = screenSize.height;

		LinearLayout viewLayout = (LinearLayout)findViewById(R.id.viewframe);
		RelativeLayout.LayoutParams viewParams = (RelativeLayout.LayoutParams)viewLayout.getLayoutParams();
		// 20*14/1280 of the height. On a 1080x1920 screen that is 1920 * 280 / 1280 = 420 pixels.
		viewParams.topMargin = (screenHeight * 20 * 14)/1280;

		shareFrame = (FrameLayout)findViewById(R.id.frmShareWithFriends);
		shareFrame.setOnClickListener(this);

		moreAppFrame = (FrameLayout)findViewById(R.id.frmmoreapp);
		moreAppFrame.setOnClickListener(this);

        cameraFrame = (FrameLayout)findViewById(R.id.frmOpenCamera);
        cameraFrame.setOnClickListener(this);

        galleryFrame = (FrameLayout)findViewById(R.id.frmOpenGallery);
        galleryFrame.setOnClickListener(this);
				
		settingFrame = (FrameLayout)findViewById(R.id.frmsetting);
		settingFrame.setOnClickListener(this);
		
		rateUsFrame = (FrameLayout)findViewById(R.id.frmRateUs);
		rateUsFrame.setOnClickListener(this);



		// Every size below is taken from a 720x1280 design and scaled by the real width or height.

		int rateUsFrameWidth = screenWidth * 520/720;
		// Worked for a 1080x1920 screen: frame width 1080*520/720 = 780, height 780*80/520 = 120,
		// top margin 1920*12/1280 = 18, icon 90 square. Integer division truncates, and
		// multiplying before dividing keeps the loss under a pixel.
		int rateUsFrameHeight = rateUsFrameWidth * 80/520;
		int rateUsIconWidth = screenWidth * 60/720;
		int rateUsIconHeight = screenWidth * 60/720;
		int marginTop = screenHeight * 12/1280;


		LinearLayout.LayoutParams rateUsFrameParams = (LinearLayout.LayoutParams)rateUsFrame.getLayoutParams();
		// The frame ends up at 60% of the design width, 468 pixels in the example, while its
		// height keeps the unreduced 120.
		rateUsFrameParams.width = (int)(rateUsFrameWidth * 0.6);
		rateUsFrameParams.height = rateUsFrameHeight;
		rateUsFrameParams.topMargin = marginTop;

		FrameLayout.LayoutParams rateUsIconParams = (FrameLayout.LayoutParams)findViewById(R.id.ivRateUs).getLayoutParams();
		// Width and height take the same value, 90 in the example. The left margin is half of it,
		// 45.
		rateUsIconParams.height = rateUsIconWidth;
		rateUsIconParams.width = rateUsIconHeight;
		rateUsIconParams.leftMargin = (rateUsIconHeight * 30) / 60;
		
		TextView tvRateUs = (TextView)findViewById(R.id.tvRateUs);
		// Text size is set in raw pixels so it follows scale(): 35 design pixels become
		// 1080*35/720 = 52 on the example screen.
		tvRateUs.setTextSize(TypedValue.COMPLEX_UNIT_PX, scale(35));
		FrameLayout.LayoutParams tvRateUsParams = (FrameLayout.LayoutParams)tvRateUs.getLayoutParams();
		tvRateUsParams.leftMargin = screenWidth * 120/720;
		

			
		
		
		// Same sizing as the rate-us frame: 468x120 with an 18-pixel top margin in the 1080x1920
		// example.
		int settingFrameWidth = screenWidth * 520/720;
		int settingFrameHeight = settingFrameWidth * 80/520;
		int settingIconWidth = screenWidth * 60/720;
		int settingIconHeight = screenWidth * 60/720;
		int marginsettingTop = screenHeight * 12/1280;

		LinearLayout.LayoutParams settingFrameParams = (LinearLayout.LayoutParams)settingFrame.getLayoutParams();
		settingFrameParams.width = (int)(settingFrameWidth * 0.6);
		settingFrameParams.height = settingFrameHeight;
		settingFrameParams.topMargin = marginsettingTop;
		
		FrameLayout.LayoutParams settingIconParams = (FrameLayout.LayoutParams)findViewById(R.id.ivsetting).getLayoutParams();
		settingIconParams.height = settingIconHeight;
		settingIconParams.width = settingIconWidth;
		settingIconParams.leftMargin = (settingIconWidth * 30)/60;


		TextView tvSetting = (TextView)findViewById(R.id.tvsetting);
		tvSetting.setTextSize(TypedValue.COMPLEX_UNIT_PX, scale(35));
		FrameLayout.LayoutParams tvSettingParams = (FrameLayout.LayoutParams)tvSetting.getLayoutParams();
		tvSettingParams.leftMargin = screenWidth * 120/720;

		//shareframe
		int shareFrameWidth = screenWidth * 520/720;
		// Taller than the two frames above: 780*100/520 = 150 pixels high, with a 1920*20/1280 =
		// 30 pixel top margin in the example.
		int shareFrameHeight = shareFrameWidth * 100 / 520;
		LinearLayout.LayoutParams shareFrameParams = (LinearLayout.LayoutParams)shareFrame.getLayoutParams();
		shareFrameParams.width = (int)(shareFrameWidth * 0.6);
		shareFrameParams.height = shareFrameHeight;
		shareFrameParams.topMargin = screenHeight * 20 / 1280;

		FrameLayout.LayoutParams ivShareParams = (FrameLayout.LayoutParams)findViewById(R.id.ivShare).getLayoutParams();
		int shareIconSize = screenWidth * 60/720;
		ivShareParams.height = shareIconSize;
		ivShareParams.width = shareIconSize;
		ivShareParams.leftMargin = (shareIconSize * 30) / 60;

		TextView tvShare = (TextView)findViewById(R.id.tvShare);
		tvShare.setTextSize(TypedValue.COMPLEX_UNIT_PX, scale(35));
		FrameLayout.LayoutParams tvShareParams = (FrameLayout.LayoutParams)tvShare.getLayoutParams();
		tvShareParams.leftMargin = screenWidth * 120 / 720;


		//moreapp frame
		int moreAppFrameWidth = screenWidth * 400/720;
		// Not cut to 60%: 1080*400/720 = 600 wide and 600*100/400 = 150 high in the example.
		int moreAppFrameHeight = moreAppFrameWidth * 100 / 400;
		LinearLayout.LayoutParams moreAppFrameParams = (LinearLayout.LayoutParams)moreAppFrame.getLayoutParams();
		moreAppFrameParams.width = moreAppFrameWidth;
		moreAppFrameParams.height = moreAppFrameHeight;
		moreAppFrameParams.topMargin = screenHeight * 20 / 1280;

		int moreAppIconSize = screenWidth * 60/ 720;
		FrameLayout.LayoutParams ivmoreappParams = (FrameLayout.LayoutParams)findViewById(R.id.ivmoreapp).getLayoutParams();
		ivmoreappParams.height = moreAppIconSize;
		ivmoreappParams.width = moreAppIconSize;
		ivmoreappParams.leftMargin = moreAppIconSize * 30 / 60;

		TextView tvmoreapp = (TextView) findViewById(R.id.tvmoreapp);
		tvmoreapp.setTextSize(TypedValue.COMPLEX_UNIT_PX , scale(35));
		FrameLayout.LayoutParams tvmoreappParams = (FrameLayout.LayoutParams)tvmoreapp.getLayoutParams();
		tvmoreappParams.leftMargin = screenWidth * 120/720;


        //setup main button frame

		try{

			// Scales button3 between 90% and full size around its own centre every 500 ms, back
			// and forth without end. fillAfter keeps the final transform applied if the animation
			// ever ends.
			ScaleAnimation scaleAnimation = new ScaleAnimation(0.9f, 1.0f, 0.9f, 1.0f, Animation.RELATIVE_TO_SELF,0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
			scaleAnimation.setDuration(500);
			scaleAnimation.setFillAfter(true);
			scaleAnimation.setRepeatMode(Animation.REVERSE);
			scaleAnimation.setRepeatCount(Animation.INFINITE);
			findViewById(R.id.button3).startAnimation(scaleAnimation);


		}catch (Exception e) {
			e.printStackTrace();
		}

			// hide the promoted app frame when that app is already installed
			boolean isAppInstalled = isPackageInstalled("com.cymenex.musiceditor.mp3editor.songcutter");
			// The check runs only while the layout is set up, so installing the app while this
			// screen is open leaves the frame visible until the screen is created again.
			if (isAppInstalled) {

				findViewById(R.id.myappadframe).setVisibility(View.GONE);


			}



		// All three buttons lead to the same store page through openAppPage.
		findViewById(R.id.button3).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				openAppPage();
			}
		});
		findViewById(R.id.button1).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				openAppPage();
			}
		});
		findViewById(R.id.button2).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				openAppPage();
			}
		});







	}

	/**
	 * Opens the Play Store app for a fixed package through a market URI. When no app handles
	 * market links, it opens the web page for the same package instead.
	 */
	private void openAppPage() {

		String  link_name="com.cymenex.musiceditor.mp3editor.songcutter";
		Uri uri = Uri.parse("market://details?id=" + link_name);
		Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);
		myAppLinkToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_DOCUMENT | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);

		try {
			startActivity(myAppLinkToMarket);
		} catch (ActivityNotFoundException e) {
			startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + link_name)));
		}


	}
	/**
	 * getPackageInfo throws NameNotFoundException for a package that is not installed, and that is
	 * turned into false. The GET_ACTIVITIES flag only widens what is fetched and does not change
	 * the answer.
	 */
	private boolean isPackageInstalled(String packageName) {

		PackageManager pm = getPackageManager();
		boolean installed = false;
		try {
			pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
			installed = true;
		} catch (PackageManager.NameNotFoundException e) {
			installed = false;
		}
		return installed;
	}




	@Override
	public void onClick(View v) {
		
		// Dispatches by identity against the frames registered in setupLayout. A view that is not
		// among them does nothing.
		if(v == shareFrame){
			shareApp();

		}
		else if(v == cameraFrame){

            openCamera();
		}
    	else if(v == galleryFrame){

          openGallery();
		}
	
		else if(v == rateUsFrame){

			rateUs();
		}  
		else if(v==moreAppFrame){

			// nextInt(2) returns 0 or 1, so about half of the more-apps taps also try to show an
			// interstitial before the developer page opens.
			adChoice = random.nextInt(2);
			if(adChoice == 1){
				showInterstitialAd();
			}
			openDeveloperPage();
		}
		else if(v == settingFrame){

			openSettings();
		}


	}

	private void openSettings() {

		startActivity(new Intent(this, Setting.class));
	}
	/**
	 * Converts a length from the 720-wide design to real pixels. For example, scale(35) on a 1080
	 * screen is 1080*35/720 = 52 after truncation.
	 */
	private int scale(int value) {
		return (screenWidth * value) / 720;
	}

	private String logTag="Marshmallow Permission";
	/**
	 * Runtime permissions start at API 23, so below it the method returns true with no check. When
	 * the permission is missing, it asks for it with request code 1 and returns false at once,
	 * without waiting for the answer.
	 */
	public boolean checkCameraPermission() {
		if (Build.VERSION.SDK_INT >= 23) {
			if (checkSelfPermission(Manifest.permission.CAMERA)
					== PackageManager.PERMISSION_GRANTED) {
				Log.v(logTag,"Permission is granted");

				return true;
			} else {

				Log.v(logTag,"Permission is revoked");
				ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 1);
				return false;
			}

		}
		else {
			Log.v(logTag,"Permission is granted");
			return true;
		}
	}

	/**
	 * Same flow as checkCameraPermission, here for external storage writes. It also uses request
	 * code 1, so a result cannot tell the two requests apart.
	 */
	public boolean checkStoragePermission() {
		if (Build.VERSION.SDK_INT >= 23) {
			if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
					== PackageManager.PERMISSION_GRANTED) {
				Log.v(logTag,"Permission is granted");

				return true;
			} else {

				Log.v(logTag,"Permission is revoked");
				ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
				return false;
			}

		}
		else {
			Log.v(logTag,"Permission is granted");
			return true;
		}
	}
	/**
	 * Only forwards to the superclass. A grant does not resume the gallery or camera launch, so
	 * the user has to tap the button again.
	 */
	@Override
	public void onRequestPermissionsResult(int requestCode,
										   String permissions[], int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);



	}

	/**
	 * Starts the system picker for images in external storage. On API 23 and up it goes ahead only
	 * when storage permission is held; otherwise the permission request is the only effect of the
	 * tap.
	 */
	protected void openGallery() {

		if(Build.VERSION.SDK_INT>=23) {
			if (checkStoragePermission()) {
				try {
					Intent i = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
					startActivityForResult(i, RESULT_LOAD_IMAGE);
				} catch (Exception e1) {
					e1.printStackTrace();
				}
			}
		}else{
			try {
				Intent i = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
				startActivityForResult(i, RESULT_LOAD_IMAGE);
			} catch (Exception e1) {
				e1.printStackTrace();
			}
		}
	}
	Uri cameraImageUri;
	/**
	 * Builds a path without creating the file: a Photo Effect folder under the public Pictures
	 * directory, and a name made of PHOTO_EDITOR, a yyyyMMdd_HHmmss timestamp and .png. It returns
	 * null when the folder cannot be made or when type is not 1. Two calls within the same second
	 * give the same name.
	 */
	static File createImageFile(int type) {

		String imageFileName = null;
		File storageDir = new File(
				Environment.getExternalStoragePublicDirectory(
						Environment.DIRECTORY_PICTURES), "Photo Effect");
		boolean dirExists = true;

		if (!storageDir.exists()) {
			dirExists = storageDir.mkdirs();
		}
		if (dirExists) {
			SimpleDateFormat timeStampFormat = new SimpleDateFormat("yyyyMMdd_HHmmss");

			String timeStamp = timeStampFormat.format(new Date());
			File image = null;
			if (type == 1) {

				imageFileName = "PHOTO_EDITOR" + timeStamp + ".png";
				image = new File(storageDir.getPath()
						+ File.separator + imageFileName);
			}

			return image;
		} else {
			return null;
		}

	}

	/**
	 * On API 23 and up it needs storage and then camera permission, checked in that order, so one
	 * tap may only trigger the first missing request. The camera app writes the photo to
	 * cameraImageUri through EXTRA_OUTPUT. A null file makes Uri.fromFile throw, and that
	 * exception is caught with the others.
	 */
	protected void openCamera() {
		if(Build.VERSION.SDK_INT>=23) {
			if (checkStoragePermission()) {
				if (checkCameraPermission()) {
					try {


						Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

						// Kept in a field because onActivityResult reads it later to find the
						// saved photo.
						cameraImageUri = Uri.fromFile(createImageFile(1));
						intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraImageUri);
						startActivityForResult(intent, CAMERA_CAPTURE);


					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		}else{
			try {


				Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

				cameraImageUri = Uri.fromFile(createImageFile(1));
				intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraImageUri);
				startActivityForResult(intent, CAMERA_CAPTURE);


			} catch (Exception e) {
				e.printStackTrace();
			}

		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		try {
			// Gallery results carry the picked image in data. Camera results ignore data because
			// the photo was written to cameraImageUri through EXTRA_OUTPUT.
			if (requestCode == RESULT_LOAD_IMAGE && resultCode == RESULT_OK && null != data) {

				selectedImageUri = data.getData();

				Intent intent = new Intent(this, MainActivity.class);
				startActivity(intent);


			} else if (requestCode == CAMERA_CAPTURE && resultCode == RESULT_OK) {


				selectedImageUri = cameraImageUri;
				Intent intent = new Intent(this, MainActivity.class);
				startActivity(intent);


			}

		}catch(Exception e){
			e.printStackTrace();
		}
	}

	
	/**
	 * Tries the market URI for this app's own package first. When no store app handles it, the
	 * same page opens on the web.
	 */
	protected void rateUs() {
		// to open app's market
    	String appLinkName = "https://play.google.com/store/apps/details?id="+getPackageName();	        	
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri
                    .parse("market://details?id="+ getPackageName())));
        } catch (ActivityNotFoundException anfe) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri
                    .parse(appLinkName)));
        }			
		
	}

	/**
	 * Sends a plain-text invitation containing this app's web store link through the system
	 * chooser, so the user picks the target app.
	 */
	protected void shareApp() {
		String strAppLink = "https://play.google.com/store/apps/details?id="+getPackageName();
		 String sAux = "Hey,I'm using this Photo Effect app and it is awesome.Just Install this app from PlayStore : "+strAppLink;

		  Intent i = new Intent(android.content.Intent.ACTION_SEND);  			
		  i.setType("text/plain");
		  i.putExtra(android.content.Intent.EXTRA_TEXT, sAux);
		  startActivity(Intent.createChooser(i, "Share via..."));
	}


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
	      // Setting resetCount to 2 before showing the ad means later resumes skip this branch
	      // until the value is 1 again.
	      if (InterstitialAds.resetCount == 1) {
	          InterstitialAds.resetCount = 2;
	          showInterstitialAd();

	      }
      
    }
    
    @Override
    protected void onDestroy() {
		if (adView != null) {
			adView.destroy();
		}
        super.onDestroy();
    }

	/**
	 * Opens the developer's store page through whatever handles the web URL. Unlike openLink,
	 * there is no fallback and no catch.
	 */
	private void openDeveloperPage() {

		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setData(Uri.parse("https://play.google.com/store/apps/developer?id=Cymenex+Apps"));
		startActivity(intent);

	}


	//coding for ads grid recyclerview
	public class AdsAdapter extends RecyclerView.Adapter {
		private Context context;
		ArrayList<String> imageUrls = new ArrayList<String>();
		/**
		 * Stores the given list in place of the field's initial empty list, and that list sets the
		 * item count. Each row then reads appNames and productNames at the same position.
		 */
		public AdsAdapter(Context context, ArrayList<String> imageUrls) {
			this.context = context;
			this.imageUrls = imageUrls;
		}

		@Override
		public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			return createAdViewHolder(parent, viewType);
		}

		@Override
		public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

			AdViewHolder adViewHolder = (AdViewHolder) holder;
			bindAdViewHolder(adViewHolder, position);


		}

		@Override
		public int getItemCount() {
			return imageUrls.size();

		}

		public AdViewHolder createAdViewHolder(ViewGroup parent, int viewType) {

			// Inflated without a parent, so the layout params of the item's root element in the
			// XML are not applied.
			View itemView = LayoutInflater.from(parent.getContext())
					.inflate(R.layout.gridview_item_ads, null);
			return new AdViewHolder(itemView);
		}


		/**
		 * Sets the row's name from appNames and loads its image from imageBaseUrl plus
		 * productNames at the same position. The listener only calls the superclass, so load
		 * results change nothing else.
		 */
		public void bindAdViewHolder(AdViewHolder holder, int position) {

			holder.adName.setText(SplashScreen.appNames.get(position));

			try {


				ImageLoader.getInstance().displayImage(SplashScreen.imageBaseUrl+SplashScreen.productNames.get(position), holder.adImage, SplashScreen.displayOptions , new SimpleImageLoadingListener() {

					@Override
					public void onLoadingStarted(String imageUri, View view) {
						super.onLoadingStarted(imageUri, view);
					}

					@Override
					public void onLoadingComplete(String imageUri, View view, final Bitmap loadedImage) {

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


			}catch(Exception e){
				e.printStackTrace();
			}


		}

	}

	/**
	 * Holds one grid cell. It sizes the card and icon from InterstitialAds.screenWidth when
	 * created, and a tap opens the link at the cell's current adapter position.
	 */
	public class AdViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
		ImageView adImage;
		TextView adName;

		CardView adCard;
		public AdViewHolder(View v) {
			super(v);

			v.setOnClickListener(this);
			adImage = (ImageView) v.findViewById(R.id.android_gridview_image_ads);


			adName = (TextView) v.findViewById(R.id.appname_gridview_ads);
			adCard=(CardView)v.findViewById(R.id.card_view_ads_item);
			//adcard width height
			int imageCardWidth=(int)(InterstitialAds.screenWidth/3.5);
			FrameLayout.LayoutParams sponseredImageCardParams=(FrameLayout.LayoutParams)adCard.getLayoutParams();
			sponseredImageCardParams.width=imageCardWidth;
			sponseredImageCardParams.height=InterstitialAds.screenWidth/4;

			LinearLayout.LayoutParams sponseredImageParams=(LinearLayout.LayoutParams)adImage.getLayoutParams();
			sponseredImageParams.width = InterstitialAds.screenWidth/6;
			sponseredImageParams.height = InterstitialAds.screenWidth/6;

		}
		@Override
		public void onClick(View v) {
			// getAdapterPosition gives the cell's position in the current data, which indexes
			// productUrls in step with the name and image bound to this cell.
			int position = getAdapterPosition();
			openLink(SplashScreen.productUrls.get(position));
		}

	}
}
