/*
 * Android entry point that hosts the libgdx Game inside a RelativeLayout and answers its platform
 * callbacks: banner ads and an app wall, in-app purchases, float math, locale queries, network
 * checks and save-data backup. Ad changes are posted as message codes to handler, which builds the
 * AdView banner the first time ads are shown. Purchase requests go through BillingService, and
 * their results come back through DaredogsPurchaseObserver to whichever callback was set last.
 * onCreate sets daredogs, layout, observer and mBillingService, which the other methods rely on.
 */
package fi.braretec.daredogs;

import android.app.backup.BackupManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.google.ads.Ad;
import com.google.ads.AdListener;
import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;
import com.tapfortap.AppWall;
import com.tapfortap.TapForTap;

import fi.braretec.backup.gameDataBackup;
import fi.braretec.daredogs.inAppPurhcase.DaredogsInAppItem;
import fi.braretec.daredogs.inAppPurhcase.PurchaseState;
import fi.braretec.daredogs.inAppPurhcase.inAppPurchaseCallback;
import fi.braretec.daredogs.inAppPurhcase.inAppPurchaseRequests;
import fi.braretec.daredogs.inapp.ResponseHandler;
import fi.braretec.daredogs.maths.MathUtilsInterface;
import fi.braretec.security.Keyfinder;

import java.io.IOException;
import java.util.Currency;
import java.util.Date;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

public class DaredogsActivity extends AndroidApplication implements AdListener,Game.IcrossPlatformCallback,inAppPurchaseRequests,MathUtilsInterface,Settings.LocalSettings {

    private BillingService mBillingService;
   
    private DaredogsPurchaseObserver observer;
    private RelativeLayout layout;
    /**
     * Message codes for handler; each one is handled by the matching case in handleMessage.
     */
    private static final int SHOW_ADS = 0;
	private static final int HIDE_ADS = 1;
	private static final int LOAD_NEW_AD=2;
	private static final int SHOW_APP_WALL=3;
	/**
	 * Set to this in onCreate so the anonymous handler can pass the activity to the ad and
	 * app-wall calls.
	 */
	private DaredogsActivity daredogs;
	protected AdView adMob;
	protected com.tapfortap.AdView tapfortap;
	protected Handler handler = new Handler(){
	    // Ad view changes are posted here so they run on the UI thread.
	    @Override
	    public void handleMessage(Message msg) {
	        switch(msg.what){
	        case SHOW_ADS: {
	        	// The banner is built lazily on the first show. If opening the key asset throws,
	        	// adMobAdded stays false and the next SHOW_ADS tries again.
	        	if (!adMobAdded){
        		Keyfinder finder = new Keyfinder();
        		try {
					// The ad unit id is whatever Keyfinder returns for the inAppItems2.xml asset
					// stream.
					adMob = new AdView(daredogs, AdSize.BANNER,  finder.getAdmobMediationKey(daredogs.getAssets().open("inAppItems2.xml")) );
	        	adMob.setAdListener(daredogs);
	    		RelativeLayout.LayoutParams adParams = new RelativeLayout.LayoutParams(android.widget.RelativeLayout.LayoutParams.WRAP_CONTENT, android.widget.RelativeLayout.LayoutParams.WRAP_CONTENT);
	    		adParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
	    		adParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		    	DisplayMetrics metrics = getResources().getDisplayMetrics();
	    		int width = metrics.widthPixels;
	    		// The banner height keeps the 320x50 proportion at full screen width. For example,
	    		// 800 pixels wide gives 50 * 800/320 = 125.
	    		int height =(int) (50* (width/320.0));
	    		LinearLayout.LayoutParams myLayoutParams = new LinearLayout.LayoutParams(width, height);
	    		adMob.setLayoutParams(myLayoutParams);
	    		layout.addView(adMob, adParams);
		    	adMob.loadAd(makeAdReq());
		    	adMobAdded = true;
		    	} catch (IOException e) {
					adMobAdded = false;
					e.printStackTrace();
				}	        	
	        	}
	        	if (adMob!=null)adMob.setVisibility(View.VISIBLE);
	            break;
	        }
	        case HIDE_ADS:   {
	        	if (adMob!=null)adMob.setVisibility(View.GONE);
	            break;
	        }
	        case LOAD_NEW_AD:{
	        	// Reloading is skipped until a banner has been added.
	        	if (adMobAdded){
	        		if (adMob!=null)adMob.loadAd(makeAdReq());
	        	}
	        	break;
	        }
	        case SHOW_APP_WALL:{
	        	if (AppWall.isPrepared())AppWall.show(daredogs);
	        	break;
	        }
	    }
	    }
	    // Each load gets a fresh AdRequest with the same four keywords and birthday.
	    private AdRequest makeAdReq() {
	    	AdRequest adreq = new AdRequest();
    		Set<String> keywords = new HashSet<String>();
    		keywords.add("games");
    		keywords.add("action");
    		keywords.add("arcade");
    		keywords.add("dogs");
    		adreq.setBirthday(new Date(85,1,1));
    		adreq.setKeywords(keywords );
			return adreq;
		}
	};
	/**
	 * Last visibility asked for through showAds. Because it starts false, an initial
	 * showAds(false) posts nothing.
	 */
	private boolean adsAre;
	/**
	 * True once the banner has been added to layout and has had its first load.
	 */
	private boolean adMobAdded;
	private Handler observerHandler;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        AndroidApplicationConfiguration config = new AndroidApplicationConfiguration();
        config.useCompass = false;
        config.useAccelerometer = false;
        config.useWakelock =true;
        // Uses GLES 1.x, with no compass or accelerometer, and a wakelock. touchSleepTime is
        // 1000/60, which integer division makes 16.
        config.useGL20=false;
        config.touchSleepTime=1000/60;
        layout = new RelativeLayout(this);
        // Window features must be requested before setContentView adds content, which happens
        // further down.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		this.getWindow().clearFlags( WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN );
        
        Game g = new Game(800,480,false,this,this,this);
        Settings.locals=this;
        g.setInput(new AndroidInput(10));
        View gameView = initializeForView(g, config);
		layout.addView(gameView);
		setContentView(layout);
	
	
        
        Keyfinder finder = new Keyfinder();
        try {
			TapForTap.initialize(this, finder.getTapforTapKey(getAssets().open("inAppItems2.xml")));
		} catch (IOException e) {
			e.printStackTrace();
		}
    	
        // The observer gets a Handler created here on the UI thread, and it is registered with
        // ResponseHandler before any purchase can be requested.
        observerHandler = new Handler();
        observer = new DaredogsPurchaseObserver(this, observerHandler);
        ResponseHandler.register(observer);
        mBillingService = new BillingService();
        mBillingService.setContext(this);
        daredogs=this;
        
        AudioManager am = (AudioManager)getSystemService(Context.AUDIO_SERVICE);
        // A silent or vibrate ringer mode makes the game start muted.
        if (am.getRingerMode()==AudioManager.RINGER_MODE_SILENT||am.getRingerMode()==AudioManager.RINGER_MODE_VIBRATE)Settings.startWithNosounds=true;
        else Settings.startWithNosounds=false;
         
        // The default callback unlocks an item through GameProgression when its state is
        // PURCHASED. The observer holds one callback at a time, so requestPurchase and
        // requestRestoreTransactions replace this one with the caller's callback.
        observer.setCallback(new inAppPurchaseCallback() {
			
			@Override
			public void transactionsRestored(String response) {
				
				
			}
			
			@Override
			public void purchaseStateChanged(PurchaseState purchaseState,
					String itemId, int quantity, long purchaseTime,
					String developerPayload) {
				if (purchaseState== PurchaseState.PURCHASED){
					GameProgression.purchasedAnItem(itemId);
				}
				
			}
			
			@Override
			public void purchaseRequestStateChanged(String error) {
				
			}
		});
        
    	AppWall.prepare(this);
		
    }
    @Override
    protected void onDestroy() {
    	// The banner is destroyed before the activity, and the billing service is unbound after
    	// super.onDestroy.
    	if (adMob!=null)adMob.destroy();
    	super.onDestroy();
    	mBillingService.unbind();
    }
    
	@Override
	public float sqrt(float arg) {
		
		return (float)Math.sqrt(arg);
	}

	@Override
	public float sin(float g) {
		
		return (float)Math.sin(g);
	}

	@Override
	public float cos(float g) {
		
		return (float)Math.cos(g);
	}

	@Override
	public void showAds(boolean on) {
		if (adsAre!=on){
			// Repeating the current value posts no message, so the UI thread is only asked to act
			// on a change.
			handler.sendEmptyMessage(on?SHOW_ADS:HIDE_ADS);
			adsAre = on;
		}
		
		
	}

	@Override
	public void onDismissScreen(Ad ad) {
		
		
	}

	@Override
	public void onFailedToReceiveAd(Ad ad, AdRequest.ErrorCode ad_reponse) {
		Log.d("debug","failed to receive ad ("+ad_reponse+")");
		
	}

	@Override
	public void onLeaveApplication(Ad ad) {
		
		
	}

	@Override
	public void onPresentScreen(Ad ad) {
		
		
	}

	@Override
	public void onReceiveAd(Ad f) {
		
		
	}

	@Override
	public void requestPurchase(String id, inAppPurchaseCallback arcade) {
	    // When in-app billing is unsupported, nothing is requested and the callback stays as it
	    // was. Otherwise the callback is set before the request, with an empty developer payload.
	    if (mBillingService.checkBillingSupported("inapp")) {
	    	observer.setCallback(arcade);
	        mBillingService.requestPurchase(id, "inapp", "");
	    }
		
	}
	@Override
	public void requestPurchase(DaredogsInAppItem type,
			inAppPurchaseCallback arcade) {
		if (mBillingService.checkBillingSupported("inapp")) {
	    	observer.setCallback(arcade);
	    	// Maps each item type to its product id. A type without a case sends no request,
	    	// although its callback has already been set.
	    	switch (type){
	    	case GoldOne:{
	    		 mBillingService.requestPurchase("gold_one_dollar", "inapp", "");
	    		 break;
	    	}
	    	case TestCancel:{
	    	    mBillingService.requestPurchase("android.test.canceled", "inapp", "");
	    		break;
	    	}
	    	case TestOK:{
	    		 mBillingService.requestPurchase("android.test.purchased", "inapp", "");
	    		break;
	    	}
	    	case TestRefund:{
	    	    mBillingService.requestPurchase("android.test.refunded", "inapp", "");
	    		break;
	    	}
	    	default:
	    		break;
	    	}
	       
	    }
	}
	
	@Override
	public void requestRestoreTransactions(inAppPurchaseCallback arcade) {
			// Unlike requestPurchase, this does not check billing support first.
			observer.setCallback(arcade);
	        mBillingService.restoreTransactions();
	}

	@Override
	public boolean inAppBillingSupported() {
		// Without a network connection this returns false without asking the billing service.
		return internetConnectionAvailable()?mBillingService.checkBillingSupported("inapp"):false;
		}

	@Override
	public boolean internetConnectionAvailable() {
		ConnectivityManager cm =
		        (ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo netInfo = cm.getActiveNetworkInfo();
		// A connection that is still being set up counts as available; no active network gives
		// false.
		if (netInfo != null && netInfo.isConnectedOrConnecting()) {
		    return true;
		}
		return false;
	}
	
	@Override
	public String getCurrencySymbol(){
		// Returns the ISO 4217 code of the default locale's currency, such as EUR, rather than a
		// symbol.
		return Currency.getInstance(Locale.getDefault()).getCurrencyCode();
	}
	@Override
	public String getCountry(){
		return Locale.getDefault().getCountry();
	}
	@Override
	public void backupGameData(){
		gameDataBackup backup = new gameDataBackup();
		try {
			// Only objects that exist are added. An IOException while adding is printed, and the
			// file is still written with whatever was added.
			if (GameProgression.currentGame!=null)backup.add("savegame", GameProgression.currentGame);
			if (Settings.globals!=null)backup.add("settings", Settings.globals);
		} catch (IOException e) {
			e.printStackTrace();
		}
		backup.backupTofile(Gdx.files.getLocalStoragePath(),"backup.xml");
		BackupManager bm = new BackupManager(this);
		// Tells the Android backup service that the app's data changed, so it schedules a backup.
		bm.dataChanged();
	}
	@Override
	public void restoreGameData(){
		gameDataBackup restoreBackup = new gameDataBackup(Gdx.files.getLocalStoragePath(), "backup.xml");
		// Nothing changes if backup.xml could not be loaded. Otherwise the saved data is restored
		// into the current game and settings objects, restoreTransactions is cleared, and both are
		// saved at once.
		if (restoreBackup.loadSuccess){
			restoreBackup.restore("savegame", GameProgression.currentGame);
			restoreBackup.restore("settings", Settings.globals);
			Settings.restoreTransactions=false;
			GameProgression.saveGame();
			Settings.save();
		}
	}
	@Override
	public void openFeedback() {
		
		  String appPackageName = getPackageName();
		    final Intent marketIntent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=" + appPackageName));
		    // The store page is kept out of the activity history. If no app can handle the market
		    // URI, nothing happens.
		    marketIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY|Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);

		    try {
		        startActivity(marketIntent);
		    } catch (ActivityNotFoundException e) {
		        
		   
		    }
	}
	@Override
	public void requestAd() {
		// Like showAppWall, this only posts a message; handleMessage does the work on the UI
		// thread.
		handler.sendEmptyMessage(LOAD_NEW_AD);
		
	}
	
	@Override
	public void showAppWall() {
		handler.sendEmptyMessage(SHOW_APP_WALL);
		
	}

	@Override
	public boolean interstitialReady() {
		// Interstitials are never offered: this always returns false and showInterstitial does
		// nothing.
		return false;
	}

	@Override
	public void showInterstitial() {
		
	}
	
}
