/*
 * Java versions of Matrix4's natives, working in place on column-major float arrays.
 */
package fi.braretec.host;

import com.badlogic.gdx.math.Matrix4;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stands for the native methods of libGDX 0.9.9's Matrix4 (column-major 4x4 float matrices), in Java.
 */
@Implements(value = Matrix4.class, isInAndroidSdk = false)
public class ShadowMatrix4 {

	/** mata = mata * matb */
	@Implementation
	protected static void mul(float[] mata, float[] matb) {
		float[] tmp = new float[16];
		for (int col = 0; col < 4; col++)
			for (int row = 0; row < 4; row++) {
				float sum = 0;
				for (int k = 0; k < 4; k++)
					sum += mata[k * 4 + row] * matb[col * 4 + k];
				tmp[col * 4 + row] = sum;
			}
		System.arraycopy(tmp, 0, mata, 0, 16);
	}

	@Implementation
	protected static void mulVec(float[] mat, float[] vec) {
		mulOne(mat, vec, 0);
	}

	@Implementation
	protected static void mulVec(float[] mat, float[] vecs, int offset, int numVecs, int stride) {
		for (int i = 0; i < numVecs; i++)
			mulOne(mat, vecs, offset + i * stride);
	}

	@Implementation
	protected static void prj(float[] mat, float[] vec) {
		prjOne(mat, vec, 0);
	}

	@Implementation
	protected static void prj(float[] mat, float[] vecs, int offset, int numVecs, int stride) {
		for (int i = 0; i < numVecs; i++)
			prjOne(mat, vecs, offset + i * stride);
	}

	@Implementation
	protected static void rot(float[] mat, float[] vec) {
		rotOne(mat, vec, 0);
	}

	@Implementation
	protected static void rot(float[] mat, float[] vecs, int offset, int numVecs, int stride) {
		for (int i = 0; i < numVecs; i++)
			rotOne(mat, vecs, offset + i * stride);
	}

	/** Inverts in place; false (values untouched) when the matrix is singular. */
	@Implementation
	protected static boolean inv(float[] values) {
		double[][] a = new double[4][8];
		for (int row = 0; row < 4; row++) {
			for (int col = 0; col < 4; col++)
				a[row][col] = values[col * 4 + row];
			a[row][4 + row] = 1;
		}
		for (int c = 0; c < 4; c++) {
			int p = pivot(a, c);
			if (a[p][c] == 0) return false;
			double[] t = a[c]; a[c] = a[p]; a[p] = t;
			double d = a[c][c];
			for (int j = 0; j < 8; j++) a[c][j] /= d;
			for (int r = 0; r < 4; r++) {
				if (r == c || a[r][c] == 0) continue;
				double f = a[r][c];
				for (int j = 0; j < 8; j++) a[r][j] -= f * a[c][j];
			}
		}
		for (int row = 0; row < 4; row++)
			for (int col = 0; col < 4; col++)
				values[col * 4 + row] = (float)a[row][4 + col];
		return true;
	}

	@Implementation
	protected static float det(float[] values) {
		double[][] a = new double[4][4];
		for (int row = 0; row < 4; row++)
			for (int col = 0; col < 4; col++)
				a[row][col] = values[col * 4 + row];
		double det = 1;
		for (int c = 0; c < 4; c++) {
			int p = pivot(a, c);
			if (a[p][c] == 0) return 0;
			if (p != c) {
				double[] t = a[c]; a[c] = a[p]; a[p] = t;
				det = -det;
			}
			det *= a[c][c];
			for (int r = c + 1; r < 4; r++) {
				double f = a[r][c] / a[c][c];
				for (int j = c; j < 4; j++) a[r][j] -= f * a[c][j];
			}
		}
		return (float)det;
	}

	private static int pivot(double[][] a, int c) {
		int p = c;
		for (int r = c + 1; r < 4; r++)
			if (Math.abs(a[r][c]) > Math.abs(a[p][c])) p = r;
		return p;
	}

	private static void mulOne(float[] m, float[] v, int i) {
		float x = v[i], y = v[i + 1], z = v[i + 2];
		v[i] = x * m[0] + y * m[4] + z * m[8] + m[12];
		v[i + 1] = x * m[1] + y * m[5] + z * m[9] + m[13];
		v[i + 2] = x * m[2] + y * m[6] + z * m[10] + m[14];
	}

	private static void prjOne(float[] m, float[] v, int i) {
		float x = v[i], y = v[i + 1], z = v[i + 2];
		float w = 1f / (x * m[3] + y * m[7] + z * m[11] + m[15]);
		v[i] = (x * m[0] + y * m[4] + z * m[8] + m[12]) * w;
		v[i + 1] = (x * m[1] + y * m[5] + z * m[9] + m[13]) * w;
		v[i + 2] = (x * m[2] + y * m[6] + z * m[10] + m[14]) * w;
	}

	private static void rotOne(float[] m, float[] v, int i) {
		float x = v[i], y = v[i + 1], z = v[i + 2];
		v[i] = x * m[0] + y * m[4] + z * m[8];
		v[i + 1] = x * m[1] + y * m[5] + z * m[9];
		v[i + 2] = x * m[2] + y * m[6] + z * m[10];
	}
}
