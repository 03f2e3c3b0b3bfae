/*
 * In-memory byte buffer for building packets. Integers are written little-endian in a chosen
 * width. Strings carry a 2-byte length prefix, and fields pair such a name with a 4-byte-length
 * value.
 */
package TelneTia;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;

/**
 * 组包用的字节流：整数按小端写入，字符串为UTF-8
 */
public class TStream extends ByteArrayOutputStream {

	public TStream()
	{
		super();
	}

	//按小端写入nBytes个字节的整数
	public static void WriteInt(TStream stream, int value, int nBytes) throws IOException
	{
		// Lowest byte goes first. For example, WriteInt(s, 300, 2) writes 0x2C then 0x01, and any
		// bits above 8*nBytes are dropped.
		for (int i = 0; i < nBytes; i++) {
			stream.write((value >> (8 * i)) & 0xFF);
		}
	}

	//2字节长度 + 字符串字节
	public static void WriteUTF2(TStream stream, String value) throws IOException
	{
		// A null string is written as length 0. The length keeps only its low 16 bits, so the
		// UTF-8 form must stay within 65535 bytes.
		byte[] b = value == null ? new byte[0] : value.getBytes("UTF-8");
		WriteInt(stream, b.length, 2);
		stream.write(b);
	}

	//字段：2字节名字长度 + 名字 + 4字节值长度 + 值
	public static void WriteFieldUTF(TStream stream, String name, byte[] value) throws IOException
	{
		// For example, name "ab" with a 3-byte value becomes 02 00 'a' 'b' 03 00 00 00 followed by
		// the 3 bytes, 11 bytes in all.
		WriteUTF2(stream, name);
		if (value == null)
			value = new byte[0];
		WriteInt(stream, value.length, 4);
		stream.write(value);
	}

	//按分隔符拆分，每项以分隔符结尾，末尾分隔符后的空串不计
	public static String[] getGyArray(String s, char sep)
	{
		ArrayList<String> list = new ArrayList<String>();
		if (s != null) {
			int nStart = 0;
			int nPos;
			// For example, "a|b|" gives [a, b] and "a||b" gives [a, "", b]. A null or empty string
			// gives an empty array.
			while ((nPos = s.indexOf(sep, nStart)) >= 0) {
				list.add(s.substring(nStart, nPos));
				nStart = nPos + 1;
			}
			if (nStart < s.length())
				list.add(s.substring(nStart));
		}
		return list.toArray(new String[list.size()]);
	}
}
