/*
 * Steps and reverses two SmoothValues together, and after each step copies their values into
 * firstValue and secondValue.
 */
package fi.braretec.framework.screen;

public class SmoothValuePair
{
	public SmoothValue first;
	public SmoothValue second;
	public float firstValue;
	public float secondValue;
	
	public SmoothValuePair(SmoothValue a, SmoothValue b)
	{
		first = a;
		second = b;
		firstValue = a.value;
		secondValue = b.value;
	}
	
	public boolean isNearTarget()
	{
		// Near target, like finished, only when both values are.
		return first.isNearTarget() && second.isNearTarget();
	}
	
	public boolean isFinished()
	{
		return first.isFinished() && second.isFinished();
	}
	
	public void reverse()
	{
		second.reverse();
		first.reverse();
	}
	
	public void step(float delta)
	{
		second.step(delta);
		first.step(delta);
		// The copies change only in step, so they lag behind direct changes to either value.
		firstValue = first.value;
		secondValue = second.value;
	}

}
