/*
 * Java versions of BufferUtils' native allocation, clearing and copying for use under Robolectric.
 * Every copy goes through full-capacity duplicates, so the caller's position and limit are left
 * unchanged. Byte offsets are turned into element indexes for typed buffers.
 */
package fi.braretec.host;

import com.badlogic.gdx.utils.BufferUtils;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.CharBuffer;
import java.nio.DoubleBuffer;
import java.nio.FloatBuffer;
import java.nio.IntBuffer;
import java.nio.LongBuffer;
import java.nio.ShortBuffer;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stands for the native methods of libGDX 0.9.9's BufferUtils, in Java. Like the natives, they work on a
 * buffer's memory from its start, whatever its position and limit, so every access goes through a
 * full-capacity duplicate. Offsets and counts are in bytes unless a name says otherwise.
 */
@Implements(value = BufferUtils.class, isInAndroidSdk = false)
public class ShadowBufferUtils {

	@Implementation
	protected static ByteBuffer newDisposableByteBuffer(int numBytes) {
		return ByteBuffer.allocateDirect(numBytes);
	}

	/**
	 * Frees nothing in this stub, unlike libGDX, whose native version releases the memory that
	 * newDisposableByteBuffer allocated. Here the direct buffer is left to the garbage collector.
	 */
	@Implementation
	protected static void freeMemory(ByteBuffer buffer) {
	}

	/**
	 * Always gives 0 in this stub, unlike libGDX, which returns the native memory address of the
	 * direct buffer.
	 */
	@Implementation
	protected static long getBufferAddress(Buffer buffer) {
		return 0;
	}

	@Implementation
	protected static void clear(ByteBuffer buffer, int numBytes) {
		write(buffer, 0, ByteBuffer.allocate(numBytes));
	}

	@Implementation
	protected static void copyJni(float[] src, Buffer dst, int numFloats, int offset) {
		ByteBuffer b = bytes(numFloats << 2);
		b.asFloatBuffer().put(src, offset, numFloats);
		write(dst, 0, b);
	}

	@Implementation
	protected static void copyJni(byte[] src, int srcOffset, Buffer dst, int dstOffset, int numBytes) {
		write(dst, dstOffset, ByteBuffer.wrap(src, srcOffset, numBytes).slice());
	}

	@Implementation
	protected static void copyJni(char[] src, int srcOffset, Buffer dst, int dstOffset, int numBytes) {
		ByteBuffer b = bytes(numBytes);
		b.asCharBuffer().put(src, srcOffset >> 1, numBytes >> 1);
		write(dst, dstOffset, b);
	}

	@Implementation
	protected static void copyJni(short[] src, int srcOffset, Buffer dst, int dstOffset, int numBytes) {
		ByteBuffer b = bytes(numBytes);
		b.asShortBuffer().put(src, srcOffset >> 1, numBytes >> 1);
		write(dst, dstOffset, b);
	}

	@Implementation
	protected static void copyJni(int[] src, int srcOffset, Buffer dst, int dstOffset, int numBytes) {
		ByteBuffer b = bytes(numBytes);
		b.asIntBuffer().put(src, srcOffset >> 2, numBytes >> 2);
		write(dst, dstOffset, b);
	}

	@Implementation
	protected static void copyJni(long[] src, int srcOffset, Buffer dst, int dstOffset, int numBytes) {
		ByteBuffer b = bytes(numBytes);
		b.asLongBuffer().put(src, srcOffset >> 3, numBytes >> 3);
		write(dst, dstOffset, b);
	}

	@Implementation
	protected static void copyJni(float[] src, int srcOffset, Buffer dst, int dstOffset, int numBytes) {
		ByteBuffer b = bytes(numBytes);
		b.asFloatBuffer().put(src, srcOffset >> 2, numBytes >> 2);
		write(dst, dstOffset, b);
	}

	@Implementation
	protected static void copyJni(double[] src, int srcOffset, Buffer dst, int dstOffset, int numBytes) {
		ByteBuffer b = bytes(numBytes);
		b.asDoubleBuffer().put(src, srcOffset >> 3, numBytes >> 3);
		write(dst, dstOffset, b);
	}

	@Implementation
	protected static void copyJni(Buffer src, int srcOffset, Buffer dst, int dstOffset, int numBytes) {
		write(dst, dstOffset, read(src, srcOffset, numBytes));
	}

	/** A native-order byte buffer, as the natives' memory holds values. */
	private static ByteBuffer bytes(int numBytes) {
		return ByteBuffer.allocate(numBytes).order(ByteOrder.nativeOrder());
	}

	/** Writes raw bytes into a buffer's memory at a byte offset from its start. */
	private static void write(Buffer dst, int offset, ByteBuffer src) {
		src = src.duplicate();
		src.clear();
		if (dst instanceof ByteBuffer) {
			ByteBuffer d = ((ByteBuffer)dst).duplicate();
			d.clear();
			d.position(offset);
			d.put(src);
			return;
		}
		Buffer d = full(dst);
		ByteOrder order = order(dst);
		src.order(order);
		if (d instanceof FloatBuffer) ((FloatBuffer)d.position(offset >> 2)).put(src.asFloatBuffer());
		else if (d instanceof ShortBuffer) ((ShortBuffer)d.position(offset >> 1)).put(src.asShortBuffer());
		else if (d instanceof CharBuffer) ((CharBuffer)d.position(offset >> 1)).put(src.asCharBuffer());
		else if (d instanceof IntBuffer) ((IntBuffer)d.position(offset >> 2)).put(src.asIntBuffer());
		else if (d instanceof LongBuffer) ((LongBuffer)d.position(offset >> 3)).put(src.asLongBuffer());
		else if (d instanceof DoubleBuffer) ((DoubleBuffer)d.position(offset >> 3)).put(src.asDoubleBuffer());
	}

	/** Reads raw bytes from a buffer's memory at a byte offset from its start. */
	private static ByteBuffer read(Buffer src, int offset, int numBytes) {
		ByteBuffer b = ByteBuffer.allocate(numBytes);
		if (src instanceof ByteBuffer) {
			ByteBuffer s = ((ByteBuffer)src).duplicate();
			s.clear();
			s.position(offset);
			s.limit(offset + numBytes);
			b.put(s);
			return b;
		}
		Buffer s = full(src);
		b.order(order(src));
		if (s instanceof FloatBuffer) { s.position(offset >> 2).limit((offset + numBytes) >> 2); b.asFloatBuffer().put((FloatBuffer)s); }
		else if (s instanceof ShortBuffer) { s.position(offset >> 1).limit((offset + numBytes) >> 1); b.asShortBuffer().put((ShortBuffer)s); }
		else if (s instanceof CharBuffer) { s.position(offset >> 1).limit((offset + numBytes) >> 1); b.asCharBuffer().put((CharBuffer)s); }
		else if (s instanceof IntBuffer) { s.position(offset >> 2).limit((offset + numBytes) >> 2); b.asIntBuffer().put((IntBuffer)s); }
		else if (s instanceof LongBuffer) { s.position(offset >> 3).limit((offset + numBytes) >> 3); b.asLongBuffer().put((LongBuffer)s); }
		else if (s instanceof DoubleBuffer) { s.position(offset >> 3).limit((offset + numBytes) >> 3); b.asDoubleBuffer().put((DoubleBuffer)s); }
		return b;
	}

	/** A duplicate of a typed buffer with position 0 and limit at its capacity. */
	private static Buffer full(Buffer b) {
		Buffer d = b instanceof FloatBuffer ? ((FloatBuffer)b).duplicate() : b instanceof ShortBuffer ? ((ShortBuffer)b).duplicate()
			: b instanceof CharBuffer ? ((CharBuffer)b).duplicate() : b instanceof IntBuffer ? ((IntBuffer)b).duplicate()
			: b instanceof LongBuffer ? ((LongBuffer)b).duplicate() : ((DoubleBuffer)b).duplicate();
		d.clear();
		return d;
	}

	private static ByteOrder order(Buffer b) {
		return b instanceof FloatBuffer ? ((FloatBuffer)b).order() : b instanceof ShortBuffer ? ((ShortBuffer)b).order()
			: b instanceof CharBuffer ? ((CharBuffer)b).order() : b instanceof IntBuffer ? ((IntBuffer)b).order()
			: b instanceof LongBuffer ? ((LongBuffer)b).order() : ((DoubleBuffer)b).order();
	}
}
