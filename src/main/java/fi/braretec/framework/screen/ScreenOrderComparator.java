package fi.braretec.framework.screen;

import java.util.Comparator;

/**
 * A raw Comparator, so elements must be BaseScreen or the cast throws. Pairs that are not both
 * ListContainer compare equal.
 */
class ScreenOrderComparator implements Comparator
{
	final ScreenStack stack;

	ScreenOrderComparator(ScreenStack owner)
	{
		stack = owner;
	}

	@Override
	public int compare(Object o1, Object o2)
	{
		return compareScreens( (BaseScreen)o1, (BaseScreen)o2 );
	}

	/**
	 * Orders list containers by their size; any other screens compare equal.
	 * @return 1 if o1 is larger than o2, -1 if smaller, 0 otherwise
	 */
	public int compareScreens(BaseScreen o1,BaseScreen o2)
	{
		int compare = 0;
		if(o1 instanceof ListContainer && o2 instanceof ListContainer)
		{
			ListContainer o1A = (ListContainer)o1;
			ListContainer o2A = (ListContainer)o2;
			if(o1A.getOrder() > o2A.getOrder())
			{
				compare = 1;
			}
			else if(o1A.getOrder() < o2A.getOrder())
			{
				compare = -1;
			}
		}			
		return compare;
	}
}
