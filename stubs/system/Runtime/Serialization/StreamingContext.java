// Stand-in for the .NET runtime type System.Runtime.Serialization.StreamingContext, which this
// port was written against; carries nothing here.
package system.Runtime.Serialization;

public class StreamingContext
{
}
