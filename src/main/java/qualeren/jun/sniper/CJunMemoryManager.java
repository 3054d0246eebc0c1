/*
 * Pools reusable CJunObject instances. GetData hands out the first unused object at or after
 * nLastGetIndex, marks it used and stores its slot. ReleaseData frees it and moves that hint back,
 * so the slot is found again. GetData returns null when nothing free lies at or after the hint.
 */
package qualeren.jun.sniper;

import java.util.ArrayList;

public class CJunMemoryManager
{
	ArrayList<CJunObject> list = new ArrayList<CJunObject>();
	int nLastGetIndex = 0;
	
	void SetData(CJunObject pData)
	{
		list.add(pData);
	}
	
	CJunObject GetData()
	{
		int nTempIndex = nLastGetIndex;
		int nSize = list.size();
		
		for(int i = nTempIndex ; i < nSize; i++)
		{			
			CJunObject jObj = list.get(i);			
			if(jObj.m_bUse ==  false)
			{
				nLastGetIndex = i;
				jObj.m_bUse  = true;
				jObj.m_nIndex = i;
				return jObj;
			}
		}
		return null;
	}
	
	int GetSize()
	{
		return list.size();
	}
	
	void ReleaseData(CJunObject pData)
	{
		pData.Relese();
		if(pData.m_nIndex < nLastGetIndex)
		{			
			nLastGetIndex = pData.m_nIndex;
		}		
	} 
		
	void ReleaseAllData()
	{
		nLastGetIndex = 0;
		list.clear();
	}
}
