/*
 * Per-lane parallax offsets: each lane has its own x and y factor, and update pulls each lane's
 * offset toward factor times the shared speed. Callers read the result through offsetX and offsetY
 * by lane index.
 */
package fi.braretec.framework.geometry;

import fi.braretec.framework.Game;

public class ParallaxLanes {
	public ParallaxLanes(int cells) {
		this.factorX0 = new float[cells];
		this.factorY0 = new float[cells];
		// Interleaved x,y pairs, with lane i at 2i and 2i+1.
		this.offsets = new float[cells*2];
	}
	public float offsetX(int lane) {
		return offsets[lane*2];
	}
	public float offsetY(int lane) {
		return offsets[lane*2+1];
	}
	public void initFactors() {
		for (int i = 0; i < factorX0.length; i++)
			factorX0[i] = i/(float)factorX0.length;
		for (int i = 0; i < factorY0.length; i++)
			factorY0[i] = i/(float)factorY0.length;		
	}
	public void setSpeed(float x, float y) {
		speedX = x;
		speedY = y;
	}
	public void setFactorX(int index, float factor) {
		if(index < factorX0.length && index >= 0)
			factorX0[index] = factor;
		else if(Game.debug)
			System.out.println("ParallaxingLanes set: errorneous lane index");
	}
	public void setFactorY(int index, float factor) {
		if(index < factorY0.length && index >= 0)
			factorY0[index] = factor;
		else if(Game.debug)
			System.out.println("ParallaxingLanes set: errorneous lane index");
	}
	public void update(float cycle) {
		for (int i = 0; i < factorX0.length; i++) {
			float addX = factorX0[i] * speedX - offsets[2*i];
			float addY = factorY0[i] * speedY-offsets[2*i+1];
			// The step is truncated to an int, so a target of 10.7 reached from 0 sets the offset
			// to 10, and it stays there because the remaining 0.7 truncates to 0.
			offsets[2*i] += (int)addX;
			offsets[2*i+1] +=  (int)addY;
		}
	}
	private float speedX,speedY;
	private final float[]offsets;
	private final float[] factorX0;
	private final float[] factorY0;	

}
