/*
 * Raw Comparator that casts both arguments to BackgroundLayer and orders them by descending depth.
 */
package fi.braretec.games.tournaments.screens;

import java.util.Comparator;

class LayerDepthComparator implements Comparator  {
	final CloudBackground owner; 
	LayerDepthComparator(CloudBackground background) {
		owner = background;
	} 
	@Override
	public int compare(Object first, Object second) {
		return compareLayers((BackgroundLayer)first, (BackgroundLayer) second);
	}

	public int compareLayers(BackgroundLayer overlayLayer1, BackgroundLayer overlayLayer2)
	{
		// For example depths 2 and 0 give -1, so the depth 2 layer sorts first; equal depths give
		// 0.
		if (overlayLayer1.depth > overlayLayer2.depth)
		{
			return -1;
		}
		else if (overlayLayer1.depth < overlayLayer2.depth)
		{
			return 1;
		}
		return 0;
	}

}
