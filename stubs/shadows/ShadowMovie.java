/*
 * Stand-in for Android's Movie GIF player, which Robolectric lacks: a Robolectric shadow that
 * decodes every GIF frame and its delay with the JDK's ImageIO and draws the frame for the set
 * time as a Bitmap.
 */
package shadows;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Movie;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;
import javax.imageio.ImageReader;
import javax.imageio.metadata.IIOMetadata;
import javax.imageio.metadata.IIOMetadataNode;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

@Implements(Movie.class)
public class ShadowMovie {
	private final List<Bitmap> mFrames = new ArrayList<>();
	private final List<Integer> mFrameEnds = new ArrayList<>();
	private int mWidth, mHeight, mDuration, mTime;

	/**
	 * Real Android returns null for a null or undecodable stream, but this stub throws instead,
	 * from ImageIO or on missing metadata.
	 */
	@Implementation
	protected static Movie decodeStream(InputStream is) throws IOException {
		ImageReader reader = ImageIO.getImageReadersByFormatName("gif").next();
		reader.setInput(ImageIO.createImageInputStream(is));
		Movie movie = ReflectionHelpers.callConstructor(Movie.class, ClassParameter.from(long.class, 1L));
		ShadowMovie shadow = Shadow.extract(movie);
		IIOMetadata stream = reader.getStreamMetadata();
		shadow.mWidth = attribute(stream, "LogicalScreenDescriptor", "logicalScreenWidth");
		shadow.mHeight = attribute(stream, "LogicalScreenDescriptor", "logicalScreenHeight");
		BufferedImage screen = new BufferedImage(shadow.mWidth, shadow.mHeight,
				BufferedImage.TYPE_INT_ARGB);
		for (int i = 0; i < reader.getNumImages(true); i++) {
			IIOMetadata frame = reader.getImageMetadata(i);
			screen.getGraphics().drawImage(reader.read(i), attribute(frame, "ImageDescriptor", "imageLeftPosition"),
					attribute(frame, "ImageDescriptor", "imageTopPosition"), null);
			int[] argb = screen.getRGB(0, 0, shadow.mWidth, shadow.mHeight, null, 0, shadow.mWidth);
			shadow.mFrames.add(Bitmap.createBitmap(argb, shadow.mWidth, shadow.mHeight, Bitmap.Config.ARGB_8888));
			// GIF delays are in hundredths of a second.
			shadow.mDuration += 10 * attribute(frame, "GraphicControlExtension", "delayTime");
			shadow.mFrameEnds.add(shadow.mDuration);
		}
		return movie;
	}

	private static int attribute(IIOMetadata metadata, String node, String name) {
		IIOMetadataNode found = (IIOMetadataNode) ((IIOMetadataNode) metadata.getAsTree(
				metadata.getNativeMetadataFormatName())).getElementsByTagName(node).item(0);
		return found == null ? 0 : Integer.parseInt(found.getAttribute(name));
	}

	@Implementation
	protected int width() {
		return mWidth;
	}

	@Implementation
	protected int height() {
		return mHeight;
	}

	@Implementation
	protected int duration() {
		return mDuration;
	}

	@Implementation
	protected boolean setTime(int time) {
		time = Math.min(time, mDuration);
		boolean changed = time != mTime;
		mTime = time;
		return changed;
	}

	@Implementation
	protected void draw(Canvas canvas, float x, float y) {
		int frame = 0;
		while (frame < mFrames.size() - 1 && mTime >= mFrameEnds.get(frame)) {
			frame++;
		}
		canvas.drawBitmap(mFrames.get(frame), x, y, null);
	}
}
