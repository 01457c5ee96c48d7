package Siteview;

/**
 * A named definition object.
 */
public interface IDefinition
{
	String get_Name();
}
