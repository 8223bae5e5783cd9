/*
 * Java versions of gdx2d's pixmap natives, keyed by handles in a static map. Drawing goes through
 * Pixels.plot, which blends when the blend setting is on.
 */
package fi.braretec.host;

import com.badlogic.gdx.graphics.g2d.Gdx2DPixmap;

import java.awt.color.ColorSpace;
import java.awt.image.BufferedImage;
import java.awt.image.Raster;
import java.io.ByteArrayInputStream;
import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Map;

import javax.imageio.ImageIO;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stands for the native methods of libGDX 0.9.9's Gdx2DPixmap (its gdx2d C library), in Java. Images are
 * decoded by ImageIO into as many components as the file has (1 = alpha, 2 = luminance-alpha, 3 = RGB,
 * 4 = RGBA, as gdx2d does). Pixels are kept as gdx2d keeps them: bytes R,G,B,A in order, and 565/4444 as
 * little-endian shorts. Colours in and out are RGBA8888 ints. Scaled drawPixmap samples the nearest pixel.
 */
@Implements(value = Gdx2DPixmap.class, isInAndroidSdk = false)
public class ShadowGdx2DPixmap {

	private static final int[] BYTES = {0, 1, 2, 3, 4, 2, 2};
	private static final Map<Long, Pixels> pixmaps = new HashMap<Long, Pixels>();
	private static long lastHandle;
	private static int blend = 1;
	private static String failure = "";

	private static class Pixels {
		final ByteBuffer buffer, mem;
		final int width, height, format, bpp;

		Pixels(int width, int height, int format) {
			this.width = width;
			this.height = height;
			this.format = format;
			bpp = BYTES[format];
			buffer = ByteBuffer.allocateDirect(width * height * bpp);
			mem = buffer.duplicate();
		}

		int raw(int x, int y) {
			int i = (y * width + x) * bpp;
			switch (bpp) {
			case 1: return mem.get(i) & 0xff;
			case 2: return format == Gdx2DPixmap.GDX2D_FORMAT_LUMINANCE_ALPHA ? (mem.get(i) & 0xff) << 8 | mem.get(i + 1) & 0xff
				: (mem.get(i + 1) & 0xff) << 8 | mem.get(i) & 0xff;
			case 3: return (mem.get(i) & 0xff) << 16 | (mem.get(i + 1) & 0xff) << 8 | mem.get(i + 2) & 0xff;
			default: return mem.getInt(i);
			}
		}

		void raw(int x, int y, int v) {
			int i = (y * width + x) * bpp;
			switch (bpp) {
			case 1: mem.put(i, (byte)v); break;
			case 2:
				if (format == Gdx2DPixmap.GDX2D_FORMAT_LUMINANCE_ALPHA) { mem.put(i, (byte)(v >> 8)); mem.put(i + 1, (byte)v); }
				else { mem.put(i, (byte)v); mem.put(i + 1, (byte)(v >> 8)); }
				break;
			case 3: mem.put(i, (byte)(v >> 16)); mem.put(i + 1, (byte)(v >> 8)); mem.put(i + 2, (byte)v); break;
			default: mem.putInt(i, v);
			}
		}

		int get(int x, int y) {
			if (x < 0 || y < 0 || x >= width || y >= height) return 0;
			return toRGBA8888(format, raw(x, y));
		}

		/** Sets a pixel, blended over the old one when blending is on. */
		void plot(int x, int y, int col) {
			if (x < 0 || y < 0 || x >= width || y >= height) return;
			if (blend != 0) col = blend(col, toRGBA8888(format, raw(x, y)));
			raw(x, y, toFormat(format, col));
		}

		void hline(int x1, int x2, int y, int col) {
			for (int x = Math.min(x1, x2); x <= Math.max(x1, x2); x++) plot(x, y, col);
		}
	}

	private static ByteBuffer register(long[] nativeData, Pixels p) {
		long handle = ++lastHandle;
		pixmaps.put(handle, p);
		nativeData[0] = handle;
		nativeData[1] = p.width;
		nativeData[2] = p.height;
		nativeData[3] = p.format;
		return p.buffer;
	}

	/**
	 * Decodes with ImageIO, so only the file types ImageIO reads will load here, unlike gdx2d,
	 * which uses its own bundled decoder.
	 */
	@Implementation
	protected static ByteBuffer load(long[] nativeData, byte[] buffer, int offset, int len, int req) {
		BufferedImage image;
		try {
			image = ImageIO.read(new ByteArrayInputStream(buffer, offset, len));
		} catch (Exception e) {
			image = null;
		}
		if (image == null) {
			// This one fixed message is the only failure reason this stub ever gives. gdx2d
			// instead reports its decoder's own reason for the failure.
			failure = "unknown or broken image file";
			return null;
		}
		boolean gray = image.getColorModel().getColorSpace().getType() == ColorSpace.TYPE_GRAY;
		boolean alpha = image.getColorModel().hasAlpha();
		int format = req >= 1 && req <= 4 ? req : gray ? (alpha ? 2 : 1) : (alpha ? 4 : 3);
		Pixels p = new Pixels(image.getWidth(), image.getHeight(), format);
		Raster raster = image.getRaster();
		int shift = raster.getSampleModel().getSampleSize(0) - 8;
		for (int y = 0; y < p.height; y++)
			for (int x = 0; x < p.width; x++) {
				int r, g, b, a, l;
				if (gray) {
					l = r = g = b = raster.getSample(x, y, 0) >> shift;
					a = alpha ? raster.getSample(x, y, 1) >> shift : 255;
				} else {
					int argb = image.getRGB(x, y);
					a = argb >>> 24; r = argb >> 16 & 0xff; g = argb >> 8 & 0xff; b = argb & 0xff;
					l = (r * 77 + g * 150 + b * 29) >> 8;
				}
				switch (format) {
				case 1: p.raw(x, y, l); break;
				case 2: p.raw(x, y, l << 8 | a); break;
				case 3: p.raw(x, y, r << 16 | g << 8 | b); break;
				default: p.raw(x, y, r << 24 | g << 16 | b << 8 | a);
				}
			}
		return register(nativeData, p);
	}

	@Implementation
	protected static ByteBuffer newPixmap(long[] nativeData, int width, int height, int format) {
		return register(nativeData, new Pixels(width, height, format));
	}

	@Implementation
	protected static void free(long pixmap) {
		pixmaps.remove(pixmap);
	}

	@Implementation
	protected static void clear(long pixmap, int color) {
		Pixels p = pixmaps.get(pixmap);
		int v = toFormat(p.format, color);
		for (int y = 0; y < p.height; y++)
			for (int x = 0; x < p.width; x++) p.raw(x, y, v);
	}

	@Implementation
	protected static void setPixel(long pixmap, int x, int y, int color) {
		pixmaps.get(pixmap).plot(x, y, color);
	}

	@Implementation
	protected static int getPixel(long pixmap, int x, int y) {
		return pixmaps.get(pixmap).get(x, y);
	}

	@Implementation
	protected static void drawLine(long pixmap, int x, int y, int x2, int y2, int color) {
		Pixels p = pixmaps.get(pixmap);
		int dx = Math.abs(x2 - x), dy = -Math.abs(y2 - y), sx = x < x2 ? 1 : -1, sy = y < y2 ? 1 : -1, err = dx + dy;
		while (true) {
			p.plot(x, y, color);
			if (x == x2 && y == y2) break;
			int e2 = 2 * err;
			if (e2 >= dy) { err += dy; x += sx; }
			if (e2 <= dx) { err += dx; y += sy; }
		}
	}

	@Implementation
	protected static void drawRect(long pixmap, int x, int y, int width, int height, int color) {
		Pixels p = pixmaps.get(pixmap);
		p.hline(x, x + width - 1, y, color);
		p.hline(x, x + width - 1, y + height - 1, color);
		for (int j = y + 1; j < y + height - 1; j++) {
			p.plot(x, j, color);
			p.plot(x + width - 1, j, color);
		}
	}

	@Implementation
	protected static void fillRect(long pixmap, int x, int y, int width, int height, int color) {
		Pixels p = pixmaps.get(pixmap);
		for (int j = y; j < y + height; j++) p.hline(x, x + width - 1, j, color);
	}

	@Implementation
	protected static void drawCircle(long pixmap, int x, int y, int radius, int color) {
		Pixels p = pixmaps.get(pixmap);
		int px = radius, py = 0, err = 1 - radius;
		while (px >= py) {
			p.plot(x + px, y + py, color); p.plot(x - px, y + py, color);
			p.plot(x + px, y - py, color); p.plot(x - px, y - py, color);
			p.plot(x + py, y + px, color); p.plot(x - py, y + px, color);
			p.plot(x + py, y - px, color); p.plot(x - py, y - px, color);
			py++;
			if (err < 0) err += 2 * py + 1;
			else { px--; err += 2 * (py - px) + 1; }
		}
	}

	@Implementation
	protected static void fillCircle(long pixmap, int x, int y, int radius, int color) {
		Pixels p = pixmaps.get(pixmap);
		for (int dy = -radius; dy <= radius; dy++) {
			int dx = (int)Math.sqrt((double)radius * radius - dy * dy);
			p.hline(x - dx, x + dx, y + dy, color);
		}
	}

	@Implementation
	protected static void fillTriangle(long pixmap, int x1, int y1, int x2, int y2, int x3, int y3, int color) {
		Pixels p = pixmaps.get(pixmap);
		int minY = Math.min(y1, Math.min(y2, y3)), maxY = Math.max(y1, Math.max(y2, y3));
		for (int y = minY; y <= maxY; y++) {
			float lo = Float.MAX_VALUE, hi = -Float.MAX_VALUE;
			int[][] edges = {{x1, y1, x2, y2}, {x2, y2, x3, y3}, {x3, y3, x1, y1}};
			for (int[] e : edges) {
				if (y < Math.min(e[1], e[3]) || y > Math.max(e[1], e[3])) continue;
				float ex = e[1] == e[3] ? Math.min(e[0], e[2]) : e[0] + (float)(y - e[1]) * (e[2] - e[0]) / (e[3] - e[1]);
				lo = Math.min(lo, ex);
				hi = Math.max(hi, e[1] == e[3] ? Math.max(e[0], e[2]) : ex);
			}
			if (lo <= hi) p.hline(Math.round(lo), Math.round(hi), y, color);
		}
	}

	@Implementation
	protected static void drawPixmap(long src, long dst, int srcX, int srcY, int srcWidth, int srcHeight, int dstX, int dstY,
		int dstWidth, int dstHeight) {
		Pixels s = pixmaps.get(src), d = pixmaps.get(dst);
		for (int j = 0; j < dstHeight; j++)
			for (int i = 0; i < dstWidth; i++) {
				int sx = srcX + (int)((long)i * srcWidth / dstWidth), sy = srcY + (int)((long)j * srcHeight / dstHeight);
				if (sx < 0 || sy < 0 || sx >= s.width || sy >= s.height) continue;
				d.plot(dstX + i, dstY + j, s.get(sx, sy));
			}
	}

	@Implementation
	protected static void setBlend(int blend) {
		ShadowGdx2DPixmap.blend = blend;
	}

	/**
	 * Ignores its argument in this stub, unlike gdx2d, where the scale setting picks nearest or
	 * bilinear sampling for scaled drawPixmap. Here scaled draws always take the nearest pixel.
	 */
	@Implementation
	protected static void setScale(int scale) {
	}

	@Implementation
	protected static String getFailureReason() {
		return failure;
	}

	/** gdx2d's source-over blend of two RGBA8888 colours. */
	private static int blend(int src, int dst) {
		int sa = src & 0xff, dr = dst >>> 24, dg = dst >> 16 & 0xff, db = dst >> 8 & 0xff, da = dst & 0xff;
		dr += sa * ((src >>> 24) - dr) / 255;
		dg += sa * ((src >> 16 & 0xff) - dg) / 255;
		db += sa * ((src >> 8 & 0xff) - db) / 255;
		da = (int)((1f - (1f - sa / 255f) * (1f - da / 255f)) * 255);
		return dr << 24 | dg << 16 | db << 8 | da;
	}

	private static int toFormat(int format, int c) {
		switch (format) {
		case 1: return c & 0xff;
		case 2: return (int)(0.2126f * (c >>> 24) + 0.7152f * (c >> 16 & 0xff) + 0.0722f * (c >> 8 & 0xff)) << 8 | c & 0xff;
		case 3: return c >>> 8;
		case 5: return (c >>> 27) << 11 | (c >> 18 & 0x3f) << 5 | c >> 11 & 0x1f;
		case 6: return (c >>> 28) << 12 | (c >> 20 & 0xf) << 8 | (c >> 12 & 0xf) << 4 | c >> 4 & 0xf;
		default: return c;
		}
	}

	private static int toRGBA8888(int format, int v) {
		switch (format) {
		case 1: return 0xffffff00 | v & 0xff;
		case 2: return (v & 0xff00) << 16 | (v & 0xff00) << 8 | v & 0xffff;
		case 3: return v << 8 | 0xff;
		case 5: return ((v >> 11 & 0x1f) * 255 / 31) << 24 | ((v >> 5 & 0x3f) * 255 / 63) << 16 | ((v & 0x1f) * 255 / 31) << 8 | 0xff;
		case 6: return (v >> 12 & 0xf) * 17 << 24 | (v >> 8 & 0xf) * 17 << 16 | (v >> 4 & 0xf) * 17 << 8 | (v & 0xf) * 17;
		default: return v;
		}
	}
}
