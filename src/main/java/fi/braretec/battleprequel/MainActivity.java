/*
 * Android activity that hosts the libGDX game and acts as its Platform. onCreate sets up the
 * window and the libGDX configuration. It creates Play Games services only when the availability
 * check succeeds, puts MainGame inside a RelativeLayout, and then creates the BillingHelper. The
 * lifecycle callbacks pass results and start and stop calls to the GameHelper, and each use of
 * playServices is guarded against null. The Platform methods give the version name, the billing
 * helper, an install id kept in preferences, and a way to open a store page.
 */
package fi.braretec.battleprequel;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.badlogic.gdx.graphics.Texture.TextureFilter;
import com.badlogic.gdx.math.RandomXS128;
import com.google.android.gms.common.zze;
import com.google.example.games.basegameutils.GameHelper;
import com.google.example.games.basegameutils.PlayAchievements;
import com.google.example.games.basegameutils.PlayServices;

import fi.braretec.battlesequel.MainGame;
import fi.braretec.battlesequel.screens.IapPurchaseHandler;
import fi.braretec.gcm.android.RegistrationIntentService;

import java.util.UUID;

import app.input2.BackKeyInputProcessor;

import app.core2.Platform;
import app.core2.GameApplication;
import app.core2.GameSettings;

import app.billing.BillingHelper;

public class MainActivity extends AndroidApplication implements Platform
{
	private volatile BillingHelper engine;
	private RelativeLayout layout;
	private PlayServices playServices;
	
	@Override
	protected final void onActivityResult(final int requestCode, final int resultCode, final Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		
		// Result code 10001 sets the purchasing flag; any other result goes to playServices unless
		// its loginFailed flag is set.
		if (resultCode == 10001)
		{
			IapPurchaseHandler.purchasing = true;
			if (this.playServices != null && this.playServices.getGameHelper() != null)
			{
				try
				{
					// Any exception from this call is ignored, so the purchasing flag set above
					// stays set either way.
					this.playServices.getGameHelper().t();
				}
				catch (Exception e)
				{
				}
			}
		}
		else if (playServices != null && !playServices.loginFailed)
		{
			this.playServices.onActivityResult(requestCode, resultCode, data);
			final GameHelper gh = playServices.getGameHelper();
			if (gh != null)
			{
				gh.r(true);
				gh.o(this);
			}
		}
	}
	
	@Override
	public final void onCreate(final Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		// Because this is set false here, the sign-in call in onStart does not run unless
		// something else sets the flag to true.
		GameSettings.googlePlusEnabled = false;
		final Display display = getWindowManager().getDefaultDisplay();
		
		// a wider than tall display is switched to portrait
		final boolean landscape;
		// A square display counts as not landscape. A 1920 by 1080 display sets landscape to true
		// and gets portrait requested.
		if (display.getWidth() == display.getHeight())
		{
			landscape = false;
		}
		else if (display.getWidth() < display.getHeight())
		{
			landscape = false;
		}
		else
		{
			landscape = true;
		}
		
		if (landscape)
		{
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
		
		final AndroidApplicationConfiguration config = new AndroidApplicationConfiguration();
		config.useAccelerometer = false;
		config.useCompass = false;
		config.useWakelock = true;
		config.maxSimultaneousSounds = 16;
		config.numSamples = 1;
		config.useImmersiveMode = false;
		GameSettings.magFilter = GameSettings.minFilter = TextureFilter.Linear;
		
		layout = new RelativeLayout(this);
		
		// Android requires this request before content is set, which happens with setContentView
		// further down.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Only FULLSCREEN is in the flags argument. KEEP_SCREEN_ON appears only in the mask, so
		// this call clears that flag, and the screen stays on through useWakelock in the
		// configuration.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
			WindowManager.LayoutParams.FLAG_FULLSCREEN | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
		
		final boolean approved = zze.a(this) == com.google.android.gms.common
			.ConnectionResult.SUCCESS;
		
		// When the check fails, playServices stays null, no achievements object is made, and the
		// registration service is not started.
		if (approved)
		{
			playServices = new PlayServices(this);
			MainGame.achievements = new PlayAchievements(playServices);
			MainGame.Battlestation.controller = MainGame.achievements;
			
			final Intent regit = new Intent(this, RegistrationIntentService.class);
			startService(regit);
		}
		
		// The game gets this activity as its Platform, so it can call the methods below.
		final GameApplication g = new MainGame(this);
		g.setInputProcessor(new BackKeyInputProcessor());
		
		final View mainView = initializeForView(g, config);
		
		layout.addView(mainView);
		setContentView(layout);
		
		// Created after the game view, so getEngine and getPurchaseManager return null until this
		// line has run; the volatile field lets other threads see the new value.
		engine = new BillingHelper(this);
		
		Object o;
		o = MainGame.achievements;
		o = GameApplication.random;
	}
	
	@Override
	protected final void onDestroy()
	{
		super.onDestroy();
		if (engine != null)
		{
			// Ends the billing connection and then clears the static references, so they do not
			// keep this activity's services after it is destroyed.
			engine.endConnection();
		}
		MainGame.achievements = null;
		MainGame.Battlestation.controller = null;
	}
	
	@Override
	protected final void onPause()
	{
		super.onPause();
	}
	
	@Override
	protected final void onResume()
	{
		super.onResume();
		if (this.playServices != null)
		{
			this.playServices.getClass();
		}
	}
	
	@Override
	protected final void onStart()
	{
		super.onStart();
		// Sign-in is attempted only when services exist, the flag is on and an earlier login has
		// not failed.
		if ((playServices != null) && playServices.getGameHelper() != null &&
			GameSettings.googlePlusEnabled && !playServices.loginFailed)
		{
			playServices.getGameHelper().o(this);
		}
	}
	
	@Override
	protected final void onStop()
	{
		super.onStop();
		if (playServices != null && playServices.getGameHelper() != null)
		{
			playServices.getGameHelper().p();
		}
	}
	
	@Override
	public final String getVersionName()
	{
		String version = null;
		try
		{
			final PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), 0);
			version = info.versionName;
		}
		catch (final PackageManager.NameNotFoundException e)
		{
			e.printStackTrace();
			// Returns "1.0.0" when the package lookup fails; when it succeeds, versionName is
			// returned as the manifest gives it, which may be null.
			return "1.0.0";
		}
		
		return version;
	}
	
	@Override
	public final BillingHelper getEngine()
	{
		return engine;
	}
	
	/**
	 * The purchase manager of the game: the billing helper, null until onCreate made it.
	 */
	public final BillingHelper getPurchaseManager()
	{
		return engine;
	}
	
	/**
	 * The Play Games services, or null when the Play services check failed in onCreate.
	 */
	public final PlayServices getServices()
	{
		return playServices;
	}
	
	@Override
	public final String getInstallId()
	{
		final Preferences pref = Gdx.app.getPreferences("prefs");
		String deviceId = pref.getString("deviceId", null);
		
		// On first use, a random UUID without its dashes (32 characters) is stored under deviceId
		// and flushed, so later calls return the same id.
		if (deviceId == null)
		{
			deviceId = UUID.randomUUID().toString().replace("-", "");
			pref.putString("deviceId", deviceId);
			pref.flush();
			
			final RandomXS128 r = GameApplication.random;
		}
		
		return deviceId;
	}
	
	@Override
	public final void openStore(final String packageName)
	{
		final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
		
		try
		{
			// NO_HISTORY keeps the store activity off the back stack after the user leaves it.
			intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
				Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
			startActivity(intent);
		}
		catch (final ActivityNotFoundException e)
		{
		}
	}
}
