/*
 * One answer or request field: a name string paired with raw bytes.
 */
package TelneTia;

/**
 * 一个HS2013字段：原始大小写的名字和值字节
 */
public class NameValue {
	public String Name;
	public byte[] Value;

	public NameValue(String Name, byte[] Value)
	{
		this.Name=Name;
		this.Value=Value;
	}
}
