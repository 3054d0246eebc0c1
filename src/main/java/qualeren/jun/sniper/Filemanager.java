/*
 * Loads app assets through the director's activity and parses little-endian binary data. getdata
 * reads a whole asset into bytes, and getBitmap decodes those bytes; getSoundPool returns a
 * descriptor, or null on failure. Every reader shares one static cursor, offset, and advances it
 * past what it reads. InitOffset or goOffset must therefore set the cursor first, and only one
 * parse can run at a time.
 */
package qualeren.jun.sniper;

import android.app.Activity;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

import org.cocos2d.nodes.CCDirector;

public class Filemanager {

	byte[] Buffer, tempBuffer;
	String[] desc = new String[4];
	Activity act;
	static int offset;

	public static Bitmap getBitmap(String name)
	{
		byte[] DatData;
		DatData = getdata(name);
		
		return BitmapFactory.decodeByteArray(DatData, 0, DatData.length);
	}
	
	public static AssetFileDescriptor getSoundPool(String name)
	{
		AssetFileDescriptor afd = null;
		try {
			afd = CCDirector.sharedDirector().getActivity().getAssets().openFd(name);
		} catch (IOException e) {
			e.printStackTrace();
		}
		return afd;
	}

	public static byte[] getdata(String FileName) {
		AssetManager assetManager = CCDirector.sharedDirector().getActivity()
				.getAssets();
        
		try {

			InputStream ims = assetManager.open(FileName, AssetManager.ACCESS_BUFFER);
			// The asset is sized from available() and read in a single call. On IOException the
			// method returns null.
			long size = ims.available();
			byte[] data = new byte[(int) size];
			ims.read(data);
			ims.close();
			return data;

		} catch (IOException ex) {
			ex.printStackTrace();
			return null;
		}
	}


	
	public static void InitOffset()
	{
		offset = 0;		
	}
	
	public static void goOffset(int count, byte[] Data)
	{
		// Reads the 16-bit entry at index count of a table at the start of Data. That value, not
		// the advanced position, becomes the cursor: count 3 reads bytes 6 and 7.
		offset = 0+(count *2);
		offset = getShort(Data);
	}
	
	public String getVString()
	{
		int len = 0;
		String tmp = null;
		// The length includes the zero terminator, so the cursor ends just past it.
		while (Buffer[offset+len] != 0)
			len++;
		Buffer[offset+len] = 0;
		len++;
		tmp = new String(Buffer, offset, len);
		offset += len;
		return tmp;
	}

	public String getString(int len)
	{
		String tmp = null;
		// trim removes characters up to space, so trailing zero-byte padding is stripped too.
		tmp = new String(Buffer, offset, len).trim();
		offset += len;
		return tmp;
	}

	public static byte getByte(byte[] Data)
	{
		byte val = Data[offset];
		offset += 1;
		return val;
	}
	
	public static char getChar(byte[] Data)
	{
		// The byte is sign-extended, so byte -1 becomes char 0xFFFF.
		char val = (char)Data[offset];
		offset += 1;
		return val;
	}
	
	public static int getInt(byte[] Data)
	{
		// Data[offset] is the least significant byte: bytes 01 00 00 00 give 1.
		int val = ((Data[offset+3] << 24) & 0xff000000) |
				((Data[offset+2] << 16) & 0x00ff0000) |
				((Data[offset+1] << 8) & 0x0000ff00) |
				(Data[offset] & 0x000000ff);
		offset += 4;
		return val;
	}

	public static short getShort(byte[] Data)
	{
		// Values of 0x8000 and above come out negative.
		short val =  (short)(((Data[offset+1] << 8) & 0x0000ff00) | (Data[offset] & 0x000000ff));
		offset += 2;
		return val;
	}

	public static byte[] getMemCpyByte(byte[] Data, int count)
	{
		byte[] val = new byte[count];
		System.arraycopy(Data, offset, val, 0, count);
		offset += count;
		return val;
	}

	public static char[] getMemCpyChar(byte[] Data, int count)
	{
		char[] val = new char[count];
		
		for(int i = 0; i < count; i++)
		{
			val[i] = (char)Data[offset+i];
		}
		offset += count;
		return val;
	}

	public static short[] getMemCpyShort(byte[] Data, int count)
	{
		short[] val = new short[count];

		for(int i = 0; i < count; i++)
		{
			// Each getShort advances the cursor by 2, so count shorts use 2 * count bytes.
			val[i] = getShort(Data);
		}

		return val;
	}

	public static void getExcelFile()
	{
	}
	
	
	
}
