package Siteview.ChangeManager;

import java.util.concurrent.ConcurrentHashMap;

import system.DateTime;

/**
 * Records when each monitored service's data changed, and drops a service's cache when a check
 * finds a change newer than its LastUpdate.
 */
public class ChangeMonitor
{
	private ConcurrentHashMap<String, IMonitoredService> m_Services = new ConcurrentHashMap<String, IMonitoredService>();
	private ConcurrentHashMap<String, DateTime> m_Changes = new ConcurrentHashMap<String, DateTime>();

	public void AddMonitoredService(String strName, IMonitoredService service)
	{
		m_Services.put(strName, service);
	}

	public void SetUpdate(String strName)
	{
		m_Changes.put(strName, DateTime.get_Now());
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
