/*
 * Checks under Robolectric that the app manifest offers LWPService as the one wallpaper service,
 * guarded by the bind-wallpaper permission and giving the picker its label and description. It
 * also checks that MovieEngine draws the two-frame placeholder GIF scaled to fill portrait and
 * landscape surfaces, and that the frame advances with time. The second test then follows the
 * engine's redraw Runnable on LWPService.mHandler. The Runnable must stay queued while visible and
 * be gone after visibility drops, the surface is destroyed or the engine is destroyed.
 */
package com.brivotro.yellowbutterfly;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.WallpaperInfo;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.service.wallpaper.WallpaperService;

import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class LWPServiceTest {
	@Test
	public void wallpaperPickerFindsService() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		PackageManager pm = context.getPackageManager();
		List<ResolveInfo> found = pm.queryIntentServices(
				new Intent(WallpaperService.SERVICE_INTERFACE), PackageManager.GET_META_DATA);
		// This fails if any other service in the app also answers the wallpaper intent.
		assertEquals(1, found.size());
		assertEquals(LWPService.class.getName(), found.get(0).serviceInfo.name);
		assertEquals(Manifest.permission.BIND_WALLPAPER, found.get(0).serviceInfo.permission);
		// WallpaperInfo parses the wallpaper XML named in the service meta-data, which is why the
		// query asked for GET_META_DATA and the test throws Exception.
		WallpaperInfo info = new WallpaperInfo(context, found.get(0));
		assertEquals(context.getString(R.string.wallpaper_name), info.loadLabel(pm));
		assertEquals(context.getString(R.string.wallpaper_instruct), info.loadDescription(pm));
	}

	/**
	 * Native graphics make drawing really write pixels, so getPixel in assertFrame sees the drawn
	 * frame.
	 */
	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void enginePlaysGifFillingSurfaceWhileVisible() {
		// Starts at the GIF's first frame: the placeholder has two frames of 100 ms.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200 - SystemClock.uptimeMillis() % 200));
		LWPService.MovieEngine engine = (LWPService.MovieEngine) Robolectric.setupService(LWPService.class)
				.onCreateEngine();
		// The Runnable is fetched once, so every hasCallbacks check below looks for the same
		// object the engine posts.
		Runnable redraw = ReflectionHelpers.getField(engine, "mRedraw");
		ReflectionHelpers.setField(engine, "mReportedVisible", true);
		// A portrait and then a landscape surface show the frame is stretched to fill any aspect
		// ratio.
		engine.onSurfaceChanged(engine.getSurfaceHolder(), 0, 1080, 1920);
		assertFrame(engine, 1080, 1920, Color.YELLOW, Color.BLUE);
		engine.onSurfaceChanged(engine.getSurfaceHolder(), 0, 1920, 1080);
		assertFrame(engine, 1920, 1080, Color.YELLOW, Color.BLUE);
		// After the alignment above, 120 ms falls inside the second 100 ms frame, so the colours
		// swap corners.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(120));
		assertFrame(engine, 1920, 1080, Color.BLUE, Color.YELLOW);

		assertTrue(LWPService.mHandler.hasCallbacks(redraw));
		// The flag is set before each visibility call; hiding must remove the pending redraw.
		ReflectionHelpers.setField(engine, "mReportedVisible", false);
		engine.onVisibilityChanged(false);
		assertFalse(LWPService.mHandler.hasCallbacks(redraw));
		ReflectionHelpers.setField(engine, "mReportedVisible", true);
		engine.onVisibilityChanged(true);
		// Destroying the surface while still visible must also cancel the redraw.
		engine.onSurfaceDestroyed(engine.getSurfaceHolder());
		assertFalse(LWPService.mHandler.hasCallbacks(redraw));
		// A visible signal with no surface must not queue a redraw that onDestroy would then leave
		// behind.
		engine.onVisibilityChanged(true);
		engine.onDestroy();
		assertFalse(LWPService.mHandler.hasCallbacks(redraw));
	}

	// The shape fills the top-left quarter in the first frame and the bottom-right one in the second.
	private static void assertFrame(LWPService.MovieEngine engine, int width, int height, int topLeft, int bottomRight) {
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		engine.drawImage(new Canvas(bitmap));
		// An eighth in from each edge lies well inside each quarter. For 1080 by 1920 it reads
		// (135, 240) and (945, 1680), so the shape's edges stay clear of both points.
		assertEquals(topLeft, bitmap.getPixel(width / 8, height / 8));
		assertEquals(bottomRight, bitmap.getPixel(width - width / 8, height - height / 8));
	}
}
