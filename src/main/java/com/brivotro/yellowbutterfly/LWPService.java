/*
 * Live wallpaper service whose engine decodes a raw GIF resource once into a Movie and redraws it
 * stretched to the surface about 25 times per second. drawFrame picks the playback time from
 * uptime, draws, then reposts itself on the shared static Handler while the engine is visible.
 * Hiding, surface destruction and engine destruction cancel any pending redraw. Surface size
 * changes recompute the scale factors that drawImage applies.
 */
package com.brivotro.yellowbutterfly;

import android.graphics.Canvas;
import android.graphics.Movie;
import android.os.Handler;
import android.os.SystemClock;
import android.service.wallpaper.WallpaperService;
import android.util.Log;
import android.view.SurfaceHolder;

import java.io.IOException;
import java.io.InputStream;

/*
 * Live wallpaper that plays the animated GIF in R.raw.yellowbutterfly,
 * scaled to fill the surface.
 */
public class LWPService extends WallpaperService {
	public static final String SHARED_PREFS_NAME = null;
	static final String TAG = "NYAN";
	static final Handler mHandler = new Handler();

	@Override
	public void onCreate() {
		super.onCreate();
	}

	@Override
	public Engine onCreateEngine() {
		try {
			return new MovieEngine();
		} catch (IOException e) {
			// When the raw resource cannot be opened, the service stops itself and supplies no
			// engine.
			Log.w(TAG, "Error creating NyanEngine", e);
			stopSelf();
			return null;
		}
	}

	class MovieEngine extends Engine {
		/**
		 * Playback position in milliseconds inside the movie, written by drawFrame just before
		 * drawImage reads it.
		 */
		int mWhen = 0;
		long mStart;
		private final Movie mMovie;
		private final int mMovieDuration;
		private final Runnable mRedraw;
		float mScaleX, mScaleY;

		MovieEngine() throws IOException {
			super();
			InputStream movieStream = getResources().openRawResource(R.raw.yellowbutterfly);
			if (movieStream == null) {
				throw new IOException("Unable to open R.raw.nyan");
			}
			try {
				mMovie = Movie.decodeStream(movieStream);
				mMovieDuration = mMovie.duration();
			} finally {
				movieStream.close();
			}
			mRedraw = new Runnable() {
				@Override
				public void run() {
					drawFrame();
				}
			};
		}

		@Override
		public void onDestroy() {
			super.onDestroy();
			mHandler.removeCallbacks(mRedraw);
		}

		@Override
		public void onVisibilityChanged(boolean visible) {
			super.onVisibilityChanged(visible);
			if (visible) {
				drawFrame();
			} else {
				mHandler.removeCallbacks(mRedraw);
			}
		}

		@Override
		public void onSurfaceChanged(SurfaceHolder holder, int format, int width, int height) {
			super.onSurfaceChanged(holder, format, width, height);
			// Each axis is scaled on its own, so aspect ratio is not kept: a 200x100 movie on a
			// 1080x1920 surface gets 5.4 and 19.2.
			mScaleX = width / (1.f * mMovie.width());
			mScaleY = height / (1.f * mMovie.height());
			drawFrame();
		}

		@Override
		public void onSurfaceDestroyed(SurfaceHolder holder) {
			super.onSurfaceDestroyed(holder);
			mHandler.removeCallbacks(mRedraw);
		}

		@Override
		public void onOffsetsChanged(float xOffset, float yOffset, float xOffsetStep, float yOffsetStep, int xPixelOffset, int yPixelOffset) {
			super.onOffsetsChanged(xOffset, yOffset, xOffsetStep, yOffsetStep, xPixelOffset, yPixelOffset);
			drawFrame();
		}

		/*
		 * Draw one frame of the animation. This method gets called repeatedly
		 * by posting a delayed Runnable while the wallpaper is visible.
		 */
		void drawFrame() {
			// Uptime modulo duration loops playback; with duration 2000 and uptime 12345 the frame
			// time is 345.
			mWhen = (int)(SystemClock.uptimeMillis() % mMovieDuration);
			final SurfaceHolder holder = getSurfaceHolder();
			Canvas c = null;
			try {
				c = holder.lockCanvas();
				if (c != null) {
					drawImage(c);
				}
			} finally {
				// Only a canvas that was actually locked is unlocked and posted, even when
				// drawImage throws.
				if (c != null) {
					holder.unlockCanvasAndPost(c);
				}
			}
			// Removing first keeps at most one redraw pending, since offset and surface changes
			// also call drawFrame directly.
			mHandler.removeCallbacks(mRedraw);
			if (isVisible()) {
				// Integer division gives a 40 ms delay, roughly 25 frames per second.
				mHandler.postDelayed(mRedraw, 1000 / 25);
			}
		}

		void drawImage(Canvas c) {
			// save and restore bracket the scale so the canvas matrix returns to its prior state.
			c.save();
			c.scale(mScaleX, mScaleY);
			mMovie.setTime(mWhen);
			mMovie.draw(c, 0, 0);
			c.restore();
		}
	}
}
