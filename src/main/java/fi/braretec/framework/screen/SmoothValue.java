/*
 * Eases value toward target, or back toward start after reverse, by a fixed fraction of the
 * remaining distance on each step.
 */
package fi.braretec.framework.screen;

public class SmoothValue
{
	public float velocity;
	public boolean finished;
	public boolean reversed;
	public boolean nearTarget;
	public float value;
	public final float start;
	public final float target;
	public final float speed;
	
	public SmoothValue(float value, float target, float speed)
	{
		this.value = value;
		this.start = value;
		this.target = target;
		this.speed = speed;
	}

	public boolean isNearTarget() { return nearTarget; }

	public boolean isFinished() { return finished; }

	public void reverse()
	{
		if(!reversed)
		{
			reversed = true;
			finished = false;
			nearTarget = false;
		}
	}

	public void step(float delta)
	{
		if(!finished)
		{
			float dist;
			if(reversed)
			{
				// Each step moves by distance*delta*speed; for example, value 0, target 10, delta
				// 0.1 and speed 5 give 5. The flags use the distance measured before the move, and
				// once the value is finished, step does nothing.
				velocity = (start-value)*delta*speed;
				dist = Math.abs(start-value);
			}
			else
			{
				velocity = (target-value)*delta*speed;
				dist = Math.abs(target-value);
			}
			value += velocity;
			nearTarget = dist < 0.2f ? true : false;
			this.finished = dist < 0.001f ? true : false;
		}
	}


}
