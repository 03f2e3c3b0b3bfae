/*
 * Keeps named byte values in a map keyed case-insensitively, and converts the map to and from a
 * byte buffer. Setters store text as UTF-8 and ints as decimal text, while the NameValue keeps the
 * name as given. Getters decode the same way and fall back to a default. GetBuffer writes every
 * entry through TStream. SetBuffer hands incoming bytes to the inner parser, which reads
 * length-prefixed name/value items in order and stores each through SetBytes.
 */
package TelneTia;

import android.util.Log;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class HS2013 {
	/**
	 * The key is the name lower-cased with Locale.CHINA, so a name differing only in case replaces
	 * the entry. Iteration order, and so write order, is unspecified.
	 */
	public HashMap<String,NameValue> mHS2013=new HashMap<String,NameValue>();
	
	//获取数据
	final public byte[] GetBuffer() {
		TStream outStream = new TStream();
		try {
			for (Map.Entry<String, NameValue> entry : mHS2013.entrySet()) {
				NameValue fld = entry.getValue();
				TStream.WriteFieldUTF(outStream, fld.Name, fld.Value);
				// Logging runs only after setProguard(false). Names containing "password" or
				// "checkkey" in any case have their value masked.
				if(m_bPackageWithProguard==false)
				{
					String szName=fld.Name;
	 				int index1=szName.toLowerCase().indexOf("password");
					int index2=szName.toLowerCase().indexOf("checkkey");
					if(index1<0&&index2<0)
	 				Log.e("sendData", szName+"="+new String(fld.Value));
	 				else
	 				Log.e("sendData", szName+"=******");
				}
				
			}
		} catch (Exception e) {
			android.util.Log.i("HS2013","GetBuffer失败！");
		}
		return outStream.toByteArray();
	}
	final public void SetBuffer(byte[] value) {
		Data2HS2013 data = new  Data2HS2013(value);
		data.GetData(this);
	}
	
	final public void SetString(String name,String value)
	{
		if(name==null)
			return ;
		byte[] vbytes;
		// A null value removes the field.
		if(value==null)
		mHS2013.remove(name.toLowerCase(Locale.CHINA));
		else
		{
			try {
			vbytes=value.getBytes("UTF-8");
			} catch (Exception e) {
				android.util.Log.i("HS2013","UTF-8编码失败,直接存入！");
				vbytes=value.getBytes();
			}
			NameValue Field=new NameValue(name, vbytes);
			mHS2013.put(name.toLowerCase(Locale.CHINA), Field);
		}
	}
	final public void SetInt(String name,int value)
	{
		SetString( name,Integer.toString(value));
	}
	final public void SetBytes(String name,byte[] value)
	{
		if(name==null)
			return ;
		if(value==null)
			mHS2013.remove(name.toLowerCase(Locale.CHINA));
		else
		{
			NameValue Field=new NameValue(name, value);
			mHS2013.put(name.toLowerCase(Locale.CHINA), Field);
		}
	}
	final public String GetString(String name)
	{
		return GetString( name,"");
	}
	final public String GetString(String name,String sDefault)
	{
		
		String Str=sDefault;
		if(name!=null)
		{
			NameValue Field=mHS2013.get(name.toLowerCase(Locale.CHINA));
			if(Field!=null)
			{
				try {
					Str=new String(Field.Value,"UTF-8");
				} catch (Exception e) {
					android.util.Log.i("HS2013","UTF-8编码失败,返回默认值！");
				}
			}
		}
		return Str;
	}
	final public int GetInt(String name)
	{
		return GetInt(name,0);
	}
	final public int GetInt(String name,int nDefault)
	{
		int Num=nDefault;
		if(name!=null)
		{
			String Str=GetString(name);
			try{
				// A missing field yields "", which fails to parse, so absent and non-numeric
				// fields both give nDefault: "42" gives 42, "4x" gives nDefault.
				Num=Integer.parseInt(Str);
			}catch(Exception e){
				Num=nDefault;
			}
		}
		return Num;
	}
	final public byte[] GetBytes(String name)
	{
		byte[] Str=null;
		if(name!=null)
		{
			NameValue Field=mHS2013.get(name.toLowerCase(Locale.CHINA));
			if(Field!=null)
				Str=Field.Value;
		}
		return Str;
	}
	final public  String  GetKeyName(String name)
	{
		// Returns the name in the case it was stored with, e.g. "ReqNo" for a lookup of "reqno",
		// or null if the field is absent.
		NameValue Field=mHS2013.get(name.toLowerCase(Locale.CHINA));
		if(Field!=null)
			return Field.Name;
		else
			return null;
	}
	
	//解析收到的数据
	final private class Data2HS2013
	{
		private byte[] RecData=null;
		private int m_nRedDataLen=0;
		public Data2HS2013(byte[] Data)
		{
			RecData=Data;
		}
		public void GetData(HS2013 hs2013)
		{
			int nDataLen=RecData.length;
			try {
				while(m_nRedDataLen<nDataLen)
				{
					String szName=GetItemName();
					if(szName==null)
						break;
					byte[] bValue=GetItemBytes();
	 				// Items with no value bytes are not stored.
	 				if(bValue!=null)
	 				{
	 					hs2013.SetBytes(szName, bValue);
	 				}
				}
			}catch(Exception ex){
				android.util.Log.i("HS2013","GetData失败！"+ex.getMessage());
			}
			RecData=null;
		}
		//按半字节小端方式读取整数
		private int getInt(int nStart,int nlen) throws Exception
		{
			int value=0;
			// Byte i adds its high nibble at bit 8i+4 and its low nibble at bit 8i, which places
			// the whole byte at bit 8i: bytes 0x05 0x01 give 5 + 256 = 261. The cursor moves past
			// the nlen bytes read.
			for(int i=0;i<nlen;i++)
			{
				byte b=RecData[nStart+i];
				
				int l=(b>>4)&0x0F;
				value+=(l<<(8*i+4));
				l=b&0x0F;
				value+=(l<<(8*i));
			}
			m_nRedDataLen+=nlen;
			return value;
		}
		private String GetItemName() throws Exception
		{
			if(RecData.length-m_nRedDataLen<2)
				return null;
			// Names carry a 2-byte length. If fewer than 2 bytes are left, or the length overruns
			// the buffer, null is returned and parsing ends; a length of 0 gives the empty name.
			int nNameLen=getInt(m_nRedDataLen, 2);
			String str=null;
			
			if(nNameLen>0 && RecData.length-m_nRedDataLen>=nNameLen)
			{
				byte[] value=new byte[nNameLen];
				System.arraycopy(RecData, m_nRedDataLen, value, 0, nNameLen);
				m_nRedDataLen+=nNameLen;
				str=new String(value,"UTF-8");
			}
			else if(nNameLen==0)
				str = "";
			return str;
		}
		private byte[] GetItemBytes()  throws Exception
		{
			int nValueLen=0;
			// Values carry a 4-byte length. When fewer than 4 bytes remain, those bytes become the
			// whole value without a prefix being read.
			if(RecData.length-m_nRedDataLen>=4)
				nValueLen=getInt(m_nRedDataLen,4);
			else if(RecData.length-m_nRedDataLen<4)
				nValueLen=RecData.length-m_nRedDataLen;
	
			byte[] value=null;
			if(nValueLen>0)
			{
				if(RecData.length-m_nRedDataLen>=nValueLen)
				{
					value=new byte[nValueLen];
					System.arraycopy(RecData, m_nRedDataLen, value, 0, nValueLen);
					m_nRedDataLen+=nValueLen;
				}
				else
				{
					// A length past the buffer end is cut to the bytes left and the cursor is set
					// to the end, so this is the last item read.
					value=new byte[RecData.length-m_nRedDataLen];
					System.arraycopy(RecData, m_nRedDataLen, value, 0, value.length);
					m_nRedDataLen=RecData.length;
				}
			}
			return value;
	
		}
	}
	
	private static boolean m_bPackageWithProguard=true;
	public static void setProguard(boolean bProguard)
	{
		m_bPackageWithProguard=bProguard;
	}
	
	final public String GetText() {
		StringBuffer outStream = new StringBuffer();
		try {

			for (Map.Entry<String, NameValue> entry : mHS2013.entrySet()) {
				NameValue fld = entry.getValue();
				String data= new String(fld.Value,"UTF-8");
				outStream.append(fld.Name+"="+data+"\n");
			}
		} catch (Exception e) {
		}
		return outStream.toString();
	}
}
