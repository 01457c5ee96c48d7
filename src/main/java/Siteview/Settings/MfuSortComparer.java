package Siteview.Settings;

import system.Collections.IComparer;

/**
 * Orders by hit count, highest first. Ties go to the most recent last hit.
 */
public class MfuSortComparer implements IComparer
{
	public int Compare(Object x, Object y)
	{
		Integer nCompare = 0;

		MfuItem mfuItemX = (MfuItem)x;
		MfuItem mfuItemY = (MfuItem)y;

		// First compare on number of hits
		nCompare = mfuItemX.get_HitCount().compareTo(mfuItemY.get_HitCount());

		// If that is tied, decide by hit date
		if (nCompare == 0)
		{
			nCompare = mfuItemX.get_LastHitDateTime().CompareTo(mfuItemY.get_LastHitDateTime());
		}

		// Flip the result to make the list sorted in descending order
		return nCompare * -1;
	}
}
