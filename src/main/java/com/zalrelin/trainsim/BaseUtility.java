package com.zalrelin.trainsim;

import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Environment;
import android.os.StatFs;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class BaseUtility {
	private static final String TAG = "Utility";

	public static void MediaFileScan(Context context, String filePath)
	{
		// Tell the media scanner about the new file so that it is
		// immediately available to the user.
		context.sendBroadcast(new Intent(
			Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + filePath)));
	}

    /**
     * Writes a drawable resource to moreApps/<entry name>.jpg on external storage. For example,
     * entry "train_1" gives ".../moreApps/train_1.jpg". Returns that full path when the file is
     * written or already there, and "" when storage is not mounted or the write failed. An
     * existing file is left as it is.
     */
    public static String SaveSDCard(int resId , Context c){
        String fileName = "" ;
        Resources resource = c.getResources();
        fileName = resource.getResourceEntryName(resId);
        fileName = fileName + ".jpg";

        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            File sdCardDir = new File(Environment.getExternalStorageDirectory(), "moreApps");

            if(sdCardDir != null && sdCardDir.exists() == false){
                doMkdir(sdCardDir);
            }

            fileName = sdCardDir.getAbsolutePath() + File.separator + fileName ;
            File saveFile = new File(fileName);

            if(saveFile != null && saveFile.exists() == false){
                try {
                    Bitmap saveImgBp = BitmapFactory.decodeResource(resource, resId);
                    ByteArrayOutputStream os = new ByteArrayOutputStream();
                    saveImgBp.compress(Bitmap.CompressFormat.JPEG,100, os);
                    byte[] buffer = os.toByteArray();
                    saveFile.createNewFile();

                    try (FileOutputStream fos = new FileOutputStream(saveFile)) {
                        fos.write(buffer);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    fileName = "";
                }
            }
        }else{
            fileName = "";
        }

        return fileName;
    }

    /**
     * True when anything already exists at f, including a plain file, or when mkdirs created it.
     */
    public static boolean doMkdir(File f)
    {
        try {
            boolean suceess = false ;
            suceess = f.exists();

            if (!suceess) {
                if(f.mkdirs()){
                    suceess = true ;
                }else{
                    suceess =false ;
                }
            }
            return suceess ;
        } catch (Exception e) {
            e.printStackTrace();
            return false ;
        }
    }

    public static boolean isSDCardExist() {
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
     }

	public static long getAvailableExternalMemorySize() {
		long availableSpace = 0L;
		if (isSDCardExist()) {
			File path = Environment.getExternalStorageDirectory();
			StatFs stat = new StatFs(path.getPath());
			long blockSize = stat.getBlockSize();
			long availableBlocks = stat.getAvailableBlocks();
			// Both factors are long, so the product does not overflow: 1,000,000 blocks of 4096
			// bytes give 4,096,000,000 bytes. Stays 0 when storage is not mounted.
			availableSpace = availableBlocks * blockSize;
		}
		return availableSpace;
	}
	
	public static boolean canSave(long imgSize) {
		// The test is strictly greater, so an image exactly the size of the free space is refused.
		// Any non-negative size is refused when storage is unmounted.
		if (getAvailableExternalMemorySize() > imgSize) {
			return true;
		}
		return false;

	}

	public static String getMarketUrl() {
		final String url = "https://market.android.com/details?id="
				+ GameInfo.getContext().getPackageName();
		return url;
	}

	public static Bitmap getRowColBitmap(Bitmap bm, int row, int col,
			int chunkNumbers) {
		// Size of one tile in a chunkNumbers x chunkNumbers grid.
		// Integer division drops the remainder. A 1000 px wide bitmap cut in 3 gives 333 px tiles,
		// column 2 starts at x = 666, and the last pixel column is in no tile. row and col must
		// lie in 0..chunkNumbers-1, or createBitmap throws; a count of zero divides by zero.
		int imgWidth = bm.getWidth() / chunkNumbers;
		int imgHeight = bm.getHeight() / chunkNumbers;
		int xCoord = col * imgWidth;
		int yCoord = row * imgHeight;

		// Cut out the tile at (row, col)
		Matrix matrix = new Matrix();
		return Bitmap.createBitmap(bm,xCoord, yCoord, imgWidth, imgHeight, matrix, true);
	}

	public static void wpChooser() {
		Intent mIntentWallpaper = new Intent();
		mIntentWallpaper.setAction(WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER);
		GameInfo.getContext().startActivity(mIntentWallpaper);
	}

	public static void openMarket() {
		openMarket(GameInfo.getContext().getPackageName());
	}

	public static void openMarket(String packageName) {
		try {
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
			GameInfo.getContext().startActivity(intent);
		} catch (Exception e) {
			Log.e(TAG, e.toString());
		}
	}

	public static void getMoreGameInPlay() {
		Intent onMarket = new Intent(Intent.ACTION_VIEW,
				Uri.parse("market://search?q=pub:"
						+ GameConfig.getMarketDevName()));

		onMarket.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
				| Intent.FLAG_ACTIVITY_CLEAR_TOP
				| Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
		GameInfo.getContext().startActivity(onMarket);
	}

	/**
	 * Never shortens: a string already n or more characters long comes back unchanged.
	 * padLeft("7", 3, '0') gives "007".
	 */
	public static String padLeft(String s, int n, char c) {
		for (int i = s.length(); i < n; i++)
			s = c + s; // pad on the left

		return s;
	}

	public static void sendShare(int picPuzzleId) {
		Intent shareIntent = new Intent(Intent.ACTION_SEND);
		shareIntent.setType("image/jpeg");
		shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse("android.resource://" + GameInfo.getContext().getPackageName() + "/" + picPuzzleId));

		String pictureTitile = GameInfo.getContext().getResources().getString(R.string.sharetitle).replace("{app_name}", GameInfo.getContext().getResources().getString(R.string.app_name));
		shareIntent.putExtra(Intent.EXTRA_SUBJECT, pictureTitile);

		String pictureCotent = GameInfo.getContext().getResources().getString(R.string.sharecontent).replace("{app_name}", GameInfo.getContext().getResources().getString(R.string.app_name));
        pictureCotent += ".Download:" + getMarketUrl();

        shareIntent.putExtra(Intent.EXTRA_TEXT, pictureCotent);
		GameInfo.getContext().startActivity(Intent.createChooser(shareIntent, GameInfo.getContext().getString(R.string.app_name)));

	}
}
