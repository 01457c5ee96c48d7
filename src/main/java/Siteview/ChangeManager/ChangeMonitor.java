package Siteview.ChangeManager;

import java.util.concurrent.ConcurrentHashMap;

import system.DateTime;

/**
 * Records when each monitored service's data changed, and drops a service's cache when a check
 * finds a change newer than its LastUpdate. The record of changes is shared by every monitor in
 * the process, as a settings server's is by all its clients: a change recorded through another
 * monitor makes this one's service drop its cache, while the service that records a change stays
 * up to date with it.
 */
public class ChangeMonitor
{
	private ConcurrentHashMap<String, IMonitoredService> m_Services = new ConcurrentHashMap<String, IMonitoredService>();
	private static ConcurrentHashMap<String, DateTime> m_Changes = new ConcurrentHashMap<String, DateTime>();

	/**
	 * A service's cache starts out newer than every change recorded before it was registered.
	 */
	public void AddMonitoredService(String strName, IMonitoredService service)
	{
		m_Services.put(strName, service);
		DateTime dtChange = m_Changes.get(strName);
		if (dtChange != null && dtChange.CompareTo(service.get_LastUpdate()) > 0)
		{
			service.set_LastUpdate(dtChange);
		}
	}

	public void SetUpdate(String strName)
	{
		Check(strName);
		DateTime dtChange = DateTime.get_Now();
		m_Changes.put(strName, dtChange);
		IMonitoredService service = m_Services.get(strName);
		if (service != null)
		{
			service.set_LastUpdate(dtChange);
		}
	}

	public void Check(String strName)
	{
		IMonitoredService service = m_Services.get(strName);
		DateTime dtChange = m_Changes.get(strName);
		if (service != null && dtChange != null && dtChange.CompareTo(service.get_LastUpdate()) > 0)
		{
			service.InvalidateCache();
			service.set_LastUpdate(dtChange);
		}
	}
}
