/*
 * Holds a set of rule settings as public fields, zeroed by the constructor through Clear. Copy
 * writes this object's values into another RULE. The padding fields are touched by neither Clear
 * nor Copy, so they keep Java's default of 0.
 */
package jp.obvavik;

final public class RULE {
	public RULE()
	{
		Clear();
	}

	public int RULE_GENTEN;
	public byte RULE_RENCHAN;
	public byte RULE_DORA;
	public byte RULE_AKA_KIND;
	public byte RULE_DOUBLE_RON;
	public byte RULE_WAREME;
	public byte RULE_HAKO;
	public byte RULE_KIRIAGE;
	public byte RULE_YAKITORI;
	public byte RULE_IPPATSU;
	public byte RULE_KUITAN;
	public byte RULE_NOTEN;
	public byte RULE_PINZUMO;
	public byte RULE_KYOKUSU;
	public byte RULE_REACH_AFTER_KAN;
	/**
	 * Clear and Copy handle exactly two UMA elements and three AKA_NUM elements, matching these
	 * sizes.
	 */
	public byte RULE_UMA[] = new byte[2];
	public byte RULE_AKA_NUM[] = new byte[3]; 

	// padding
	public byte Pad1;
	public byte Pad2;
	public byte[] Pad3 = new byte[3];
	
	public void Clear()
	{
		RULE_GENTEN = 0;
		RULE_RENCHAN = 0;
		RULE_DORA = 0;
		RULE_AKA_KIND = 0;
		RULE_DOUBLE_RON = 0;
		RULE_WAREME = 0;
		RULE_HAKO = 0;
		RULE_KIRIAGE = 0;
		RULE_YAKITORI = 0;
		RULE_IPPATSU = 0;
		RULE_KUITAN = 0;
		RULE_NOTEN = 0;
		RULE_PINZUMO = 0;
		RULE_KYOKUSU = 0;
		RULE_REACH_AFTER_KAN = 0;
		
		RULE_UMA[0] = RULE_UMA[1] = 0;
		
		RULE_AKA_NUM[0] = RULE_AKA_NUM[1] = RULE_AKA_NUM[2] = 0;
		
	}
	
	/**
	 * Copies from this object into cr, not the other way round. The arrays are copied element by
	 * element, so cr keeps its own array objects. A null cr throws NullPointerException at the
	 * first assignment.
	 */
	public void Copy( RULE cr)
	{
		cr.RULE_GENTEN = RULE_GENTEN;
		cr.RULE_RENCHAN = RULE_RENCHAN;
		cr.RULE_DORA = RULE_DORA;
		cr.RULE_AKA_KIND = RULE_AKA_KIND;
		cr.RULE_DOUBLE_RON = RULE_DOUBLE_RON;
		cr.RULE_WAREME = RULE_WAREME;
		cr.RULE_HAKO = RULE_HAKO;
		cr.RULE_KIRIAGE = RULE_KIRIAGE;
		cr.RULE_YAKITORI = RULE_YAKITORI;
		cr.RULE_IPPATSU = RULE_IPPATSU;
		cr.RULE_KUITAN = RULE_KUITAN;
		cr.RULE_NOTEN = RULE_NOTEN;
		cr.RULE_PINZUMO = RULE_PINZUMO;
		cr.RULE_KYOKUSU = RULE_KYOKUSU;
		cr.RULE_REACH_AFTER_KAN = RULE_REACH_AFTER_KAN;
		cr.RULE_UMA[1] = RULE_UMA[1];
		cr.RULE_UMA[0] = RULE_UMA[0];

		cr.RULE_AKA_NUM[0] = RULE_AKA_NUM[0];
		cr.RULE_AKA_NUM[1] = RULE_AKA_NUM[1];
		cr.RULE_AKA_NUM[2] = RULE_AKA_NUM[2];
		
	}


}
