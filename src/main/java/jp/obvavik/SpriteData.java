/*
 * Mutable sprite record. Clear, also run by the constructor, sets m_a, m_b, m_g and m_r to 255 and
 * the other fields it names to 0, leaving m_tex and m_hai unchanged.
 */
package jp.obvavik;

public final class SpriteData {
	public int m_tex;
	public int m_pri;
	public byte m_type;
	public byte m_attribute;
	public int m_who;
	public int m_y;
	public int m_x;
	public short m_a;
	public short m_b;
	public short m_g;
	public short m_r;
	public short m_h;
	public short m_w;
	public byte m_used;
	public int m_hai;
	
	public SpriteData() {
		Clear();
	}
	
	public void Clear() {
		m_type	= 0;
		m_attribute	= 0;
		m_y = 0;
		m_x = 0;
		m_a = 255;
		m_b = 255;
		m_g = 255;
		m_r	= 255;
		m_h	= 0;
		m_w	= 0;
		m_pri	= 0;
		m_used =	0;
		m_who	= 0;
	}
	
}
