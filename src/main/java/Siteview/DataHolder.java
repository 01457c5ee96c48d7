package Siteview;

/**
 * Base of the library's data caches.
 */
public abstract class DataHolder
{
}
