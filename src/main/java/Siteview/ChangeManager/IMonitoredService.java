package Siteview.ChangeManager;

import system.DateTime;

/**
 * A service whose cached data the ChangeMonitor drops when a change is recorded.
 */
public interface IMonitoredService
{
	void InvalidateCache();
	DateTime get_LastUpdate();
	void set_LastUpdate(DateTime value);
}
