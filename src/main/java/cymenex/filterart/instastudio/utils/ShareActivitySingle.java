/*
 * Shows a saved photo full screen and shares it through three named apps or the system chooser,
 * with three kinds of ads placed around it. onCreate reads the photo path from the "ImagePath"
 * extra, requests an interstitial, fills a three-column grid of promoted apps, and may show a
 * full-frame promoted app. The grid and the frame both read lists held statically by SplashScreen.
 * The grid needs productNames, appNames and productUrls to line up index by index. The frame needs
 * each serverInterAds entry to carry "url" and "name" keys. A result with request code 0 copies
 * another image over the file at imagePath, so later shares send the new content.
 */
package cymenex.filterart.instastudio.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.photocamera.selfiecamera.snowcamera.R;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import cymenex.filterart.instastudio.photoeditorpro.InterstitialAds;
import cymenex.filterart.instastudio.photoeditorpro.SplashScreen;

public class ShareActivitySingle extends AppCompatActivity {
	ImageView sharedImage;
	Toolbar toolbar;
	/**
	 * Path of the photo on display. The share buttons read it at click time, and onActivityResult
	 * overwrites the file it names.
	 */
	String imagePath = "";
	File imageFile;
	ImageView facebookButton;
	ImageView instagramButton;
	ImageView whatsappButton;
	ImageView moreButton;
	ImageView blurLayer;
	InterstitialAds interstitialAds = InterstitialAds.getInstance();

	/**
	 * Shows the shared interstitial only if it is already loaded. Otherwise it loads a new one and
	 * shows it the moment it arrives. The shared InterstitialAds.interstitialAd is never loaded here.
	 */
	private void showInterstitialAd() {
		if (InterstitialAds.interstitialAd != null) {
			if (InterstitialAds.interstitialAd.isLoaded()) {
				InterstitialAds.interstitialAd.show();
				return;
			}
			// The fresh ad lives only in this local variable. Its listener shows it as soon as it
			// loads, and a failed load shows nothing.
			final InterstitialAd interstitialAd = new InterstitialAd(this);
			interstitialAd.setAdUnitId(getResources().getString(
					R.string.inter_ad));
			interstitialAd.loadAd(new AdRequest.Builder().build());
			interstitialAd.setAdListener(new AdListener() {

				public void onAdLoaded() {
					super.onAdLoaded();
					interstitialAd.show();
				}

				public void onAdFailedToLoad(int errorCode) {
					super.onAdFailedToLoad(errorCode);
				}

				public void onAdClosed() {
					super.onAdClosed();
				}
			});
			return;
		}
		// With no shared ad at all, this takes the same load-then-show path as an unloaded shared
		// ad.
		final InterstitialAd interstitialAd = new InterstitialAd(this);
		interstitialAd.setAdUnitId(getResources().getString(R.string.inter_ad));
		interstitialAd.loadAd(new AdRequest.Builder().build());
		interstitialAd.setAdListener(new AdListener() {

			public void onAdLoaded() {
				super.onAdLoaded();
				interstitialAd.show();
			}

			public void onAdFailedToLoad(int errorCode) {
				super.onAdFailedToLoad(errorCode);
			}

			public void onAdClosed() {
				super.onAdClosed();
			}
		});

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Window features and the fullscreen flag are set before the content view is installed,
		// because requestWindowFeature throws once content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_share_single);
		toolbar = (Toolbar) findViewById(R.id.tool_bar);
		toolbar.setTitleTextColor(Color.WHITE);
		// Precondition: the starting intent must carry extras; getExtras() returns null without
		// them and this line then throws.
		imagePath = getIntent().getExtras().getString("ImagePath");
		assert imagePath != null;
		if (imagePath.equals("")) {
			imagePath = getIntent().getStringExtra("ImagePath");
		}
		Logger.log("SELECTED_ @ FilePath= " + imagePath);
		getSupportActionBar().setTitle("Photo Share");
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		// An interstitial is requested on every creation of this screen, including recreation
		// after rotation.
		showInterstitialAd();
		InterstitialAds.resetCount = 1;
		blurLayer = (ImageView) findViewById(R.id.BackgroundBlurLayer);
		facebookButton = (ImageView) findViewById(R.id.facebook);
		instagramButton = (ImageView) findViewById(R.id.instagram);
		whatsappButton = (ImageView) findViewById(R.id.whatsapp);
		moreButton = (ImageView) findViewById(R.id.more);
		blurLayer = (ImageView) findViewById(R.id.BackgroundBlurLayer);
		blurLayer.setImageResource(R.drawable.gradient_bkg);
		sharedImage = (ImageView) findViewById(R.id.img_share_single);
		if (isNetworkAvailable()) {
		}
		imageFile = new File(imagePath);
		sharedImage.setImageURI(Uri.parse(this.imagePath));
		facebookButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				// The Uri is rebuilt from imagePath at click time, so a replacement made in
				// onActivityResult is what gets shared.
				Uri photoUri = Uri.fromFile(new File(imagePath));
				String shareText = "Made with #"
						+ ShareActivitySingle.this.getResources().getString(
								R.string.app_name) + " android app";
				shareToFacebook("image/*", photoUri, shareText);
			}
		});
		this.instagramButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				Uri photoUri = Uri.fromFile(new File(imagePath));
				String shareText = "Made with #"
						+ ShareActivitySingle.this.getResources().getString(
								R.string.app_name) + " android app";
				shareToInstagram("image/*", photoUri, shareText);
			}
		});
		this.whatsappButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				Uri photoUri = Uri.fromFile(new File(imagePath));
				String shareText = "Made with #"
						+ ShareActivitySingle.this.getResources().getString(
								R.string.app_name) + " android app";
				shareToWhatsApp("image/*", photoUri, shareText);
			}
		});
		this.moreButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				Uri photoUri = Uri.fromFile(new File(imagePath));
				Intent intent = new Intent(Intent.ACTION_SEND);
				intent.setType("image/*");
				intent.putExtra(Intent.EXTRA_STREAM, photoUri);
				intent.putExtra(Intent.EXTRA_TEXT,
						getResources().getString(R.string.app_name));
				startActivity(Intent.createChooser(intent, "Share photo"));
			}
		});

		setupAdsGrid();
		// Both views are assigned before setupSplashInterAd, because that method and its click
		// listener use them.
		interAdFrame = (FrameLayout)findViewById(R.id.interAdFrame);
		interImage = (ImageView)findViewById(R.id.Interimage);
		setupSplashInterAd();
	}

	private void setupSplashInterAd() {
		// Offline, or with no server ads, the frame is left with whatever visibility the layout
		// gives it.
		if (!isNetworkAvailable() || SplashScreen.serverInterAds.size() <= 0) {
			return;
		}
		interAdFrame.setVisibility(View.VISIBLE);
		// Entry 0 is skipped when a featured ad exists. Example: with three entries, hasFeaturedAd
		// true, entry 1 installed and entry 2 not, the loop settles on 2. If every candidate is
		// installed, the start index is used.
		int adIndex=0;
		if(SplashScreen.hasFeaturedAd){
			adIndex=1;
		}
		// Pick the first advertised app that is not installed yet
		for (int i = adIndex; i < SplashScreen.serverInterAds.size(); i++) {
			String packageName = parseUrlParam(SplashScreen.serverInterAds.get(i).get(
					"url"));
			if (!isPackageInstalled(packageName)) {
				adIndex=i;
				break;
			}

		}
		// The image URL is SplashScreen.imageBaseUrl plus the entry's "name". The image only
		// becomes visible once it has loaded.
		loadInterImage(interImage,
		SplashScreen.serverInterAds.get(adIndex).get("name"));
		// A final copy is needed so the anonymous listener can capture the chosen index.
		final int index=adIndex;
		interAdFrame.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String url = "" + SplashScreen.serverInterAds.get(index).get(
						"url");
				openUrl(url);
				interAdFrame.setVisibility(View.GONE);
			}
		});
	}

	@Override
	public void onBackPressed() {
		try {
			// Back first dismisses a visible ad frame and only leaves the screen when no frame is
			// showing. Any exception is printed and the press is dropped.
			if (interAdFrame.getVisibility() == View.VISIBLE) {
				interAdFrame.setVisibility(View.GONE);
			}else{
				super.onBackPressed();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// Takes the package name from the query part of a store URL
	private String parseUrlParam(String url) {
		// The text after the first "=" up to the next "&", or "" when the URL has no "=".
		// Example: "details?id=com.example.app&hl=en" gives "com.example.app".
		String[] urlParts = url.split("=");
		String packageName = urlParts.length > 1 ? urlParts[1].split("&")[0] : "";
		Logger.log(">>>url2 = " + packageName + " url =  " + url);
		return packageName;
	}

	FrameLayout interAdFrame;
	ImageView interImage;

	/**
	 * Failures to load are only passed to the library defaults, so a failed image leaves the view
	 * at its layout visibility inside the shown frame.
	 */
	private void loadInterImage(final ImageView image, String name) {

		try {
			ImageLoader.getInstance().displayImage(SplashScreen.imageBaseUrl + name, image,
					SplashScreen.displayOptions,
					new SimpleImageLoadingListener() {

						@Override
						public void onLoadingStarted(String imageUri, View view) {
							super.onLoadingStarted(imageUri, view);
						}

						@Override
						public void onLoadingComplete(String imageUri, View view,
								Bitmap loadedImage) {
							super.onLoadingComplete(imageUri, view, loadedImage);
							image.setVisibility(View.VISIBLE);
						}

						@Override
						public void onLoadingFailed(String imageUri, View view,
								FailReason failReason) {
							super.onLoadingFailed(imageUri, view, failReason);
						}

						@Override
						public void onLoadingCancelled(String imageUri, View view) {
							super.onLoadingCancelled(imageUri, view);
						}
					});
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
	
	/**
	 * Hides the promoted-app frame, the same effect as pressing back while the frame is visible.
	 */
	public void closeinterad(View v){
		interAdFrame.setVisibility(View.GONE);
	}

	private void setupAdsGrid() {

		// Three columns. Each cell is sized from the screen width in AdViewHolder, not by the
		// grid.
		GridLayoutManager gridLayoutManager = new GridLayoutManager(this,
				3);
		RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyler_grid_ads);
		recyclerView.setHasFixedSize(true);
		recyclerView.setLayoutManager(gridLayoutManager);
		// The adapter keeps a reference to SplashScreen.productNames, so its item count follows
		// that list.
		AdsAdapter adapter = new AdsAdapter(this, SplashScreen.productNames);
		recyclerView.setAdapter(adapter);

	}

	/**
	 * Raw-typed adapter whose holders are always AdViewHolder instances. Cells are filled from
	 * SplashScreen lists by position.
	 */
	public class AdsAdapter extends
			RecyclerView.Adapter {
		ArrayList<String> items = new ArrayList<String>();
		private Context context;

		public AdsAdapter(Context context, ArrayList<String> itemList) {

			this.context = context;
			this.items = itemList;

		}

		@Override
		public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
				int viewType) {
			return createAdViewHolder(parent, viewType);
		}

		@Override
		public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
			// This cast holds because createAdViewHolder is the only source of holders for this
			// adapter.
			onBindViewHolder((AdViewHolder) holder, position);
		}

		// Register new things into grid
		public AdViewHolder createAdViewHolder(ViewGroup parent, int viewType) {

			// Inflated with a null parent, so the root view gets no layout params from the
			// RecyclerView. The sizes of its children are set in AdViewHolder instead.
			View layoutView = LayoutInflater.from(parent.getContext()).inflate(
					R.layout.gridview_item_ads, null);

			AdViewHolder viewHolder = new AdViewHolder(layoutView);
			return viewHolder;
		}

		public void onBindViewHolder(final AdViewHolder holder,
				final int position) {
			// Bind each things with grid holder
			holder.appNameText.setText(SplashScreen.appNames.get(position));

			try {
				ImageLoader.getInstance().displayImage(
						SplashScreen.imageBaseUrl
								+ SplashScreen.productNames.get(position),
						holder.adImage, SplashScreen.displayOptions,
						new SimpleImageLoadingListener() {
							@Override
							public void onLoadingStarted(String imageUri, View view) {
								super.onLoadingStarted(imageUri, view);
							}

							@Override
							public void onLoadingComplete(String imageUri, View view,
									Bitmap loadedImage) {
								super.onLoadingComplete(imageUri, view, loadedImage);
							}

							@Override
							public void onLoadingFailed(String imageUri, View view,
									FailReason failReason) {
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
			// The count comes from the list passed in, which setupAdsGrid supplies as
			// SplashScreen.productNames.
			return items.size();
		}

	}

	/**
	 * Holds one grid cell and sizes it from InterstitialAds.screenWidth. A tap opens the matching
	 * entry in SplashScreen.productUrls.
	 */
	public class AdViewHolder extends
			RecyclerView.ViewHolder implements View.OnClickListener {
		public ImageView adImage;
		public TextView appNameText;
		public CardView adCard;

		public AdViewHolder(View itemView) {
			super(itemView);
			itemView.setOnClickListener(this);
			adImage = (ImageView) itemView
					.findViewById(R.id.android_gridview_image_ads);
			appNameText = (TextView) itemView
					.findViewById(R.id.appname_gridview_ads);
			adCard = (CardView) itemView.findViewById(R.id.card_view_ads_item);

			// The casts require the card's parent to be a FrameLayout and the image's parent to be
			// a LinearLayout. Example: with a width of 1080, the card is (int)(1080/3.5)=308 by
			// 1080/4=270, and the image is 1080/6=180 square.
			FrameLayout.LayoutParams adCardLayout = (FrameLayout.LayoutParams) adCard
					.getLayoutParams();
			adCardLayout.width = (int) (InterstitialAds.screenWidth / 3.5);
			adCardLayout.height = InterstitialAds.screenWidth / 4;

			LinearLayout.LayoutParams adImageLayout = (LinearLayout.LayoutParams) adImage
					.getLayoutParams();
			adImageLayout.width = InterstitialAds.screenWidth / 6;
			adImageLayout.height = InterstitialAds.screenWidth / 6;

		}

		@Override
		public void onClick(View v) {
			// The adapter position indexes productUrls, so that list must line up with
			// productNames.
			final int position = this.getAdapterPosition();
			openUrl(SplashScreen.productUrls.get(position));
		}

	}

	private void openUrl(String url) {
		// Concatenating with "" turns a null url into the text "null" rather than throwing here.
		Uri uri = Uri.parse("" + url);
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		// Opens the link as a separate document task without history. If no activity accepts these
		// flags, it retries with a plain VIEW intent. When that fails too, nothing opens.
		intent.addFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK
				| Intent.FLAG_ACTIVITY_NEW_DOCUMENT
				| Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET
				| Intent.FLAG_ACTIVITY_NO_HISTORY);
		try {
			startActivity(intent);
		} catch (ActivityNotFoundException e) {
			try {
				startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("" + url)));
			} catch (ActivityNotFoundException e2) {
				e2.printStackTrace();
			}
		}
	}

	/**
	 * A name that is empty or unknown makes getPackageInfo throw NameNotFoundException, which
	 * counts as not installed. Only whether the call succeeds matters, not the info it returns.
	 */
	private boolean isPackageInstalled(String packagename) {
		PackageManager pm = getPackageManager();
		boolean app_installed = false;
		try {
			pm.getPackageInfo(packagename, PackageManager.GET_ACTIVITIES);
			app_installed = true;
		} catch (PackageManager.NameNotFoundException e) {
			app_installed = false;
		}
		return app_installed;
	}

	/**
	 * Returns false when there is no active network at all, and also when the active network
	 * exists but is not connected.
	 */
	private boolean isNetworkAvailable() {
		ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
		NetworkInfo activeNetworkInfo = connectivityManager
				.getActiveNetworkInfo();
		return activeNetworkInfo != null && activeNetworkInfo.isConnected();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Reacts only to a successful result for request code 0. Any other result leaves the image
		// and file unchanged.
		if ((resultCode == RESULT_OK) && (requestCode == 0)) {
			if (resultCode == RESULT_OK) {
				// Expects the returned intent to carry the new image as a string extra "ImageUri".
				// Its path part is then read as a local file.
				Uri selectedImageUri = Uri.parse(data.getStringExtra(
						"ImageUri"));
				sharedImage.setImageDrawable(null);
				sharedImage.setImageURI(selectedImageUri);
				String selectedImagePath = selectedImageUri.getPath();
				BufferedInputStream inStream = null;
				BufferedOutputStream outStream = null;
				try {
					inStream = new BufferedInputStream(new FileInputStream(
							selectedImagePath));
					// Opening with append=false truncates the target, so a read error midway
					// leaves it partly written. On an error the image shows what imagePath holds.
					outStream = new BufferedOutputStream(new FileOutputStream(
							imagePath, false));
					// Copies in chunks of up to 1024 bytes. Example: a 2500-byte file is read as
					// 1024, 1024 and 452 bytes, then read returns -1 and the loop ends.
					byte[] buffer = new byte[1024];
					int count = inStream.read(buffer);
					while (count != -1) {
						outStream.write(buffer, 0, count);
						count = inStream.read(buffer);
					}
				} catch (IOException e) {
					sharedImage.setImageDrawable(null);
					sharedImage.setImageURI(Uri.parse(imagePath));
				}finally{
					// If closing the input fails, the return skips closing the output stream.
					try{
						if (inStream != null) {
							inStream.close();
						}
						if (outStream != null) {
							outStream.close();
						}
					}catch(IOException ex){
						return;
					}
				}
			}
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem mi) {
		// The up arrow finishes this screen, and the item is still passed on to the superclass.
		if (mi.getItemId() == android.R.id.home) {
			finish();
		}
		return super.onOptionsItemSelected(mi);
	}

	/**
	 * setPackage limits the share to that one app, while the chooser still wraps it. The caption
	 * is built here from the app name.
	 */
	private void shareToInstagram(String type, Uri photoUri, String shareText) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType(type);
		intent.putExtra(Intent.EXTRA_STREAM, photoUri);
		intent.putExtra(Intent.EXTRA_TEXT, "Made with #"
				+ getResources().getString(R.string.app_name) + " android app");
		intent.setPackage("com.instagram.android");
		startActivity(Intent.createChooser(intent, "Share to"));
	}

	/**
	 * Same as the other targeted shares, but the caption comes from the caller's shareText.
	 */
	private void shareToWhatsApp(String type, Uri photoUri, String shareText) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType(type);
		intent.putExtra(Intent.EXTRA_STREAM, photoUri);
		intent.putExtra(Intent.EXTRA_TEXT, shareText);
		intent.setPackage("com.whatsapp");
		startActivity(Intent.createChooser(intent, "Share to"));
	}

	/**
	 * Targets a single package like the Instagram share, and rebuilds the same caption from the
	 * app name.
	 */
	private void shareToFacebook(String type, Uri photoUri, String shareText) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType(type);
		intent.putExtra(Intent.EXTRA_STREAM, photoUri);
		intent.putExtra(Intent.EXTRA_TEXT, "Made with #"
				+ getResources().getString(R.string.app_name) + " android app");
		intent.setPackage("com.facebook.katana");
		startActivity(Intent.createChooser(intent, "Share to"));
	}
}
