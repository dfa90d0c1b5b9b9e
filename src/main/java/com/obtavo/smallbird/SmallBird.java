/*
 * Runs the game as a full-screen landscape activity. onCreate copies saved preferences into
 * GameConfig, puts MainView inside the AbsoluteLayout of R.layout.main, records the screen height
 * and adds one banner ad. Each show method inflates another layout, moves that same banner from
 * the old root to the new one and loads a fresh ad. The helper methods write scores, help count
 * and sound back to the same preferences file.
 */
package com.obtavo.smallbird;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputFilter;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AbsoluteLayout;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.google.ads.AdListener;
import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;

public class SmallBird extends Activity implements AdListener {

	StartView startView;
	MainView mainView;
	FailView failView;
	ExtraView extraView;
    /**
     * showRecordView moves the outgoing scene into previousView; releasePreviousView later calls
     * release on it and clears the reference.
     */
    GameScene currentView;
    GameScene previousView;
    private RecordView recordView;
    SharedPreferences settings;
    private String selectedMusic = "1";
    
    /**
     * There is only one banner, created in onCreate; each show method must remove it from the old
     * root before adding it to the new one, because a view can have only one parent.
     */
    private AdView adView = null;
    private AbsoluteLayout rootLayout = null;
    
    public static long highScore = 0;
    
    Handler handler = new MessageHandler(this);
    
    /**
     * The cast relies on the default toast view being a LinearLayout; inserting at index 0 puts
     * the app icon before the message text.
     */
    public final void showToast(String message)
    {
    	Toast toast = Toast.makeText(getApplicationContext(), message, Toast.LENGTH_LONG);
    	toast.setGravity(Gravity.BOTTOM, 0, 0);
    	LinearLayout toastLayout = (LinearLayout)toast.getView();
    	ImageView toastImage = new ImageView(getApplicationContext());
    	toastImage.setImageResource(R.drawable.icon);
    	toastLayout.addView(toastImage, 0);
    	toast.show();
    }
    
    /**
     * Clearing the field makes a second call a no-op.
     */
    public final void releasePreviousView()
	{
    	if (previousView != null)
    	{
    		previousView.release();    		
    	}
    	previousView = null;    	
	}
    
    public final void showStartView()
    {
    	startView = new StartView(this);
    	setContentView(startView);
    }
    
    /**
     * Needs onCreate to have run first, since rootLayout and adView are dereferenced without
     * checks.
     */
    public final void showMainView()
    {
    	mainView = new MainView(this);
    	
    	setContentView(R.layout.main);
    	// rootLayout still points to the previous screen's root here; it is reassigned only on the
    	// next line.
    	rootLayout.removeView(adView);
        rootLayout = (AbsoluteLayout)this.findViewById(R.id.linerlayout);
        rootLayout.addView(mainView);
        AdRequest adRequest = new AdRequest();
    	adView.loadAd(adRequest);
    	// Banner is screenHeight + 10 wide and 76 high when screenHeight exceeds 400, else 51, at
    	// the top-left; a 480-pixel height gives 490 by 76.
    	rootLayout.addView(adView, new AbsoluteLayout.LayoutParams(GameConfig.screenHeight + 10, (GameConfig.screenHeight > 400 ? 75 : 50) + 1, 0, 0));
    }
    
    public final void showFailView()
    {
    	failView = new FailView(this);    	
    	setContentView(R.layout.fail);
    	rootLayout.removeView(adView);
        rootLayout = (AbsoluteLayout)this.findViewById(R.id.fail);
        rootLayout.addView(failView);
        AdRequest adRequest = new AdRequest();
    	adView.loadAd(adRequest);
    	rootLayout.addView(adView, new AbsoluteLayout.LayoutParams(GameConfig.screenHeight + 10, (GameConfig.screenHeight > 400 ? 75 : 50) + 1, 0, 0));
    }
    
    public final void showRecordView()
    {
    	// Store the outgoing scene before it is replaced, so it can be freed later.
    	previousView = currentView;
    	recordView = new RecordView(this);
    	currentView = recordView;
    	setContentView(R.layout.record);
    	rootLayout.removeView(adView);
    	rootLayout = (AbsoluteLayout)this.findViewById(R.id.record);
        rootLayout.addView(recordView);
        AdRequest adRequest = new AdRequest();
    	adView.loadAd(adRequest);
    	rootLayout.addView(adView, new AbsoluteLayout.LayoutParams(GameConfig.screenHeight + 10, (GameConfig.screenHeight > 400 ? 75 : 50) + 1, 0, 0));
    }
    
    public final void askUserName()
    {
    	// Input is limited to 10 characters; the positive button passes this field to
    	// NameInputListener, and the negative button only dismisses the dialog.
    	EditText inputText = new EditText(this);
    	InputFilter inputFilter[]  =  new InputFilter[1];
        inputFilter[0] = new InputFilter.LengthFilter(10);
        inputText.setFilters(inputFilter);
        new AlertDialog.Builder(this)
        .setTitle("你打破的记录!").setMessage("请输入你的用户名:").setIcon(R.drawable.icon).setView(inputText)  
        .setPositiveButton("确定", new NameInputListener(this, inputText))  
        .setNegativeButton("取消", null)  
        .show();
    }
    
    public final void saveHighScore()
    {
    	// Opens the preferences file here if onCreate has not set it; commit writes synchronously.
    	if (settings == null)
    		settings = getSharedPreferences("GeiliBird_Setting", MODE_PRIVATE);
    	settings.edit().putLong("highscore", GameConfig.highScore).commit();
    }
    
    public final void incrementHelpCount()
    {
    	if (settings == null)
    		settings = getSharedPreferences("GeiliBird_Setting", MODE_PRIVATE);
    	// Incremented in memory first, then persisted under the same key onCreate reads.
    	GameConfig.helpCount++;
    	settings.edit().putInt("helpcountnew", GameConfig.helpCount).commit();
    }
    
    public final void saveSound(boolean sound)
    {
    	// Assumes onCreate has already set settings.
    	settings.edit().putBoolean("sound", sound).commit();
    }
    
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must come before setContentView, otherwise Android throws.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		this.getWindow().setFlags( WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		
		settings = getSharedPreferences("GeiliBird_Setting", MODE_PRIVATE);
		if (settings != null)
		{
			// Defaults when a key is absent: empty music, sound on, high score 0, empty recorder
			// name, help count 0.
			GameConfig.music = settings.getString("music", "");
			GameConfig.sound = settings.getBoolean("sound", true);
			GameConfig.highScore = settings.getLong("highscore", 0);
			GameConfig.recorder = settings.getString("recorder", "");
			GameConfig.helpCount = settings.getInt("helpcountnew", 0);
		}
		
        mainView = new MainView(this);
        currentView = mainView;
        setContentView(R.layout.main);
        
        DisplayMetrics dm = new DisplayMetrics();  
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Stored before any show method runs, because their banner size formula reads it.
        GameConfig.screenHeight = dm.heightPixels;
        
        rootLayout = (AbsoluteLayout)this.findViewById(R.id.linerlayout);
        rootLayout.addView(currentView);
    	
    	adView = new AdView(this, AdSize.BANNER, "YOUR_ADMOB_PUBLISHER_ID");
    	AdRequest adRequest = new AdRequest();
    	adView.loadAd(adRequest);
    	// This activity receives the banner's ad events through AdListener.
    	adView.setAdListener(this);
        rootLayout.addView(adView, new AbsoluteLayout.LayoutParams(dm.heightPixels + 10, (dm.heightPixels > 400 ? 75 : 50) + 1, 0, 0));
    }
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) 
	{
	    // Only the first back press is consumed and logged; repeats with a count above zero fall
	    // through to the default handling, while the search key is always consumed.
	    if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) 
	    { 
	    	Log.d("GeiliBird", "back");
		    return true; 
		}
		else if( keyCode==KeyEvent.KEYCODE_SEARCH )
			return true;
		return super.onKeyDown(keyCode, event);
	}
}
