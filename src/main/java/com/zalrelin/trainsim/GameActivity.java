/*
 * Runs one picture-puzzle screen. At creation it gathers the drawables named pic_001 to pic_100
 * into picPuzzleIds, reads the saved UserScore, wires the toolbar buttons and a square JigsawView,
 * then posts the first newLevel call. Each newLevel builds a fresh GameLogic of the configured
 * matrix size, loads that level's picture into the view and resets the move count and the clock. A
 * daemon Timer sends handlerTimePassed a message each second, and the handler counts seconds only
 * while the game is neither over nor paused; dialogs and lifecycle callbacks set and clear
 * isGamePause. The view's listener plays sounds, and when a level is solved it scores the level
 * and writes UserScore.
 */
package com.zalrelin.trainsim;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnCancelListener;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable.Orientation;
import android.media.AudioManager;
import android.media.SoundPool;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.ads.Ad;
import com.google.ads.AdListener;
import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;
import com.google.ads.InterstitialAd;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

public class GameActivity extends Activity implements AdListener  {

	private static final String TAG = "GameActivity";
	private AudioManager audioManager;
	private SoundPool soundPool;
	/**
	 * Sample IDs returned by soundPool.load in initSounds; the play methods pass them back to the
	 * same pool.
	 */
	private int sound_win;
	private int sound_act_up;
	private int sound_act_down;
	/**
	 * Filled from the default display in onCreate; its pixel width serves as both the width and
	 * the height of the board view.
	 */
	private DisplayMetrics dm = new DisplayMetrics();
	private Vibrator vibrator;
	private LinearLayout llDone;
	private Button btnCurrentLevel;
	private RelativeLayout rlgame;
	private JigsawView jv;
	private AdView adView;
	private LinearLayout lladlayer;
    /**
     * Banner created in onCreate only when GameConfig allows ads and Admob.
     */
    private AdView ad;
	/**
	 * Number of puzzle pictures found in onCreate, and the highest level the navigation accepts.
	 * It is static, so every instance of this activity shares it.
	 */
	static int GameLevel=0;
	private ImageButton ibDoneTips;
	GameLogic logic ;
	/**
	 * Passed as both the left and right volume to SoundPool.play; the volume keys refresh it.
	 */
	private int streamVolume ;
	/**
	 * Seconds spent on the current level; newLevel sets it back to zero.
	 */
	private int timePassed;
    /**
     * Created on the thread that builds the activity, so the timer thread's messages are handled
     * there and can touch views.
     */
    private Handler handlerTimePassed = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Freezing the count when the game is over keeps the finished time on screen, and
			// pausing stops it while dialogs are open or the activity is in the background.
			if (!jv.getGameLogic().isGameOver()&&!isGamePause) {
				timePassed=timePassed+1;
				TextView timeView=findViewById(R.id.tvTimePassed);
				// For example, 125 seconds gives 2 and 5, shown as 2:05.
				int min=timePassed/60;
				int sec=timePassed%60;
				timeView.setText(String.format("%d:%02d", min,sec));
			}
		}
	};
	/**
	 * Read only by handlerTimePassed, so pausing affects the clock and not the board.
	 */
	boolean isGamePause=false;
	/**
	 * A TimerTask can be scheduled only once and a second schedule throws IllegalStateException,
	 * so newLevel checks this flag first.
	 */
	boolean isTask=false;
	/**
	 * Counts levels won since this activity was created, starting from 0. It is written to
	 * GameConfig after every win.
	 */
	private int playCount = 0;
	/**
	 * Matrix size of the level in play, kept for the score computed in OnGameOver.
	 */
	private int rows = 0;
	
	private InterstitialAd interstitialAd;
	/**
	 * Filled from index 0 in onCreate. Level n uses index n-1, and only the first GameLevel
	 * entries hold resources.
	 */
	int picPuzzleIds[] = new int[100];
	/**
	 * A daemon timer, so it does not keep the process alive. It ticks once per second after
	 * newLevel schedules it, until onDestroy cancels it.
	 */
	Timer mTimer = new Timer(true);
	/**
	 * Runs on the timer's own thread, so it only sends a message and leaves view work to the
	 * handler.
	 */
	TimerTask mTimerTask = new TimerTask() {
		@Override
		public void run() {
			handlerTimePassed.sendEmptyMessage(0);
		}
	};
	/**
	 * Replaced in onCreate by the copy that GameConfig has stored.
	 */
	UserScore userScore = new UserScore();
	
	/**
	 * Shows a short toast centred on the screen.
	 */
	private void showAlertMsg(String msg) {
		Toast t=Toast.makeText(this, msg, Toast.LENGTH_SHORT);
		t.setGravity(Gravity.CENTER, 0, 0);
		t.show();
	}
	
	/**
	 * GameConfig decides from the current level whether to ask. OK records the rating as done and
	 * cancel records it as declined.
	 */
	private void userRateDialog() {
		if (GameConfig.isShowRateDialog(userScore.level)) {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setIcon(R.drawable.icon);
			builder.setTitle("Rate the game?");
			builder.setMessage("Thank you for playing our game, We will do better with your support!");
			builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
							try {
								// The market URI carries this app's package name. If no activity
								// can open it, the exception skips the next two lines, so the game
								// is not paused and the rating is not recorded.
								Intent myIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + GameActivity.this.getPackageName()));
								GameActivity.this.startActivity(myIntent);
								isGamePause=true;
								GameConfig.setFinishRate(true, userScore.level);
							} catch (Exception e) {
								Log.e(TAG, "Exception in userRateDialog");
							}	
						}
					});

			builder.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
					GameConfig.setFinishRate(false, userScore.level);
				}
			});
			builder.create().show();
		}
	}
	
	private void dispLevelMove(int step) {
		TextView tvMoveStep=findViewById(R.id.tvMoveSteps);
		tvMoveStep.setText(Integer.toString(step));
	}
	/**
	 * Every handler reads userScore.level when it is clicked, so it acts on the level shown at
	 * that moment, with the picture at index level-1.
	 */
	private void initToolbarBtn() {
			ImageButton ibshare=findViewById(R.id.btnshare);
			ibshare.setOnClickListener(new OnClickListener() {				
				@Override
				public void onClick(View v) {
					BaseUtility.sendShare(picPuzzleIds[userScore.level-1]);
					MobclickAgent.onEvent(GameActivity.this, "ShareCount");
				}
			});
			ImageButton ibSetWP=findViewById(R.id.btnSetWP);
			ibSetWP.setOnClickListener(new OnClickListener() {				
				@Override
				public void onClick(View v) {
					try {
						int res = picPuzzleIds[userScore.level-1];
						// Decodes the level's full picture and hands it to the system as
						// wallpaper; an IOException gives the failure toast.
						Bitmap bitmap=BitmapFactory.decodeResource(getResources(),res); 
						getApplicationContext().setWallpaper(bitmap);
						showAlertMsg(getString(R.string.alertsetwallpapersecc));
					} catch (IOException exception) {
						exception.printStackTrace();
						showAlertMsg(getString(R.string.alertsetwallpaperfail));
					}
				}
			});
			ImageButton ibSavePic=findViewById(R.id.btnSavePic);
			ibSavePic.setOnClickListener(new OnClickListener() {				
				@Override
				public void onClick(View v) {
					int res = picPuzzleIds[userScore.level-1];
					// A null or empty path counts as a failed save. On success a media scan is run
					// on the new file.
					String localPath = BaseUtility.SaveSDCard(res,GameActivity.this);
					if (localPath == null || localPath.length() == 0) {
						showAlertMsg(getResources().getString(R.string.savefail));
					} else {
						BaseUtility.MediaFileScan(GameInfo.getContext(), localPath);
						showAlertMsg(getResources().getString(R.string.saveOK));
					}				
				}
			});
			ImageButton ibRate=findViewById(R.id.btnRate);
			ibRate.setOnClickListener(new OnClickListener() {				
				@Override
				public void onClick(View v) {
					BaseUtility.openMarket();
					GameConfig.setFinishRate(true, userScore.level);
					MobclickAgent.onEvent(GameActivity.this, "Rate");
				}
			});
		// The settings dialog pauses the clock, and cancelling it resumes the clock.
		ImageButton ibSett=findViewById(R.id.ibSett);
		ibSett.setOnClickListener(new OnClickListener() {
		    public void onClick(View v) {
		       	SettingDialog sdlg = new SettingDialog(GameActivity.this);
		    	sdlg.setOnCancelListener(new OnCancelListener() {
					
					@Override
					public void onCancel(DialogInterface dialog) {
						isGamePause=false;
					}
				});
		    	  sdlg.show();
		    	  isGamePause=true;
		    }
		});
		  ImageButton ibNext=findViewById(R.id.ibNext);
		  ibNext.setOnClickListener(new OnClickListener() {
			    public void onClick(View v) {
			    	// Bounded by GameLevel: for example, on level 12 of 12 the AllDone toast
			    	// appears and the level does not change.
			    	if (userScore.level<GameLevel) {
			    		userScore.level ++;
			    		newLevel(userScore.level, false, Orientation.RIGHT_LEFT);
					}else{
						showAlertMsg(getResources().getString(R.string.AllDone));
					}
			    }
		  });
		  ImageButton ibPrev=findViewById(R.id.ibPrev);
		  ibPrev.setOnClickListener(new OnClickListener() {
			    public void onClick(View v) {
			    	// Levels start at 1, so on level 1 a toast appears instead.
			    	if (userScore.level>1) {
			    		userScore.level --;
			    		newLevel(userScore.level, false, Orientation.LEFT_RIGHT);
					}else{
						showAlertMsg(getResources().getString(R.string.firstAlready));
					}
			    }
		  });
		  ImageButton ibPicPre=findViewById(R.id.ibPicPre);
		  ibPicPre.setOnClickListener(new OnClickListener() {
			    public void onClick(View v) {
			    	ViewPicDialog vpd  = new ViewPicDialog(GameActivity.this);
			    	vpd.setImageResource(picPuzzleIds[userScore.level-1]);
			    	vpd.show();
			    }
		  });
		  ImageButton ibRestar=findViewById(R.id.ibRestar);
		  ibRestar.setOnClickListener(new OnClickListener() {
			    public void onClick(View v) {
			    	// Restarting rebuilds the same level through newLevel, which resets moves,
			    	// time and the board.
			    	newLevel(userScore.level, false, Orientation.RIGHT_LEFT);
			    }
		  });
		  btnCurrentLevel=findViewById(R.id.btnCrtLev);
		  btnCurrentLevel.setOnClickListener(new OnClickListener(){
			  @Override
			public void onClick(View v) {
				// A level above GameLevel is refused. Going to a higher level uses RIGHT_LEFT and
				// a lower or equal one uses LEFT_RIGHT, as the next and previous buttons do.
				SelLevelDialog scd=new SelLevelDialog(GameActivity.this, GameLevel,new SelLevelDialog.SelectDialogListener() {
					@Override
					public void onOkClick(int level) {
						if (level>GameLevel) {
							showAlertMsg(getResources().getString(R.string.AllDone));
						}else{
							Orientation orientation = Orientation.LEFT_RIGHT;
							if (userScore.level<level) {
								orientation = Orientation.RIGHT_LEFT;
							}
							userScore.level=level;
							newLevel(userScore.level, false,orientation);
						}
					}
				} );
				scd.setTitle(getResources().getString(R.string.PickupLev));
				scd.show();
			}
			  
		  });
	}
	/**
	 * Labels turn green while a level is in play; OnGameOver turns them red once it is solved.
	 */
	private void initGameInfo() {
		TextView tv_steps=findViewById(R.id.tvgMove);
		tv_steps.setTextColor(Color.GREEN);
		TextView tv_Times=findViewById(R.id.tvgTime);
		tv_Times.setTextColor(Color.GREEN);
	}
	/**
	 * level is 1-based and indexes picPuzzleIds at level-1. btnCurrentLevel must already be set by
	 * initToolbarBtn, and jv must already exist.
	 */
	private void newLevel( int level ,boolean isInit,Orientation orientation) {	
		timePassed=0;
		dispLevelMove(0);
		initGameInfo();
		btnCurrentLevel.setText(level + "/" + GameLevel);
		if (!isTask ) {
			 // The first tick comes one second after the first level starts, then one every second
			 // until onDestroy cancels the timer.
			 mTimer.schedule(mTimerTask, 1000, 1000);
			 isTask=true;
		}
		//get game matrix size
		int matrix = GameConfig.getGameMatrix();
		rows=matrix;
		// A new GameLogic per level drops the old board state, and it is given to the view before
		// reDrawGame so the redraw uses it.
		logic = new GameLogic(matrix,matrix);
		// For example, level 3 decodes picPuzzleIds[2].
		Bitmap bitmap=BitmapFactory.decodeResource(getResources(),picPuzzleIds[level-1]); 
		jv.setBitmap(bitmap);
		jv.setGameLogic(logic);
		jv.reDrawGame();
		// Hides the panel that a win shows, so a new level starts without it.
		llDone.setVisibility(View.GONE);

		rlgame.startAnimation(AnimationUtility.outToRightAnimation());
		rlgame.startAnimation(AnimationUtility.inFromLeftAnimation());
		// isInit is true only for the call posted from onCreate; the buttons and the level dialog
		// pass false.
		if (!isInit) {
			if (orientation==Orientation.RIGHT_LEFT) {
				rlgame.startAnimation(AnimationUtility.outToLeftAnimation());
				System.gc();
			}
		}else{
			if(orientation!=Orientation.RIGHT_LEFT) {
				rlgame.startAnimation(AnimationUtility.inFromRightAnimation());
			}
		}
	}

	/**
	 * Vibrates for 100 ms and plays the win sample at priority 1, with no loop and at normal rate,
	 * each only if its setting is on.
	 */
	private void playWinSound() {
		if (GameConfig.getVibrationMode()) {
			vibrator.vibrate(100);
		}
		if (GameConfig.getSoundMode()) {
			soundPool.play(sound_win, streamVolume, streamVolume, 1, 0, 1);
			
		}

	}
	private void playMoveDown() {
		if (GameConfig.getSoundMode()) {			
			soundPool.play(sound_act_down, streamVolume, streamVolume, 1, 0, 1);
		}
	}
	/**
	 * Vibrates only when the move is allowed and the ringer is not silent; the sound plays whether
	 * or not the piece could move.
	 */
	private void playMoveUP(boolean canMove) {
		if (GameConfig.getVibrationMode()) {		    	
			if (audioManager.getRingerMode() != AudioManager.RINGER_MODE_SILENT && canMove) {
				vibrator.vibrate(30);
			}
		}
		if (GameConfig.getSoundMode()) {			
			soundPool.play(sound_act_up, streamVolume, streamVolume, 1, 0, 1);
		}
	}

	/**
	 * Pauses the clock and builds the exit dialog. It offers either a random other game or a plea
	 * to review, depending on what MoreGame returns.
	 */
	protected void reviewDialog() {    	
    	AlertDialog.Builder builder = new AlertDialog.Builder(this);
			// pause the game
			isGamePause = true;
			builder.setOnCancelListener(new OnCancelListener() {

			@Override
			public void onCancel(DialogInterface dialog) {
				isGamePause = false;
					MobclickAgent.onEvent(GameActivity.this, "Cancel");
				}
			});
	          
	        // show more game info
	        final List<MoreGameItem> moreGames = MoreGame.getMoreGame(this);
	        Random rand = new Random(System.currentTimeMillis());
	        
	        if (moreGames != null && moreGames.size() > 0) {
	        	// The remainder picks an index from 0 to size-1; with 4 games the index is one of
	        	// 0, 1, 2 or 3.
	        	final String key = moreGames.get(Math.abs(rand.nextInt()) % moreGames.size()).PackageName;
	        	// The promo image is an asset named after the chosen package, for example key plus
	        	// ".png".
	        	Bitmap bitmap = new ResUtility(this).getImageFromAssetFile(key + ".png");
	        	ImageView imageView = new ImageView(this); 
	        	imageView.setImageBitmap(bitmap);		 
		 
	        	DisplayMetrics dm = new DisplayMetrics();
	        	this.getWindowManager().getDefaultDisplay().getMetrics(dm);
	        	LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
	        	// For a screen 720 pixels wide at density 2.0, the side is (720 - 120) / 2 = 300,
	        	// and the image is square.
	        	layoutParams.width = (int)((dm.widthPixels - 120) / dm.density);
	        	layoutParams.height = (int)((dm.widthPixels - 120) / dm.density);
	        	imageView.setLayoutParams(layoutParams);    	
	        	builder.setView(imageView);
			  
	        	builder.setNeutralButton(R.string.installinfo, new DialogInterface.OnClickListener() {
	        		public void onClick(DialogInterface dialog, int which) {
	        			BaseUtility.openMarket(key);
	        		}
	        	});
			  
	        	builder.setMessage(this.getString(R.string.alertexit));
	        } else {
		        // A builder holds a single neutral button and a single message. With no other game to
		        // show, the review button and message take their place.
		        builder.setNeutralButton(R.string.review, new DialogInterface.OnClickListener() {
		            public void onClick(DialogInterface dialog, int which) {
		                BaseUtility.openMarket();
		            }
		        });
	          
		        builder.setMessage(this.getString(R.string.alertexitreview));
	        }
	        builder.setIcon(R.drawable.icon);
	        builder.setTitle(android.R.string.dialog_alert_title);
	        builder.setPositiveButton(android.R.string.ok,new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					// Ends the timing event begun in onCreate, then closes the activity and asks
					// for an interstitial ad.
					MobclickAgent.onEventEnd(GameActivity.this, "GameActivityTime");
					dialog.dismiss();
					File file = GameActivity.this.getCacheDir();
					if (file != null && file.isDirectory()) {
					}
					GameActivity.this.finish();
					addInAd();
				}
			}); 
	        
	        builder.setNegativeButton(android.R.string.cancel,new DialogInterface.OnClickListener() {

	        	@Override
	        	public void onClick(DialogInterface dialog, int which) {
	        		// cancel, unlike dismiss, runs the OnCancelListener, which unpauses the clock
	        		// and logs the Cancel event.
	        		dialog.cancel();
	        	}
	        });  
	        
	        builder.create().show();
	    }
	/**
	 * The pool allows up to 100 streams on the music stream. load runs in the background and
	 * returns at once the IDs that play needs.
	 */
	public void initSounds() {		
		soundPool = new SoundPool(100, AudioManager.STREAM_MUSIC, 100);
		streamVolume=SoundUtility.getSoundVol(this);				
		sound_win = soundPool.load(this, R.raw.win, 1);
		sound_act_up = soundPool.load(this, R.raw.sound_action_up, 1);
		sound_act_down = soundPool.load(this, R.raw.sound_action_down, 1);		
	}	
	    	
	/**
	 * Order matters here: the config comes before the layout, the pictures are counted before any
	 * level is used, and the toolbar is wired before newLevel reads btnCurrentLevel.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		GameConfig.initialize(this);		
		setContentView(R.layout.actv);
		MobclickAgent.onEventBegin(this, "GameActivityTime");
		int idx=0;
		// collect the available puzzle pictures pic_001 .. pic_100
		for (int i = 0; i < 100; i++) {
			// padLeft turns i=6 into "007", so the name is pic_007. getIdentifier returns 0 for a
			// missing name, so gaps are skipped: with pic_001 to pic_030 and pic_050, GameLevel is
			// 31 and pic_050 becomes level 31.
			int resId=this.getResources().getIdentifier("pic_"+BaseUtility.padLeft(String.valueOf(i+1), 3, '0'), "drawable",getPackageName());
			if (resId>0) {
				picPuzzleIds[idx]=resId;
				idx++;
			}
		}
		GameLevel=idx;
		try {	    		   
			   if (GameInfo.getContext() == null) {			   
					GameConfig.initialize(this);
				}
			   userScore = GameConfig.readUserScore();		   			   
	    	   // The intent's level is used only on a fresh start. On recreation the level read
	    	   // back from GameConfig stays.
	    	   if (savedInstanceState == null) {		
	    		   Bundle extras = getIntent().getExtras();
		    	   if (extras != null && extras.containsKey("level")) {
		    		   userScore.level = extras.getInt("level");
		    	   }
	    	   }
	    	   if (GameConfig.isADShow()) {
				   //init ad 						   
					lladlayer=findViewById(R.id.lladlayer);
					if (GameConfig.isShowAdmob()) {
						lladlayer.setVisibility(View.VISIBLE);
						ad = new AdView(this, AdSize.BANNER, GameConfig.getAdmobId());
						lladlayer.addView(ad);
						// Initiate a generic request to load it with an ad
						AdRequest request=new AdRequest();
						ad.loadAd(request);
					}
				}		 			 
			   getWindowManager().getDefaultDisplay().getMetrics(dm);				 				  							   			   			   
			   audioManager=(AudioManager) getSystemService(Context.AUDIO_SERVICE); 
			   vibrator = (Vibrator)getSystemService(Context.VIBRATOR_SERVICE);
			   llDone=findViewById(R.id.llDone);
			   rlgame=findViewById(R.id.rlMain);
			   initSounds();							   		
			   //load up puzzle buttons
			   initToolbarBtn();
			   jv = new JigsawView(this);	
			   // Width used for both sides makes the board square and as wide as the screen.
			   jv.setLayoutParams(new RelativeLayout.LayoutParams(dm.widthPixels, dm.widthPixels));				   		   
			   jv.setOnGameListener(new JigsawView.OnGameListener() {				
						@Override
						public void OnActionDown() {
							playMoveDown();
						}

						@Override
						public void OnActionUp(boolean canMove) {
							playMoveUP(canMove);
						}

						@Override
						public void OnGameOver(int moveCount) {
							dispLevelMove(moveCount);
							playWinSound();
							// finishLevel holds the highest level solved and is raised only when
							// the current level reaches it.
							if(userScore.level>=userScore.finishLevel)
							{
								userScore.finishLevel=userScore.level;
							}
							// save user score 
							int score = UserScore.calScore(rows, moveCount, timePassed);
							TextView tv_steps=findViewById(R.id.tvgMove);
							tv_steps.setTextColor(Color.RED);
							TextView tv_Times=findViewById(R.id.tvgTime);
							tv_Times.setTextColor(Color.RED);
							userScore.addNewLevelScore(userScore.level,rows, moveCount-1, timePassed, score);
							playCount++;
							GameConfig.setPlayCounts(playCount);
							// Writing the score at once keeps the result even if the activity is
							// killed before onStop.
							GameConfig.writeUserScore(userScore);							
							llDone.bringToFront();
							// The done panel appears 300 ms after the win.
							llDone.postDelayed(
									new Runnable() {										
										@Override
										public void run() {
											llDone.setVisibility(View.VISIBLE);
										}
									}, 300);
							RelativeLayout admobLayout = findViewById(R.id.lladmob);
							admobLayout.bringToFront();
							// ask the user to rate the game
							try {	
								MobclickAgent.onEvent(GameActivity.this, "Level", userScore.level);
								userRateDialog();
							} catch (Exception ex) {
								ex.printStackTrace();
							}
						}				
						@Override
						public void OnMove(int moveCount) {
							dispLevelMove(moveCount);
						}
					});
				rlgame.addView(jv);
			   // Posting defers the first level until the message queue reaches it, after onCreate
			   // has returned and the views have been added.
			   rlgame.post(
				new Runnable() {										
				  @Override
				  public void run() {
					 newLevel(userScore.level,true,Orientation.RIGHT_LEFT);			
				}
			}					
		);													   
	    }catch (Exception e) {
			Log.e(TAG, "Exception in GameActivity.onCreate!", e);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled = true;
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
        	MobclickAgent.onEvent(this, "Matrix", GameConfig.getGameMatrix());
 	        MobclickAgent.onEvent(this, "PlayCount", GameConfig.getPlayCounts());
 	        addInAd();
 	        new ModifyView(this, getLayoutInflater()).show();
        }		
		if( keyCode == KeyEvent.KEYCODE_VOLUME_DOWN)
		{
		    // Volume changes go through SoundUtility, and streamVolume is read again so later
		    // sounds use the new level.
		    SoundUtility.setLowerSoundVol(this);
		    streamVolume=SoundUtility.getSoundVol(this);
		}
		else if( keyCode == KeyEvent.KEYCODE_VOLUME_UP)
		{
		    SoundUtility.setRaiseSoundVol(this);
		    streamVolume=SoundUtility.getSoundVol(this);
		}		
		else
		    handled = false;
    			
		return handled;		
	}	
	@Override
	public void onPause() {
		// Pausing here and clearing the flag in onStart, onRestart and onResume stops the clock
		// whenever the screen is not in front.
		isGamePause=true;
        super.onPause();
        MobclickAgent.onPause(this);
    }	
	@Override
    public void onRestart(){
		isGamePause=false;
		super.onRestart();
    }
	@Override
    public void onResume() {
		isGamePause=false;
        super.onResume();
        MobclickAgent.onResume(this);
    }
    @Override
    public void onStart() {
		isGamePause=false;
        super.onStart();            
    }
	@Override
	public void onDestroy() {
		// Stops the clock and frees the sounds, so a finished or recreated activity is let go.
		mTimer.cancel();
		soundPool.release();
		super.onDestroy();
	}
	@Override
	public void onStop() {
		// Saves progress each time the screen leaves view, so the next onCreate reads it back.
		GameConfig.writeUserScore(userScore);
		isGamePause=true;
		super.onStop();					
	}

	/**
	 * These ad callbacks only log, except onReceiveAd.
	 */
	@Override
	public void onDismissScreen(Ad arg0) {
		Log.d(TAG, ">>>>>onDismissScreen:");
	}
	@Override
	public void onFailedToReceiveAd(Ad arg0, AdRequest.ErrorCode arg1) {
		Log.d(TAG, ">>>>>onFailedToReceiveAd:");
	}
	@Override
	public void onLeaveApplication(Ad arg0) {
		Log.d(TAG, ">>>>>onLeaveApplication:");
	}
	@Override
	public void onPresentScreen(Ad arg0) {
		Log.d(TAG, ">>>>>onPresentScreen:");
	}
	@Override
	public void onReceiveAd(Ad arg0) {
		Log.d(TAG, ">>>>>onReceiveAd:");
		// Only the interstitial is shown here, and only when isReady reports it loaded; banner
		// events just log.
		if (arg0==interstitialAd) {
			   if (interstitialAd.isReady()) {
				   interstitialAd.show();
			   } 
		}
		
	}


	
	/**
	 * Each call makes a new interstitial and replaces the field. With this activity as its
	 * listener, onReceiveAd shows it once it has loaded.
	 */
	public  void addInAd() {
		Log.d(TAG, ">>>>>onPresentScreen:");
		interstitialAd = new InterstitialAd(this, "YOUR_ADMOB_INTERSTITIAL_ID");
		interstitialAd.setAdListener(this);
		// Initiate a generic request to load it with an ad
		AdRequest request=new AdRequest();
		interstitialAd.loadAd(request);
	}



}
