// Stand-in for the .NET runtime type System.Runtime.Serialization.ISerializable, which this port
// was written against.
package system.Runtime.Serialization;

public interface ISerializable
{
	/**
	 * Writes the object's state into info; the class's (SerializationInfo, StreamingContext)
	 * constructor reads it back.
	 */
	void GetObjectData(SerializationInfo info, StreamingContext context);
}
