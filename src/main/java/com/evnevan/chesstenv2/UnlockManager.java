/*
 * Keeps an unlocked flag and a point count for the game. On construction it reads a private config
 * file; if the file holds the unlock token, the game counts as unlocked and initTapjoy is skipped,
 * otherwise initTapjoy runs and asks for a points update. Results arrive through the overridden a
 * and b methods: the two-argument a saves the token, sets unlocked and posts code 1 to
 * UnlockHandler; the one-argument a posts code 2; the b pair only change points. The controller
 * must be the ChessBoard activity, because both the constructor and the file access cast it.
 */
package com.evnevan.chesstenv2;

import android.app.Activity;
import android.content.Context;
import android.os.Message;

import com.tapjoy.ag;
import com.tapjoy.ah;
import com.tapjoy.ai;
import com.tapjoy.r;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.CharacterCodingException;
import java.nio.charset.Charset;
import java.nio.charset.CharsetEncoder;

public class UnlockManager implements ah, ai{

	private String appId = "YOUR_TAPJOY_APP_ID";
	private String secretKey = "YOUR_TAPJOY_SECRET_KEY";
	private String configFileName = "ChessTenV2Config.dat";
	private Context appContext;

	private int points = 0;
	private final String logTag = "ChessTenV2";
	private String unlockToken;
	boolean unlocked = false;

	UnlockHandler handler;
	GameEventListener controller;

	public UnlockManager(GameEventListener activity) {

		appContext = ((Activity) activity).getApplicationContext();
		controller = activity;
		// The unlock token is the same string as logTag; the config file marks the unlock by
		// containing it.
		unlockToken = logTag;

		handler = new UnlockHandler(this);
		// Runs after handler and unlockToken are set, because the check compares the file contents
		// with unlockToken.
		unlocked = loadUnlockState();

		if (unlocked == false) {
			initTapjoy();
		}

	}

	private boolean loadUnlockState() {

		boolean result = false;
		try {

			// Only the first 100 bytes are examined, and the token must appear in them; a missing
			// file or any IOException counts as locked.
			byte[] temp = new byte[100];
			FileInputStream fis = ((ChessBoard)controller).openFileInput(configFileName);

			fis.read(temp);

			fis.close();
			String content = new String(temp, "UTF-8");

			if (content.contains(unlockToken) == true) {
				result = true;
			} else if (content.equals(unlockToken) == true) {
				result = true;
			} else {
				result = false;
			}

		} catch (FileNotFoundException e) {
			result = false;
		} catch (IOException e) {
			result = false;
		}

		return result;
	}

	private void saveUnlockState() {
		// Encoding and file errors are only printed, never passed to the caller.
		Charset charset = Charset.forName("UTF-8");
		CharsetEncoder encoder = charset.newEncoder();

		try {
			// Encode the unlock token as UTF-8 and write it to the config file
			ByteBuffer bbuf = encoder.encode(CharBuffer.wrap(unlockToken));
			// MODE_PRIVATE opens the file for writing, replacing any earlier contents.
			FileOutputStream fos = ((ChessBoard)controller).openFileOutput(configFileName, Context.MODE_PRIVATE);
			fos.write(bbuf.array());
			fos.close();

		} catch (CharacterCodingException e1) {
			e1.printStackTrace();
		} catch (FileNotFoundException e) {

			e.printStackTrace();
		} catch (IOException e) {

			e.printStackTrace();
		}
	}

	private void initTapjoy() {

		// ag.a(true) is called only when both AppInfo.debugEnabled and AppInfo.sdkLoggingEnabled
		// are set. r.a then receives the context, app id and key, and requestPointsUpdate follows.
		if (AppInfo.debugEnabled && AppInfo.sdkLoggingEnabled) {
			ag.a(true);
		}

		r.a(appContext, appId, secretKey);
		requestPointsUpdate();
	}

	public void requestPointsUpdate() {
		r.a().a(this);
	}

	@Override
	public void a(String message) {
		ChessLog.log(" Tapjoy getSpendPointsResponseFailed: " + message);
		// Sending through the handler moves the failure onto the handler's thread, where code 2
		// becomes UnlockFailed.
		Message m = handler.obtainMessage();
		m.what = 2;
		handler.sendMessage(m);
	}

	@Override
	public void a(String currency, int newPoints) {

		Message m = handler.obtainMessage();

		// The token is saved before unlocked is set and code 1 is posted, so the next construction
		// reads the game as unlocked; points is already newPoints when logged, so both logged
		// values match.
		points = newPoints;
		ChessLog.log(" Tapjoy getSpendPointsResponse curency = " + currency + "; Value = " + newPoints + " Remain:"
				+ points);		
		
		saveUnlockState();
		m.what = 1;
		unlocked = true;
		handler.sendMessage(m);
	}

	/**
	 * Returns false with no outside call when points is below cost, e.g. points 30 and cost 50.
	 * Otherwise it hands cost and this manager to r.a().a and returns true at once, before any
	 * reply arrives.
	 */
	public boolean trySpendPoints(int cost) {
		boolean result = false;

		if (points < cost) {
			result = false;
		} else {
			r.a().a(cost, this);			
			result = true;
		}
		return result;
	}

	public void refreshPoints() {
		r.a().a(appId, false);
	}

	@Override
	public void b(String message) {
		// A failed update resets points to 0, so trySpendPoints then refuses any positive cost.
		points = 0;
		ChessLog.log(" Tapjoy getUpdatePointsFailed: " + message);
	}

	@Override
	public void b(String currency, int newPoints) {
		points = newPoints;
		ChessLog.log(" Tapjoy getUpdatePoints curency = " + currency + "; Value = " + newPoints);
	}

	public int getPoints() {
		return points;
	}
	
	/**
	 * Once the config file is deleted, the next construction reads the game as locked and runs
	 * initTapjoy again.
	 */
	public void deleteConfig(){
		((ChessBoard)controller).deleteFile(configFileName);
	}

}
